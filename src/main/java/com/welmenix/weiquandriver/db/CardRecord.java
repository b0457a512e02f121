/*
 * Plain holder for one card_record row, filled by DBManager.getCardRecords.
 */
package com.welmenix.weiquandriver.db;

public class CardRecord {
	public int _id;
	public String card_no;
}
