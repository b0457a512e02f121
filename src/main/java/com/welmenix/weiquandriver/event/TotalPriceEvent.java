/*
 * Event carrying one double amount, set in the constructor and publicly writable.
 */
package com.welmenix.weiquandriver.event;

/**
 *   合计金额刷新
 * */
public class TotalPriceEvent {
	 
    public double price;
	 
    public TotalPriceEvent(double price){
        this.price = price;
    }
}
