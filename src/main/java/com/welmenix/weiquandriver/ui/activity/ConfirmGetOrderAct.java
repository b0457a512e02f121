/*
 * Collects what is needed to confirm that goods were picked up: a plate number, the driver's phone
 * with an SMS code, and a device ID. It then submits them, along with the plate and device photos,
 * through the LeadGoodsDetail presenter. The plate and device fields can be filled by OCR. A
 * picture picked under request code 200 or 300 goes to the wait-dispatch presenter as type "02" or
 * "01", and ocrPicDataSuccess writes the result back into the matching field. A known plate,
 * whether typed or recognized, starts a device-ID lookup whose callback fills the device field.
 * targetFile and deviceFile are shared between the picker results and the submit handler.
 */
package com.welmenix.weiquandriver.ui.activity;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.FileUtils;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.welmenix.base.BaseToolBarActivity;
import com.welmenix.util.StringUtil;
import com.welmenix.weiquandriver.R;
import com.welmenix.weiquandriver.contract.LeadGoodsDetailContract;
import com.welmenix.weiquandriver.contract.WaitDispatListContract;
import com.welmenix.weiquandriver.presenter.LeadGoodsDetailPresenter;
import com.welmenix.weiquandriver.presenter.WaitDispatListPresenter;
import com.welmenix.weiquandriver.response.ClockResultInfo;
import com.welmenix.weiquandriver.response.CustomerInfo;
import com.welmenix.weiquandriver.response.DeliveryCompleteInfo;
import com.welmenix.weiquandriver.response.OcrResultData;
import com.welmenix.weiquandriver.response.ProvinceInfo;
import com.welmenix.util.GlideUtil;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.kelin.photoselector.OkPermission;
import com.kelin.photoselector.PhotoSelector;
import com.kelin.photoselector.cache.DistinctManager;
import com.kelin.photoselector.model.AlbumType;
import com.kelin.photoselector.model.Photo;
import com.kelin.photoselector.model.Picture;
import com.kelin.photoselector.model.PictureType;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Of the callbacks from both view contracts, only takeProductSuccess, ocrPicDataSuccess and
 * getDeviceIdSuccess act; the rest are empty here.
 */
