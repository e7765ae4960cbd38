/*
 * Keeps one process-wide holder for the skin database. The first getInstance call builds a
 * SkinDbHelper from the context and opens a writable database, which creates the tables on first
 * use. Later calls return the same instance and ignore their context argument.
 */
package cn.com.dalsavia.mbank.skin;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;

public class DatabaseManager {
	/**
	 * Construct.
	 */
	private DatabaseManager(Context context) {
		if (helper == null) {
			helper = new SkinDbHelper(context);
		}
		// open database.
		if (database == null) {
			database = helper.getWritableDatabase();
		}
	}
	
	/**
	 * Uses double-checked locking on the volatile field, so only the first caller pays for the
	 * lock. A null context throws IOException only while no instance exists yet.
	 */
	public static DatabaseManager getInstance(Context context) throws IOException {
		if (instance == null) {
			synchronized (DatabaseManager.class) {
				if (instance == null) {
					if (context == null) {
						throw new IOException("context is null");
					}
					instance = new DatabaseManager(context);
				}
			}
		}
		
		return instance;
	}
	
	/**
	 * @return the database
	 */
	public final SQLiteDatabase getDatabase() {
		// Opens the database again if the field was cleared, so callers always get a writable
		// handle from the shared helper.
		if (database == null) {
			database = helper.getWritableDatabase();
		}
		
		return database;
	}
	
	/** 数据库帮助类 */
	protected SQLiteOpenHelper helper = null;
    /** 数据库管理类 */
	protected SQLiteDatabase database = null;
	/** 实例, 单件模式. */
	private static volatile DatabaseManager instance = null;
}
