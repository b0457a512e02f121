/*
 * Groups summarized product lines into two lists, tomorrow and nowadays, each with its own count
 * stored as text. Both lists hold the same TomorrowBean type, whatever the day.
 */
package com.welmenix.weiquandriver.response;

import java.util.List;

/**
 * 功能描述: 汇总Bean
 */
public class DriverSummaryData2 {
    /**
     * Both counts are strings, so they must be parsed before any arithmetic, and they are null
     * until set.
     */
    private String tomorrowPaperSignCount; //  明天未签收票数
    private String nowadaysPaperSignCount; //  今天未签收票数
    /**
     * Null until set. The getter returns the stored list itself, so changes made through it alter
     * this object.
     */
    private List<TomorrowBean> tomorrow;
    /**
     * Holds the same element type as tomorrow. Which list an item sits in is the only thing that
     * marks its day.
     */
    private List<TomorrowBean> nowadays;

    public String getTomorrowPaperSignCount() {
        return tomorrowPaperSignCount;
    }

    public void setTomorrowPaperSignCount(String tomorrowPaperSignCount) {
        this.tomorrowPaperSignCount = tomorrowPaperSignCount;
    }

    public String getNowadaysPaperSignCount() {
        return nowadaysPaperSignCount;
    }

    public void setNowadaysPaperSignCount(String nowadaysPaperSignCount) {
        this.nowadaysPaperSignCount = nowadaysPaperSignCount;
    }

    public List<TomorrowBean> getTomorrow() {
        return tomorrow;
    }

    public void setTomorrow(List<TomorrowBean> tomorrow) {
        this.tomorrow = tomorrow;
    }

    public List<TomorrowBean> getNowadays() {
        return nowadays;
    }

    public void setNowadays(List<TomorrowBean> nowadays) {
        this.nowadays = nowadays;
    }

    /**
     * Static nested class, so it can be created without a DriverSummaryData2 instance. It has the
     * same fields as DriverSummaryData except for orderCode.
     */
    public static class TomorrowBean {
        private String  productName; // 产品名称
        private String  productSpecs; // 产品规格
        private String  specifications;// 规格
        private String  productImage; // 产品图片
        /**
         * A primitive int, so it reads 0 until set.
         */
        private int productSum; //  数量

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getProductSpecs() {
            return productSpecs;
        }

        public void setProductSpecs(String productSpecs) {
            this.productSpecs = productSpecs;
        }

        public String getSpecifications() {
            return specifications;
        }

        public void setSpecifications(String specifications) {
            this.specifications = specifications;
        }

        public String getProductImage() {
            return productImage;
        }

        public void setProductImage(String productImage) {
            this.productImage = productImage;
        }

        public int getProductSum() {
            return productSum;
        }

        public void setProductSum(int productSum) {
            this.productSum = productSum;
        }
    }
}
