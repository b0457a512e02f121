/*
 * Creates and versions the local SQLite file that DBManager reads and writes. It has three tables,
 * for accounts, card numbers and phone numbers, and each holds an autoincrement _id plus one text
 * column.
 */
package com.welmenix.weiquandriver.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {
	
	
	private static final String DATABASE_NAME = "weiquan.db";
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade on existing files instead of
	 * onCreate.
	 */
	private static final int DATABASE_VERSION = 2;
	
	public DBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS login_record(_id INTEGER PRIMARY KEY AUTOINCREMENT, account VARCHAR)");
		db.execSQL("CREATE TABLE IF NOT EXISTS card_record(_id INTEGER PRIMARY KEY AUTOINCREMENT, card_no VARCHAR)");
		db.execSQL("CREATE TABLE IF NOT EXISTS phone_record(_id INTEGER PRIMARY KEY AUTOINCREMENT, phone VARCHAR)");
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Upgrades only add the card and phone tables. Nothing is dropped, so login_record and its
		// rows stay, and IF NOT EXISTS lets this run on files that already have these tables.
		db.execSQL("CREATE TABLE IF NOT EXISTS card_record(_id INTEGER PRIMARY KEY AUTOINCREMENT, card_no VARCHAR)");
		db.execSQL("CREATE TABLE IF NOT EXISTS phone_record(_id INTEGER PRIMARY KEY AUTOINCREMENT, phone VARCHAR)");
	}

}
