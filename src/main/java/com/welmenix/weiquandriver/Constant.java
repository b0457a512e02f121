/*
 * Compile-time constants shared across the app: a debug switch, two signing-method labels,
 * third-party keys read by App.initSdk, a countdown length, collect flags, a page size, a ratio
 * and order-status codes.
 */
package com.welmenix.weiquandriver;

public class Constant {
    public static  final boolean isDebug = true;

    public static  final String SHMQS="收货码签收";
    public static  final String DZWLQS="电子围栏签收";

    public static final String BUGLY_APP_ID = "YOUR_BUGLY_APP_ID";
    public static final String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";
    public static final String WEIXIN_APP_SECRET = "YOUR_WEIXIN_APP_SECRET";
    public static final String SINA_APP_ID = "YOUR_SINA_APP_ID";
    public static final String SINA_APP_SECRET = "YOUR_SINA_APP_SECRET";
    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    public static final String QQ_APP_SECRET = "YOUR_QQ_APP_SECRET";
    public static final String ALIPAY_APP_SECRET = "YOUR_ALIPAY_APP_ID";
    public static final long COUNT_DOWN_TIME = 60;
    public static final int HAS_COLLECT = 1;
    public static final int NOT_COLLECT = 0;
    public static final int PAGE_SIZE = 1000;
    public static final int JI_FEN_BI_LI = 100;
    /**
     * 订单状态：(1 待支付 2 已取消 3 待咨询 4 咨询完成)
     */
    public static final String ORDER_STATUS_WAIT_PAY = "1";
    /**
     * Status codes are strings, so compare them with equals; == against a value parsed from a
     * response may not match.
     */
    public static final String ORDER_STATUS_CANCEL = "2";
    public static final String ORDER_STATUS_WAIT_EVLU = "3";
    public static final String ORDER_STATUS_HAS_EVLU = "4";
}
