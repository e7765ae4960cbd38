/*
 * Builds the list of menu image URLs from the imgName column of huilifedate. Each name is put in
 * place of "@imagName" in the "newMerchantImg_url" template from ServerUrls, prefixed with
 * AppConfig's base directory when one is set. Names containing "NoImage" are left out.
 * DownloadTask2 uses the list to fill its image cache.
 */
package cn.com.dalsavia.mbank.skin;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.com.brinevik.mbank.location.ServerUrls;
import cn.com.brinevik.mbank.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片缓存Dao
 * 
 */
public final class MenuImageDao {

	private String tag = "FunctionDao";
	private DatabaseHelper dbHelper = null;
	private SQLiteDatabase db = null;
	private Context context = null;

	public MenuImageDao(Context context) {
		dbHelper = DatabaseHelper.getInstance(context);
		// Opened here, but loadImageUrls closes it at the end and reopens it when closed, so each
		// call works on a fresh handle.
		db = dbHelper.getWritableDatabase();
		this.context = context;
	}

	/**
	 * 加载全部图片的url地址
	 * 
	 */
	public final List loadImageUrls() {

		// Synchronising on the shared helper keeps one loader from closing the database while
		// another is reading it.
		synchronized (dbHelper) {

			if (!db.isOpen()) {
				db = dbHelper.getWritableDatabase();
			}
			db.beginTransaction();
			List ImgNames = new ArrayList();
			String baseDir = AppConfig.getInstance(context).getBaseDir();
			if (db.isOpen()) {
				Cursor cursor = db.rawQuery("select imgName from huilifedate",
						null);
				while (cursor.moveToNext()) {
					String ImgName = cursor.getString(cursor
							.getColumnIndex("imgName"));
					// With baseDir "skin" and imgName "a.png", "@imagName" is replaced by
					// "skin/a.png"; with no baseDir it is replaced by "a.png".
					if (StringUtils2.isNotEmpty(baseDir)) {
						if (!ImgName.contains("NoImage")) {
							String mNewMerchantImgUrl = ServerUrls
									.getTransUrl("newMerchantImg_url");
							ImgName = mNewMerchantImgUrl.replace("@imagName",
									baseDir + "/" + ImgName);
							ImgNames.add(ImgName);
						} else {
							ImgName = tag;
						}
					} else {
						if (!ImgName.contains("NoImage")) {
							String mNewMerchantImgUrl = ServerUrls
									.getTransUrl("newMerchantImg_url");
							ImgName = mNewMerchantImgUrl.replace("@imagName",
									ImgName);
							ImgNames.add(ImgName);
						} else {
							ImgName = tag;
						}
					}
				}
				// 关闭cursor
				cursor.close();
				db.setTransactionSuccessful();
				db.endTransaction();

				db.close();
			}

			return ImgNames;
		}
	}

}
