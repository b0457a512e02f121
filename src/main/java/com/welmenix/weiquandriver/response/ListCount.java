/*
 * Holds the item count for each list, plus a start flag, all stored as strings. Any field not set
 * stays null, and callers must parse the counts before comparing or adding them.
 */
package com.welmenix.weiquandriver.response;

/**
 * 功能描述: 各列表条数响应
 */
public class ListCount {
    private String franchiserPending; //待发货总条数


    private String pendingDelivery;         //待配送条数

    private String notAccepted;              //未提货单据数量

    private String alreadySign;             //已签收单据数量

    private String startDis;                 //启运条数

    private String repairCount;             //报修条数

    /**
     * These accessors come before the startFlg field. Java lets members refer to a field declared
     * later in the class, so this order has no effect.
     */
    public String getStartFlg() {
        return startFlg;
    }

    public void setStartFlg(String startFlg) {
        this.startFlg = startFlg;
    }

    /**
     * Declared last but used by the accessors above. Like the counts, it is text and null until
     * set.
     */
    private String startFlg;              //启运标记

    public String getFranchiserPending() {
        return franchiserPending;
    }

    public void setFranchiserPending(String franchiserPending) {
        this.franchiserPending = franchiserPending;
    }

    public String getPendingDelivery() {
        return pendingDelivery;
    }

    public void setPendingDelivery(String pendingDelivery) {
        this.pendingDelivery = pendingDelivery;
    }

    public String getNotAccepted() {
        return notAccepted;
    }

    public void setNotAccepted(String notAccepted) {
        this.notAccepted = notAccepted;
    }

    public String getAlreadySign() {
        return alreadySign;
    }

    public void setAlreadySign(String alreadySign) {
        this.alreadySign = alreadySign;
    }

    public String getStartDis() {
        return startDis;
    }

    public void setStartDis(String startDis) {
        this.startDis = startDis;
    }

    public String getRepairCount() {
        return repairCount;
    }

    public void setRepairCount(String repairCount) {
        this.repairCount = repairCount;
    }
}
