/*
 * Retrofit service declaring the driver app's HTTP endpoints, each mapped to a path and returning
 * an RxJava Observable that emits the body parsed into BaseResponse. Most calls are form-encoded
 * POSTs whose fields all come from a caller-built map, so the keys each endpoint needs are decided
 * by callers, not here. The rest are GETs with or without a query map, one multipart upload whose
 * parts come from a map of RequestBody values, and POSTs that send a single JSON string field.
 * Relative paths resolve against the base URL of the Retrofit instance that creates this
 * interface.
 */
package com.welmenix.weiquandriver;

import com.welmenix.base.BaseResponse;
import com.welmenix.user.UserInfo;
import com.welmenix.weiquandriver.event.ProductGoodsEntity;
import com.welmenix.weiquandriver.request.TakeProductInfo;
import com.welmenix.weiquandriver.response.ClockResultInfo;
import com.welmenix.weiquandriver.response.CustomDetail;
import com.welmenix.weiquandriver.response.CustomerInfo;
import com.welmenix.weiquandriver.response.CustomerProductInfo;
import com.welmenix.weiquandriver.response.DayStatisticsInfo;
import com.welmenix.weiquandriver.response.DeliverMsgResp;
import com.welmenix.weiquandriver.response.DeliveryCompleteInfo;
import com.welmenix.weiquandriver.response.DowloadEntity;
import com.welmenix.weiquandriver.response.FactoryBean;
import com.welmenix.weiquandriver.response.GoodsInfo;
import com.welmenix.weiquandriver.response.ListCount;
import com.welmenix.weiquandriver.response.MessageInfo;
import com.welmenix.weiquandriver.response.MonthStatisticsInfo;
import com.welmenix.weiquandriver.response.NoticeInfo;
import com.welmenix.weiquandriver.response.OcrResultData;
import com.welmenix.weiquandriver.response.ProblemReason;
import com.welmenix.weiquandriver.response.ProvinceInfo;
import com.welmenix.weiquandriver.response.ReasonInfo;
import com.welmenix.weiquandriver.response.ReturnProductCombinedListInfo;
import com.welmenix.weiquandriver.response.ReturnProductInfo;
import com.welmenix.weiquandriver.response.SharePayInfo;
import com.welmenix.weiquandriver.response.TongjiData;
import com.welmenix.weiquandriver.response.UploadImageData;
import com.welmenix.weiquandriver.response.VehicleInventoryListInfo;
import com.welmenix.weiquandriver.response.WaitDispatDetailBo;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;

/**
 * Requests are lazy: nothing is sent until the returned Observable is subscribed, and each
 * resubscription, including a retry, sends the call again. Retrofit rejects a null key or value in
 * any FieldMap or QueryMap when it builds the request.
 */
public interface MainApi {
    /*---------------------------------版本信息接口---------------------------------*/
    @FormUrlEncoded
    @POST("api/service/appUpdate.ns")
    Observable<BaseResponse<DowloadEntity>> getVersions(@FieldMap Map<String, Object> maps);


    /*---------------------------------登录注册接口---------------------------------*/
    @FormUrlEncoded
    @POST("api/user/driverLogin.ns")
    Observable<BaseResponse<UserInfo>> login(@FieldMap Map<String, Object> maps);

    /**
     * A raw BaseResponse gives the data part no declared type. A caller of these calls gets no
     * typed payload, only what the wrapper itself holds.
     */
    @FormUrlEncoded
    @POST("api/sms/sendCode.ns")
    Observable<BaseResponse> sendCode(@FieldMap Map<String, Object> maps);

    @FormUrlEncoded
    @POST("api/driver/missPass.ns")
    Observable<BaseResponse> findPsw(@FieldMap Map<String, Object> maps);

    @FormUrlEncoded
    @POST("api/driver/updatePass.ns")
    Observable<BaseResponse> modifyPsw(@FieldMap Map<String, Object> maps);

    @FormUrlEncoded
    @POST("api/driver/mobileReset.ns")
    Observable<BaseResponse> modifyPhone(@FieldMap Map<String, Object> maps);

