/*
 * Event whose single int payload is set by the constructor and stays publicly writable.
 */
package com.welmenix.weiquandriver.event;

/**
 *  修理交车事件，携带列表位置
 * */
public class RepairDeliveryEvent {
	 
    public int position;
	 
    public RepairDeliveryEvent(int position){
        this.position = position;
    }
}
