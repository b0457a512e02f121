/*
 * Plain holder for one phone_record row, filled by DBManager.getPhoneRecords.
 */
package com.welmenix.weiquandriver.db;

public class PhoneRecord {
	public int _id;
	public String phone;
}
