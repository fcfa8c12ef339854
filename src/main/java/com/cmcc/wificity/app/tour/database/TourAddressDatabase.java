/*
 * Keeps delivery contacts (name, address and phone) in a local SQLite table through one shared
 * helper. Both init and getInstance create the instance on their first call and return the same
 * one afterwards. The constructor opens the writable database at once, so every query method
 * reuses it. Inserting first removes any identical row, and reading returns the rows newest first
 * as KdInfoBean objects.
 */
package com.cmcc.wificity.app.tour.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cmcc.wificity.app.tour.ticket.KdInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 快递配送地址数据库
 * 
 */
public class TourAddressDatabase extends SQLiteOpenHelper {
	// 数据库
	private static String ADDRESS_DB_NAME = "tour_address.db";
	// 表
	private static String ADDRESS_TABLE_NAME = "tour_address";
	// 版本
	private static int DB_VERSION = 1;

	public static String COL_ID = "id";
	public static String COL_NAME = "name";
	public static String COL_ADDRESS = "address";
	public static String COL_PHONE = "phone";

	/**
	 * Shared instance, created with whichever context is passed to the first init or getInstance
	 * call.
	 */
	private static TourAddressDatabase sInstance;

	private SQLiteDatabase sqLiteDatabase;

	public TourAddressDatabase(Context context) {
		super(context, ADDRESS_DB_NAME, null, DB_VERSION);
		sqLiteDatabase = this.getWritableDatabase();
	}

	public static TourAddressDatabase init(Context context) {
		if (sInstance == null) {
			sInstance = new TourAddressDatabase(context);
		}
		return sInstance;
	}

	public static TourAddressDatabase getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new TourAddressDatabase(context);
		}
		return sInstance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// An INTEGER PRIMARY KEY column aliases SQLite's rowid, so each insert gets a new,
		// increasing id without the code setting one.
		String sql_remind = "CREATE TABLE " + ADDRESS_TABLE_NAME + " ("
				+ COL_ID + " INTEGER PRIMARY KEY, " + COL_NAME + " TEXT, "
				+ COL_ADDRESS + " TEXT, " + COL_PHONE + " TEXT );";
		db.execSQL(sql_remind);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/******************** 增 删 查 改 ********************/

	public void insert(String address, String name, String phone) {
		// Removing the identical name, address and phone triple first means that saving a contact
		// again gives it a new, higher id, which moves it to the top of getAllAddress.
		delete(address, name, phone);// 先删除相同的记录，避免重复
		if (sqLiteDatabase != null) {
			ContentValues c = new ContentValues();
			c.put(COL_ADDRESS, address);
			c.put(COL_NAME, name);
			c.put(COL_PHONE, phone);
			// COL_ADDRESS is passed as the null-column hack, which SQLite uses only for empty
			// values; that case doesn't arise here because all three values are always put.
			sqLiteDatabase.insert(ADDRESS_TABLE_NAME, COL_ADDRESS, c);
		}
	}

	public void delete(String address, String name, String phone) {
		if (sqLiteDatabase != null) {
			String where = "(" + COL_ADDRESS + " = ? AND " + COL_NAME + " = ? AND " + COL_PHONE + " = ?)";
			sqLiteDatabase.delete(ADDRESS_TABLE_NAME, where, new String[] {address, name, phone});
		}
	}

	public List<KdInfoBean> getAllAddress() {
		if (sqLiteDatabase == null) {
			return new ArrayList<KdInfoBean>();
		}
		
		List<KdInfoBean> list = new ArrayList<KdInfoBean>();
		Cursor cursor = null;
		try {
			cursor = sqLiteDatabase.rawQuery("SELECT * FROM "
					+ ADDRESS_TABLE_NAME + " order by " + COL_ID + " desc ",
					null);
			// An empty table skips the loop and returns the empty list; on IllegalStateException
			// the rows read so far are returned, and the cursor is still closed.
			if (cursor.moveToFirst()) {
				list = new ArrayList<KdInfoBean>();
				do {
					KdInfoBean bean = new KdInfoBean();
					bean.setId(cursor.getString(cursor.getColumnIndex(COL_ID)));
					bean.setName(cursor.getString(cursor.getColumnIndex(COL_NAME)));
					bean.setAddress(cursor.getString(cursor.getColumnIndex(COL_ADDRESS)));
					bean.setPhone(cursor.getString(cursor.getColumnIndex(COL_PHONE)));
					list.add(bean);
				} while (cursor.moveToNext());
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}
}
