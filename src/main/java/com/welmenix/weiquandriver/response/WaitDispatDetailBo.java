/*
 * Pairs a list of CustomDetail entries with a text flag. Both are null until set.
 */
package com.welmenix.weiquandriver.response;

import java.util.List;

/**
 * 功能描述: 发货明细列表和附近标记
 */
public class WaitDispatDetailBo {

    private String isNear;  //接货页是否展示 提货点附近
    /**
     * The getter returns this stored list itself, not a copy.
     */
    private List<CustomDetail> list;
    public List<CustomDetail> getList() {
        return list;
    }

    public void setList(List<CustomDetail> list) {
        this.list = list;
    }

    public String getIsNear() {
        return isNear;
    }

    public void setIsNear(String isNear) {
        this.isNear = isNear;
    }

}
