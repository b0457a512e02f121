/*
 * Keeps one open writable database behind a static instance and offers the same three operations
 * for each table: add a value only if it is absent, delete by value, and list all rows as record
 * objects. getInstance builds the instance and opens the database on its first call, and every
 * method then uses that one handle until closeDB closes it and clears the instance. Each write
 * runs in its own transaction, which is committed only when setTransactionSuccessful is reached
 * before endTransaction.
 */
package com.welmenix.weiquandriver.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class DBManager {

	private DBHelper helper;
	private SQLiteDatabase db;
	/**
	 * Holds the first instance; every later getInstance call returns it until closeDB.
	 */
	private static DBManager sDBManager;
	/**
	 * The context is used only on the first call, or the first call after closeDB; later calls
	 * ignore it.
	 */
	public static DBManager getInstance(Context context){
		if(sDBManager==null){
			sDBManager = new DBManager(context);
		}
		return sDBManager;
	}
	
	private DBManager(Context context) {
		helper = new DBHelper(context);
		// Opening here runs DBHelper.onCreate or onUpgrade if needed, so the tables exist before
		// any other method runs.
		db = helper.getWritableDatabase();
	}



	/**
	 * Inserts the account only when no row already equals it, so calling twice with "abc" leaves
	 * one row. The existence query runs outside the transaction.
	 */
	public void add(String account) {
		Cursor c = db.rawQuery("SELECT * FROM login_record where account = ?",
				new String[]{ account});
		if (!c.moveToNext()) {
			db.beginTransaction();
			try {
				// Passing null for _id lets AUTOINCREMENT assign the next key.
				db.execSQL(
						"INSERT INTO login_record VALUES(null, ?)",
						new Object[]{
								account});
				db.setTransactionSuccessful();
			} finally {
				// endTransaction commits only if setTransactionSuccessful was reached, so an
				// exception from the insert rolls it back.
				db.endTransaction();
			}
		}
		// Closed after the insert step, whether or not a matching row was found.
		c.close();
	}



	/**
	 * Same check-then-insert pattern as add, applied to card_record.
	 */
	public void addCard(String card_no) {
		Cursor c = db.rawQuery("SELECT * FROM card_record where card_no = ?",
				new String[]{ card_no});
		if (!c.moveToNext()) {
			db.beginTransaction();
			try {
				db.execSQL(
						"INSERT INTO card_record VALUES(null, ?)",
						new Object[]{
								card_no});
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
		}
		c.close();
	}

	/**
	 * Same check-then-insert pattern as add, applied to phone_record.
	 */
	public void addPhone(String phone) {
		Cursor c = db.rawQuery("SELECT * FROM phone_record where phone = ?",
				new String[]{ phone});
		if (!c.moveToNext()) {
			db.beginTransaction();
			try {
				db.execSQL(
						"INSERT INTO phone_record VALUES(null, ?)",
						new Object[]{
								phone});
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
		}
		c.close();
	}

	/**
	 * Removes every login_record row equal to the account; if nothing matches, nothing is deleted.
	 */
	public void delete(String account) {
		db.beginTransaction();
		try {
			db.execSQL("delete from login_record where account = ?",
					new Object[] { account });
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	public void deleteCard(String card_no) {
		db.beginTransaction();
		try {
			db.execSQL("delete from card_record where card_no = ?",
					new Object[] { card_no });
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	public void deletePhone(String phone) {
		db.beginTransaction();
		try {
			db.execSQL("delete from phone_record where phone = ?",
					new Object[] { phone });
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}


	/**
	 * Builds one LoginRecord per row. An empty table gives an empty list, and with no ORDER BY the
	 * order is whatever SQLite returns.
	 */
	public List<LoginRecord> getRecords() {
		List<LoginRecord> list = new ArrayList<>();
		Cursor cursor = queryTheCursor();
		while (cursor.moveToNext()) {
			LoginRecord record = new  LoginRecord();
			// Columns are looked up by name, so the mapping does not depend on the column order of
			// SELECT *.
			record._id = cursor.getInt(cursor.getColumnIndex("_id"));
			record.account = cursor.getString(cursor.getColumnIndex("account"));
			list.add(record);
		}
		cursor.close();
		return list;
	}
	
	private Cursor queryTheCursor() {
		return db.rawQuery("SELECT * FROM login_record", null);
	}



	/**
	 * Same row-to-object mapping as getRecords, for card numbers.
	 */
	public List<CardRecord> getCardRecords() {
		List<CardRecord> list = new ArrayList<>();
		Cursor cursor = queryCardTheCursor();
		while (cursor.moveToNext()) {
			CardRecord record = new CardRecord();
			record._id = cursor.getInt(cursor.getColumnIndex("_id"));
			record.card_no = cursor.getString(cursor.getColumnIndex("card_no"));
			list.add(record);
		}
		cursor.close();
		return list;
	}

	private Cursor queryCardTheCursor() {
		return db.rawQuery("SELECT * FROM card_record", null);
	}

	/**
	 * Same row-to-object mapping as getRecords, for phone numbers.
	 */
	public List<PhoneRecord> getPhoneRecords() {
		List<PhoneRecord> list = new ArrayList<>();
		Cursor cursor = queryPhoneTheCursor();
		while (cursor.moveToNext()) {
			PhoneRecord record = new PhoneRecord();
			record._id = cursor.getInt(cursor.getColumnIndex("_id"));
			record.phone = cursor.getString(cursor.getColumnIndex("phone"));
			list.add(record);
		}
		cursor.close();
		return list;
	}

	private Cursor queryPhoneTheCursor() {
		return db.rawQuery("SELECT * FROM phone_record", null);
	}


	/**
	 * Forgets the instance too, so the next getInstance opens the database again.
	 */
	public void closeDB() {
		db.close();
		// Any caller still holding the old instance is left with a closed database.
		sDBManager = null;
	}




}