    @FormUrlEncoded
    @POST("api/driver/driverBaseInfo.ns")
    Observable<BaseResponse<UserInfo>> getInfo(@FieldMap Map<String, Object> maps);

    @FormUrlEncoded
    @POST("api/service/companyPost.ns")
    Observable<BaseResponse<List<MessageInfo>>> message(@FieldMap Map<String, Object> maps);

    /**
     * The version segment is part of the literal path. Endpoints here mix unversioned, v2 and v4
     * paths, so each one must be edited on its own.
     */
    @FormUrlEncoded
    @POST("api/v2/driver/driverSummaryByDate.ns")
    Observable<BaseResponse<TongjiData>> driverSummarys(@FieldMap Map<String, Object> maps);

    /*---------------------------------待配送接口---------------------------------*/

    @FormUrlEncoded
    @POST("api/driver/findPendingDelivery.ns")
    Observable<BaseResponse<List<CustomerInfo>>> getWaitDispatList(@FieldMap Map<String, Object> maps);//廊车待配货

    /**
     * There is no form annotation and no parameter, so Retrofit sends this POST with an empty
     * body.
     */
    @POST("api/driver/findFranchiserPendingDelivery.ns")
    Observable<BaseResponse<List<CustomerInfo>>> getWaitDeliveryList();//专卖店待配货

    /**
     * Same request shape as getWaitChecks, a field map in and a List<CustomerInfo> out; only the
     * path differs.
     */
    @FormUrlEncoded
    @POST("api/driver/alreadySign.ns")
    Observable<BaseResponse<List<CustomerInfo>>> getDoneOrders(@FieldMap Map<String, Object> maps);//已完成的待配货

    @FormUrlEncoded
    @POST("api/driver/notAccepted.ns")
    Observable<BaseResponse<List<CustomerInfo>>> getWaitChecks(@FieldMap Map<String, Object> maps);//待验收

    /**
     * These two detail calls return List<CustomDetail>, while getWaitDispatDetail below returns a
     * single WaitDispatDetailBo object. Callers therefore cannot treat the three detail results
     * alike.
     */
    @FormUrlEncoded
    @POST("api/driver/findAlreadySignDetail.ns")
    Observable<BaseResponse<List<CustomDetail>>> getDoneDetail(@FieldMap Map<String, Object> maps);//已完成的待配货详情

    @FormUrlEncoded
    @POST("api/driver/findNotAcceptedDetail.ns")
    Observable<BaseResponse<List<CustomDetail>>> getWaitCheckDetail(@FieldMap Map<String, Object> maps);//待验收详情

    @FormUrlEncoded
    @POST("api/driver/findPendingDeliveryDetail.ns")
    Observable<BaseResponse<WaitDispatDetailBo>> getWaitDispatDetail(@FieldMap Map<String, Object> maps);//待配货详情

    /**
     * Shares the v4 delivery prefix with getProvince and applyNewAddress.
     */
    @FormUrlEncoded
    @POST("api/v4/delivery/dk.ns")
    Observable<BaseResponse<ClockResultInfo>> clock(@FieldMap Map<String, Object> maps);


    @FormUrlEncoded
    @POST("api/driver/dayStatistics.ns")
    Observable<BaseResponse<DayStatisticsInfo>> getDayStatistics(@FieldMap Map<String, Object> maps);

    /**
     * Same map-of-fields pattern as the day version; only the path and response type differ.
     */
    @FormUrlEncoded
    @POST("api/driver/intervalStatistics.ns")
    Observable<BaseResponse<MonthStatisticsInfo>> getMonthStatistics(@FieldMap Map<String, Object> maps);

    @FormUrlEncoded
    @POST("api/driver/goodsList.ns")
    Observable<BaseResponse<List<GoodsInfo>>> getGoodsList(@FieldMap Map<String, Object> maps);

    /*---------------------------------我的接口---------------------------------*/
    @GET("api/driver/customerList.ns")
    Observable<BaseResponse<List<CustomerInfo>>> getCustomerList();

