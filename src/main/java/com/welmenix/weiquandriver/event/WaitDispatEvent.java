/*
 * Same shape as RepairDeliveryEvent: one public int passed in through the constructor.
 */
package com.welmenix.weiquandriver.event;

/**
 * 待派工事件，携带列表位置
 * */
public class WaitDispatEvent {
	 
    public int position;
	 
    public WaitDispatEvent(int position){
        this.position = position;
    }
}
