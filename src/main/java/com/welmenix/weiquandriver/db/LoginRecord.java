/*
 * Plain holder for one login_record row, filled by DBManager.getRecords.
 */
package com.welmenix.weiquandriver.db;

public class LoginRecord {
	public int _id;
	public String account;
}