    @FormUrlEncoded
    @POST("api/driver/repairDelivery.ns")
    Observable<BaseResponse<List<CustomerInfo>>> getRepairDelivery(@FieldMap Map<String, Object> maps);

    @GET("api/v2/delivery/list/loads.ns")
    Observable<BaseResponse<List<VehicleInventoryListInfo>>> getLoadsListCart();

    /**
     * QueryMap entries are appended to the URL as key=value pairs using each value's toString, so
     * the map's values need a meaningful string form.
     */
    @GET("api/banner/sysNotice.ns")
    Observable<BaseResponse<List<NoticeInfo>>> sysNotice(@QueryMap Map<String, Object> maps);

    @FormUrlEncoded
    @POST("api/driver/listQuantity.ns")
    Observable<BaseResponse<ListCount>> getListQuantity(@FieldMap Map<String, Object> maps);

    /*---------------------------------上传接口---------------------------------*/

    @Multipart
    @POST("api/files/upload.ns")
    Observable<BaseResponse<List<UploadImageData>>> upload(@PartMap Map<String, RequestBody> maps);

    @FormUrlEncoded
    @POST("api/driver/ocr.ns")
    Observable<BaseResponse<OcrResultData>> ocrPicData(@FieldMap Map<String, Object> maps);

    /**
     * goodsReceivingCode, confirmReceipt and creatOrder all decode into SharePayInfo, so changing
     * that type affects all three.
     */
    @FormUrlEncoded
    @POST("api/driver/goodsReceivingCode.ns")
    Observable<BaseResponse<SharePayInfo>> goodsReceivingCode(@FieldMap Map<String, Object> maps);

    @FormUrlEncoded
    @POST("api/driver/confirmReceipt.ns")
    Observable<BaseResponse<SharePayInfo>> confirmReceipt(@FieldMap Map<String, Object> maps);

    @FormUrlEncoded
    @POST("api/driver/creatOrder.ns")
    Observable<BaseResponse<SharePayInfo>> creatOrder(@FieldMap Map<String, Object> maps);

    @FormUrlEncoded
    @POST("api/driver/deliveryComplete.ns")
    Observable<BaseResponse<DeliveryCompleteInfo>> deliveryComplete(@FieldMap Map<String, Object> maps);


    /*---------------------------------新增功能接口---------------------------------*/
    @FormUrlEncoded
    @POST("api/v4/delivery/pcd.ns")
    Observable<BaseResponse<List<ProvinceInfo>>> getProvince(@FieldMap Map<String, Object> maps);

    /**
     * The data part is decoded as a plain String.
     */
    @FormUrlEncoded
    @POST("api/v2/user/updateRemark.ns")
    Observable<BaseResponse<String>> updateRemark(@FieldMap Map<String, Object> maps);

    //提交验收意见（一次验收结果）
    @FormUrlEncoded
    @POST("api/driver/repair.ns")
    Observable<BaseResponse> repair(@FieldMap Map<String, Object> maps);

    //验收通过（提交全部验收回执）
    @FormUrlEncoded
    @POST("api/driver/confirmationService.ns")
    Observable<BaseResponse> confirmationService(@FieldMap Map<String, Object> maps);

    //开始行驶
    @GET("api/driver/startDis.ns")
    Observable<BaseResponse> startDis(@QueryMap Map<String, Object> maps);

    //上岗
    @FormUrlEncoded
    @POST("api/driver/deliveryStart.ns")
    Observable<BaseResponse> startWork(@FieldMap Map<String, Object> maps);

    /**
     * Both this method and getProblemReason produce List<ProblemReason>. This one posts form
     * fields to a v2 path; the other is a parameterless GET.
     */
    @FormUrlEncoded
    @POST("api/v2/complain/complainType.ns")
    Observable<BaseResponse<List<ProblemReason>>> getProblemReasonV2(@FieldMap Map<String, Object> maps);

    @FormUrlEncoded
    @POST("api/complain/submit.ns")
    Observable<BaseResponse> submitProblem(@FieldMap Map<String, Object> maps);

    @GET("api/v2/delivery/checkBatchNo.ns")
    Observable<BaseResponse> checkBatchNo(@QueryMap Map<String, Object> maps);

