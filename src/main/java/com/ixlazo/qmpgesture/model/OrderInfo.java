package com.ixlazo.qmpgesture.model;

/**
 * Order made by the server: trade number, and the WeChat pay fields; for Alipay, sign holds the
 * signed order string.
 */
public class OrderInfo {

    private String tradeNo;
    private String prepayId;
    private String nonceStr;
    private String timeStamp;
    private String sign;

    public String getTradeNo() {
        return tradeNo;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getSign() {
        return sign;
    }
}