public class ConfirmGetOrderAct extends BaseToolBarActivity implements WaitDispatListContract.View, LeadGoodsDetailContract.View {
    /**
     * Request code for the camera intent in takePhotos, kept apart from the picker codes 200
     * (plate) and 300 (device).
     */
    private static final int TAKEPHOTOCODE = 110;
    private EditText etCarNum;
    private ImageView cardImage;
    /**
     * Taken from the launching intent and passed unchanged as the "date" parameter of the
     * submission.
     */
    String date;
    private String deliveryDetailIds;
    /**
     * Plate photo set by the picker under code 200 or by takePhotos; it stays null until a photo
     * arrives and is sent with the submission either way.
     */
    File targetFile;
    /**
     * Device photo set only by the picker under code 300; null if none was picked.
     */
    File deviceFile;
    /**
     * Holds the latest countdown subscription so onDestroy can stop the timer before it updates
     * views of a finished activity.
     */
    Disposable mSendCodeDisposable;
    private EditText etDeviceCode;
    /**
     * Handles the SMS code request, the device-ID lookup by plate and the final submission.
     */
    LeadGoodsDetailContract.Presenter mPresenter;
    /**
     * Used here only for OCR of picked pictures.
     */
    private WaitDispatListContract.Presenter mWaitDispatPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_confirm_get_order);
        setToolBarTitle("确认领货");
        date = getIntent().getStringExtra("date");
        deliveryDetailIds = getIntent().getStringExtra("deliveryDetailIds");
        mWaitDispatPresenter = new WaitDispatListPresenter(this, this);
        mPresenter = new LeadGoodsDetailPresenter(mContext, this);
        etCarNum = findViewById(R.id.et_car_pic);
        TextView tvCarPic = findViewById(R.id.tv_car_pic);
        cardImage = findViewById(R.id.cardImage);
        // Tapping the plate label shows a prompt, then asks for camera permission, and only on
        // grant opens the picker with code 200.
        tvCarPic.setOnClickListener(v -> {
            tipTakePicDialog(dialogView -> {
                XXPermissions.with(this)
                        .permission(OkPermission.permission_group.INSTANCE.getCAMERA_FOR_PICTURE_OR_VIDEO())
                        .request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                imagePick(200);
                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean never) {
                                OnPermissionCallback.super.onDenied(permissions, never);
                                Toast.makeText(mContext, "无权使用相册和相机,请去设置打开", Toast.LENGTH_SHORT).show();
                            }
                        });
            });
        });
        EditText etPhone = findViewById(R.id.et_phone);
        TextView tvGetMsgCode = findViewById(R.id.tv_get_msg_code);
        // Each tap starts a chain: validate the phone, request an SMS code, then run a 60-second
        // countdown on the button.
        tvGetMsgCode.setOnClickListener(v -> {
            Observable.just(etPhone.getText().toString())
                    .filter(new Predicate<String>() {
                        @Override
                        public boolean test(String s) throws Exception {
                            // Input shorter than 11 characters shows a toast and is dropped by the
                            // filter, so no code is requested and no countdown starts.
                            if (s.length() < 11) {
                                Toast.makeText(mContext, "请输入有效司机电话", Toast.LENGTH_SHORT).show();
                            }
                            return s.length() >= 11;
                        }
                    })
                    .flatMap(new Function<String, ObservableSource<Long>>() {

                        @Override
                        public ObservableSource<Long> apply(String s) throws Exception {
                            // Re-reads the field rather than using s; both hold the text at the
                            // moment of the tap.
                            String phoneNum = etPhone.getText().toString();
                            Map<String, Object> params = new HashMap<>();
                            params.put("mobileTel", phoneNum);
                            params.put("smsType", 10);
                            mPresenter.getTelCode(params);
                            // Ticks 0 through 59 on the main thread, the first at once, and
                            // take(60) completes the stream after the sixtieth tick.
                            return Observable.interval(0, 1, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).take(60);
                        }
                    })
                    .map(new Function<Long, Long>() {
                        @Override
                        public Long apply(Long aLong) throws Exception {
                            // Turns tick n into seconds left: tick 0 gives 59, tick 58 gives 1,
                            // and the last tick 59 gives 0.
                            return 60 - aLong - 1;
                        }
                    })
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            mSendCodeDisposable = d;
                        }

                        @Override
                        public void onNext(Long aLong) {
                            Log.d("MainActivity", "aLong:" + aLong);
                            // While seconds remain, the button is disabled and shows the count;
                            // the final value 0 re-enables it and restores the label.
                            if (aLong > 0) {
                                tvGetMsgCode.setEnabled(false);
                                tvGetMsgCode.setText(aLong + "");
                            } else {
                                tvGetMsgCode.setEnabled(true);
                                tvGetMsgCode.setText("发送验证码");
                            }
                        }

                        // Errors and completion are ignored; the button is restored by the zero
                        // value in onNext, not here.
                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        });
        EditText etMsgCode = findViewById(R.id.et_msg);

        etDeviceCode = findViewById(R.id.et_device_id);
        TextView tvGetDeviceID = findViewById(R.id.tv_get_device_id);
        // Same prompt-permission-picker flow as the plate label, but with code 300 so the result
        // is read as a device-ID picture.
        tvGetDeviceID.setOnClickListener(v -> {
            tipTakePicDialog(dialogView -> {
                XXPermissions.with(this)
                        .permission(OkPermission.permission_group.INSTANCE.getCAMERA_FOR_PICTURE_OR_VIDEO())
                        .request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                imagePick(300);
                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean never) {
                                OnPermissionCallback.super.onDenied(permissions, never);
                                Toast.makeText(mContext, "无权使用相册和相机,请去设置打开", Toast.LENGTH_SHORT).show();
                            }
                        });
            });
        });
        TextView tvConfirm = findViewById(R.id.btn_confirm);
        // Checks plate, phone, SMS code and device ID in that order; the first empty one shows its
        // toast and stops the submission.
        tvConfirm.setOnClickListener(v -> {
            String carNum = etCarNum.getText().toString();
            if (TextUtils.isEmpty(carNum)) {
                Toast.makeText(mContext, "请输入或者拍照识别配送车牌号！", Toast.LENGTH_SHORT).show();
                return;
            }
            String phoneNum = etPhone.getText().toString();
            if (TextUtils.isEmpty(phoneNum)) {
                Toast.makeText(mContext, "请输入当日实际配送司机电话！", Toast.LENGTH_SHORT).show();
                return;
            }
            String msgCode = etMsgCode.getText().toString();
            if (TextUtils.isEmpty(msgCode)) {
                Toast.makeText(mContext, "请输入验证码！", Toast.LENGTH_SHORT).show();
                return;
            }
            String deviceID = etDeviceCode.getText().toString();
            if (TextUtils.isEmpty(deviceID)) {
                Toast.makeText(mContext, "请输入或者拍照获取设备ID！", Toast.LENGTH_SHORT).show();
                return;
            }
            Map<String, Object> params = new HashMap<>();
            params.put("date", date);
            params.put("carNo", carNum);
            params.put("tel", phoneNum);
            params.put("deliveryDetailIds", deliveryDetailIds);
            params.put("mobileCode", msgCode);
            params.put("deviceId", deviceID);

            // The two files are whatever the pickers last set, and may be null.
            mPresenter.takeProduct(params, targetFile, deviceFile);
        });
        TextView tvCancel = findViewById(R.id.btn_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Leaving the plate field with text in it asks the presenter for that plate's device ID,
        // which arrives in getDeviceIdSuccess.
        etCarNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus && !StringUtil.isEmpty(etCarNum.getText().toString())) {
                    mPresenter.getDeviceId(etCarNum.getText().toString());
                }
            }
        });
    }

    /**
     * 图片选择模块
     */
    final void imagePick(int requestCode) {
        // Clears the photo selector's remembered selections, then opens its photo album; the
        // result comes back to onActivityResult under the given request code.
        DistinctManager.Companion.getInstance().removeAll();
        Intent intent = PhotoSelector.INSTANCE.buildIntent(this, AlbumType.PHOTO, 1, 0, 60);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown if it is still running.
        if (mSendCodeDisposable != null && !mSendCodeDisposable.isDisposed()) {
            mSendCodeDisposable.dispose();
        }
    }

    /**
     * 拍照
     */
    private void takePhotos() {
        // Builds a millisecond-timestamped JPEG path under the app's DCIM/photoSelector folder and
        // asks a camera app to write the shot there.
        DistinctManager.Companion.getInstance().removeAll();

        // 1.创建路径
        String path = getExternalFilesDir(Environment.DIRECTORY_DCIM).getAbsolutePath() + File.separator + "photoSelector" + File.separator;
        String name = System.currentTimeMillis() + ".jpg";
        targetFile = new File(path, name);
        // 2.创建隐式意图
        Intent takePhotoIntent = new Intent("android.media.action.IMAGE_CAPTURE");

        // Only proceeds if some app can handle the capture intent; otherwise nothing happens and
        // targetFile just points at a nonexistent file.
        if (takePhotoIntent.resolveActivity(getPackageManager()) != null) {
            takePhotoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            takePhotoIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            //如果图片已经存在则删除
            if (targetFile.exists()) {
                targetFile.delete();
            }
            //如果图片的父目录不存在创建父目录
            else if (!targetFile.getParentFile().exists()) {
                targetFile.getParentFile().mkdirs();
            }

            // Before Android N a plain file URI is passed; from N on, a FileProvider content URI
            // with authority package name + ".fileProvider" is used, and the grant flags above let
            // the camera app write to it.
            takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, Build.VERSION.SDK_INT < Build.VERSION_CODES.N
                    ? Uri.fromFile(targetFile) : FileProvider.getUriForFile(this, mContext.getPackageName() + ".fileProvider", targetFile));
            startActivityForResult(takePhotoIntent, TAKEPHOTOCODE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker results are handled only when the user confirmed; a cancel leaves the fields and
        // files unchanged.
        if (resultCode == RESULT_OK) {
            //resultCode为回传的标记
            if (null != data && requestCode == 200) {
                //用作上传服务器的图片的路径
                ArrayList<Photo> result = (ArrayList<Photo>) data.getSerializableExtra("PAGEFINISHRESULTOCDE");
                List<String> fileList = new ArrayList<>();
                // An empty selection returns from the whole method, leaving targetFile as it was.
                if (result.isEmpty()) {
                    return;
                }
                for (Photo photo : result) {
                    fileList.add(photo.getUriS());
                }
                // Only the first photo is shown and kept for upload, but every picked URI is sent
                // to OCR.
                GlideUtil.displayImage(this, result.get(0).getUriS(), cardImage);

                targetFile = result.get(0).getTargetFile();
                // Type "02" marks plate OCR; ocrPicDataSuccess uses it to route the result to the
                // plate field.
                mWaitDispatPresenter.ocrPicData("02", fileList);
            }
            if (null != data && requestCode == 300) {
                //用作上传服务器的图片的路径
                ArrayList<Photo> result = (ArrayList<Photo>) data.getSerializableExtra("PAGEFINISHRESULTOCDE");
                List<String> fileList = new ArrayList<>();
                if (result.isEmpty()) {
                    return;
                }
                for (Photo photo : result) {
                    fileList.add(photo.getUriS());
                }

                // The device photo is kept for upload but not displayed.
                deviceFile = result.get(0).getTargetFile();
                // Type "01" marks device-ID OCR.
                mWaitDispatPresenter.ocrPicData("01", fileList);
            }
        }
        // 2.在startActivityForResult的回调方法中处理拍照回来后的结果
        if (requestCode == TAKEPHOTOCODE && resultCode == RESULT_OK) {
            // The camera may return OK without writing a file, so the preview and album copy run
            // only when the file exists.
            if (targetFile.exists()) {
                // The Picture is built from the file path and size with today's date; only its
                // path is used, for the preview.
                Picture picture = new Picture(targetFile.getAbsolutePath(), targetFile.length(), PictureType.PHOTO, "00:00", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()), "", false, 0, 0);
                insertToAlbum();
                GlideUtil.displayImage(this, picture.getPath(), cardImage);
            }
        }
    }


    /**
     * 保存图片到相册
     */
    private void insertToAlbum() {
        // Below Android Q the file is made visible to the gallery by a media scan; from Q on, a
        // MediaStore row is inserted and the file's bytes are copied into it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            MediaScannerConnection.scanFile(this, new String[]{targetFile.getAbsolutePath()}, new String[]{"image/jpeg"}, null);
        } else {
            ContentResolver resolver = getContentResolver();
            ContentValues values = getImageContentValues(targetFile);
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            try {
                OutputStream stream = resolver.openOutputStream(uri);
                FileInputStream inputStream = new FileInputStream(targetFile);
                FileUtils.copy(inputStream, stream);
                inputStream.close();
                stream.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * 设置MediaStore
     */
    private ContentValues getImageContentValues(File file) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // RELATIVE_PATH places the album copy in DCIM; this method is called only on the
        // Q-and-later branch.
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
        return values;
    }

    @Override
    public void getWaitDispatListSuccess(List<CustomerInfo> dataList) {

    }

    @Override
    public void takeProductSuccess() {
        // Closes the screen once the pickup is confirmed.
        finish();
    }

    @Override
    public void applySuccess() {

    }

    @Override
    public void clockSuccess(ClockResultInfo data) {

    }

    @Override
    public void deliveryCompleteSuccess(DeliveryCompleteInfo data) {

    }

    @Override
    public void onProvinceSuccess(int type, List<ProvinceInfo> dataList) {

    }

    @Override
    public void startWorkSuccess() {

    }

    @Override
    public void updateRemarkSuccess(String remark) {

    }

    @Override
    public void getWaitDeliveryListSuccess(List<CustomerInfo> customerInfoList) {

    }

    @Override
    public void ocrPicDataSuccess(String type, OcrResultData result) {
        // "01" results fill the device field; "02" results fill the plate and also start the
        // device lookup for that plate; other types are ignored.
        if (type.equals("01")) {
            etDeviceCode.setText(result.deviceid);
        } else if (type.equals("02")) {
            etCarNum.setText(result.carno);
            mPresenter.getDeviceId(result.carno);
        }
    }

    @Override
    public void getDeviceIdSuccess(String deviceId) {
        // Overwrites any device ID typed or recognized earlier with the one looked up by plate.
        etDeviceCode.setText(deviceId);
    }

    @Override
    public void sendMsgSuccess() {

    }
}