    /**
     * A leading slash makes Retrofit resolve the path from the host root, dropping any path
     * segment in the base URL. The same holds for every other slash-prefixed path below.
     */
    @FormUrlEncoded
    @POST("/api/v2/delivery/getDeviceId.ns")
    Observable<BaseResponse<String>> getDeviceId(@FieldMap Map<String, Object> maps);

    @FormUrlEncoded
    @POST("/api/driver/entryBatchNo.ns")
    Observable<BaseResponse> entryBatchNo(@FieldMap Map<String, Object> maps);

    @GET("/api/customer/report/factory.ns")
    Observable<BaseResponse<List<FactoryBean>>> getFactorys();

    @GET("/api/customer/report.ns")
    Observable<BaseResponse<List<String>>> inspectionReportInfo(@QueryMap Map<String, Object> maps);

    /*---------------------------------公用接口---------------------------------*/

    @GET("api/driver/checkStartDis.ns")
    Observable<BaseResponse<String>> checkStartDis(@QueryMap Map<String, Object> maps);

    @GET("api/complain/loadComplainType.ns")
    Observable<BaseResponse<List<ProblemReason>>> getProblemReason();

    /**
     * Object as the data type means the converter picks a generic representation for whatever JSON
     * the server returns.
     */
    @FormUrlEncoded
    @POST("api/v4/delivery/applyUpdate.ns")
    Observable<BaseResponse<Object>> applyNewAddress(@FieldMap Map<String, Object> maps);

    /*---------------------------------空桶装回接口---------------------------------*/

    @FormUrlEncoded
    @POST("api/v2/delivery/takeProduct.ns")
    Observable<BaseResponse> takeProduct(@FieldMap Map<String, Object> maps);

    /**
     * Unlike most list-style calls here, the result is a single ReturnProductInfo object rather
     * than a List.
     */
    @GET("api/v2/delivery/returnProductList.ns")
    Observable<BaseResponse<ReturnProductInfo>> returnProductList(@QueryMap Map<String, Object> maps);

    @FormUrlEncoded
    @POST("returnProduct")
    Observable<BaseResponse<Object>> returnProduct(@Field("checkCode") String token, @Field("json") String json);

    /**
     * The caller serialises the whole payload to one string, sent as the json field.
     */
    @FormUrlEncoded
    @POST("api/v2/delivery/returnProduct.ns")
    Observable<BaseResponse<Object>> deliveryReturnProduct(@Field("json") String json);

    @FormUrlEncoded
    @POST("api/v2/complain/pendingDeliveryComplain.ns")
    Observable<BaseResponse<Object>> pendingDeliveryComplain(@FieldMap Map<String, Object> maps);

    @GET("/api/product/complaintProductList.ns")
    Observable<BaseResponse<List<ProductGoodsEntity>>> complaintProductList(@QueryMap Map<String, Object> maps);

    /**
     * The response type comes from the request package, unlike the other responses here.
     */
    @GET("api/v2/delivery/takeDeliveryList.ns")
    Observable<BaseResponse<TakeProductInfo>> takeDeliveryList(@QueryMap Map<String, Object> maps);

    /**
     * Uses the same single json field as deliveryReturnProduct, but the server's reply is decoded
     * into a list.
     */
    @FormUrlEncoded
    @POST("api/v2/delivery/returnProductCombined.ns")
    Observable<BaseResponse<List<ReturnProductCombinedListInfo>>> returnProductCombined(@Field("json") String json);

    @FormUrlEncoded
    @POST("api/driver/findCustomerProduct.ns")
    Observable<BaseResponse<List<CustomerProductInfo>>> getCustomerProducts(@FieldMap Map<String, Object> maps);

    /**
     * These last two GETs take no arguments, so each subscription issues an identical request.
     */
    @GET("api/v2/delivery/reasons.ns")
    Observable<BaseResponse<List<ReasonInfo>>> deliveryReasons();

    @GET("api/driver/deliveryMsg.ns")
    Observable<BaseResponse<DeliverMsgResp>> deliveryMsg();


}
