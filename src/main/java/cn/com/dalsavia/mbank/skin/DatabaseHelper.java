/*
 * Keeps one SQLite helper per process for the "cmbc.db" database, which holds four tables in two
 * pairs: function and selectedfunction, and huilifedate and selecthuilifedate. getInstance creates
 * the helper on its first call and returns that same helper on every later call. onCreate builds
 * the tables the first time the database is opened. onUpgrade drops all four tables, rebuilds them
 * through onCreate, then resets three values in the "sp_huilife" preferences.
 */
package cn.com.dalsavia.mbank.skin;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.com.dalsavia.mbank.config.AppConfig;

/**
 * 数据库辅助类
 * 
 */
public final class DatabaseHelper extends SQLiteOpenHelper {

	/**
	 * The one shared helper. It is read and written only inside the class-synchronized
	 * getInstance, so two threads cannot both construct it.
	 */
	private static DatabaseHelper instance = null;
	/**
	 * Held only so onUpgrade can reach SharedPreferences. It is the context from the first
	 * getInstance call, because later calls never reach the constructor.
	 */
	private Context context = null;

	private DatabaseHelper(Context context) {
		// The schema version is AppConfig.retryCount. Raising it drops and recreates all four
		// tables.
		super(context, "cmbc.db", null, AppConfig.retryCount);

		if (this.context == null) {
			this.context = context;
		}
	}

	/**
	 * 获取辅助类的实例
	 * 
	 * 
	 */
	public final synchronized static DatabaseHelper getInstance(Context context) {

		// Only the first call constructs the helper, so the context that caller passes stays
		// referenced by this static field for the life of the process.
		if (instance == null) {
			instance = new DatabaseHelper(context);
		}

		return instance;
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {

		// Every column except the autoincrement id is declared varchar, so SQLite stores ischeck,
		// sortNum and the like as text. Ordering on them compares strings, not numbers.
		db.execSQL("create table function (functionId integer primary key "
				+ "autoincrement, functionName varchar(20), "
				+ "functionDes varchar(20), functionUrl varchar(20), "
				+ "imgId varchar(20), ischeck varchar(5),"
				+ "isLoadJsp varchar(5), parentNo varchar(20),"
				+ "childrenNo varchar(20),isGRCheck varchar(20),"
				+ "sortNum varchar(20))");

		// Same columns as function, without functionDes.
		db.execSQL("create table selectedfunction (functionId integer "
				+ "primary key autoincrement, functionName varchar(20), "
				+ "functionUrl varchar(20), imgId varchar(20),"
				+ "ischeck varchar(5),isLoadJsp varchar(5),"
				+ "parentNo varchar(20),childrenNo varchar(20),"
				+ "isGRCheck varchar(20),sortNum varchar(20))");

		// MenuImageDao reads the imgName column of this table to build the image URLs that
		// DownloadTask2 downloads.
		db.execSQL("create table huilifedate (functionId integer primary key "
				+ "autoincrement, menuId varchar(20), menuName varchar(20),"
				+ "menuStus varchar(5),menuDesc varchar(50), "
				+ "imgName varchar(20),imgSize varchar(20),"
				+ "areaNum varchar(20),urlType varchar(20),"
				+ "menuUrl varchar(100),menuUrlSign varchar(500),"
				+ "loginFlag varchar(5),menuParent varchar(20),"
				+ "menuSort varchar(5),titleFlag varchar(20),"
				+ "menuMark1 varchar(20),menuMark2 varchar(20),"
				+ "menuMark3 varchar(20),urlParam varchar(20),"
				+ "ischeck varchar(5),sortNum varchar(20))");

		// Column-for-column identical to huilifedate.
		db.execSQL("create table selecthuilifedate (functionId integer primary key "
				+ "autoincrement, menuId varchar(20), menuName varchar(20),"
				+ "menuStus varchar(5),menuDesc varchar(50), "
				+ "imgName varchar(20),imgSize varchar(20),"
				+ "areaNum varchar(20),urlType varchar(20),"
				+ "menuUrl varchar(100),menuUrlSign varchar(500),"
				+ "loginFlag varchar(5),menuParent varchar(20),"
				+ "menuSort varchar(5),titleFlag varchar(20),"
				+ "menuMark1 varchar(20),menuMark2 varchar(20),"
				+ "menuMark3 varchar(20),urlParam varchar(20),"
				+ "ischeck varchar(5),sortNum varchar(20))");
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion,
			int newVersion) {

		// IF EXISTS keeps the upgrade from failing when a table is absent. oldVersion and
		// newVersion are not read, so every version step discards all stored rows.
		db.execSQL("DROP TABLE IF EXISTS function");
		db.execSQL("DROP TABLE IF EXISTS selectedfunction");
		db.execSQL("DROP TABLE IF EXISTS huilifedate");
		db.execSQL("DROP TABLE IF EXISTS selecthuilifedate");
		// Rebuilding through onCreate keeps the first-install and upgrade paths on the same
		// schema.
		onCreate(db);
		if (context != null) {
			// 数据库升级后清空有关缓存
			SharedPreferences.Editor editor = context.getSharedPreferences("sp_huilife", 0).edit();
			// The written values are fixed: dateHuiLifeTime becomes empty, and useDefaultDate and
			// isShowJF become true.
			editor.putString("dateHuiLifeTime", "");
			editor.putBoolean("useDefaultDate", true);
			editor.putBoolean("isShowJF", true);
			// commit writes synchronously, so the reset is on disk before onUpgrade returns.
			editor.commit();
		}
	}

}
