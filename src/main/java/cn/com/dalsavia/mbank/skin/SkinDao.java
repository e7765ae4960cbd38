/*
 * Reads and writes rows of the change_skin table, using the database that DatabaseManager hands
 * out, and maps each row to a SkinInfo. loadSkins returns null when the database cannot be opened.
 * Otherwise it returns every row, with any skin in the USING state moved to the front. saveSkins
 * writes a whole list in one transaction. A skin whose skin_id already has a row gets only its
 * state and time columns updated, and any other skin is inserted with every column.
 */
package cn.com.dalsavia.mbank.skin;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.IOException;
import java.util.ArrayList;

public final class SkinDao {
	private Context context;

	public SkinDao(Context ctx) {
		// Keeps the application context rather than the caller's, so the DAO does not hold on to
		// the passed component.
		context = ctx.getApplicationContext();
	}


	/**
	 * 加载所有皮肤数据
	 * 
	 * @return
	 */
	public ArrayList loadSkins() {
		SQLiteDatabase db;
		try {
			// A null result means the database could not be opened, whether by IOException or a
			// null database. This is different from an empty list, which means the table has no
			// rows.
			db = DatabaseManager.getInstance(context).getDatabase();
			if ( db == null ) {
				return null;
			}
		} catch ( IOException e ) {
			return null;
		}

		ArrayList skins = new ArrayList();
		// No selection and no order, so rows come back in the database's own order before the
		// USING reordering below.
		Cursor cursor = db.query("change_skin", null, null, null, null, null, null);
		if ( cursor != null ) {
			while ( cursor.moveToNext() ) {
				SkinInfo skin = new SkinInfo();
				skin.skinId = cursor.getString(cursor.getColumnIndex("skin_id"));
				skin.skinName = cursor.getString(cursor.getColumnIndex("skin_name")); // 皮肤的名称
				skin.imgUrl = cursor.getString(cursor.getColumnIndex("img_url")); // 皮肤的缩略图地址
				skin.imgDesc = cursor.getString(cursor.getColumnIndex("img_desc")); // 皮肤图片name
				skin.skinUrl = cursor.getString(cursor.getColumnIndex("skin_url")); // 皮肤的下载地址
				skin.skinMD5 = cursor.getString(cursor.getColumnIndex("md5"));
				skin.status = SkinState.fromCode(cursor.getInt(cursor.getColumnIndex("state")));
				skin.skinSize = cursor.getString(cursor.getColumnIndex("total_size"));
				// Only the stored value 1 counts as in use; 0 or any other number gives false.
				skin.inUse = cursor.getInt(cursor.getColumnIndex("is_defalut_skin")) == 1;
				skin.createTime = cursor.getLong(cursor.getColumnIndex("download_time"));
				skin.updateTime = cursor.getLong(cursor.getColumnIndex("used_time"));
				// For rows read as A (DOWNLOADED), B (USING), C, the list becomes [B, A, C]. If
				// several rows are USING, the last one read ends up first.
				if ( skin.status == SkinState.USING ) {
					skins.add(0, skin);
				} else {
					skins.add(skin);
				}
			}
			cursor.close();
			return skins;
		}
		return skins;
	}

	/**
	 * 存储skin相关信息
	 * 
	 * @param skins
	 */
	public void saveSkins(ArrayList skins) {
		// A null list writes nothing and does not open the database.
		if (skins != null) {
			SQLiteDatabase db;
			try {
				db = DatabaseManager.getInstance(context).getDatabase();
			} catch (IOException e) {
				return;
			}

			// The transaction is ended in finally, so an exception before setTransactionSuccessful
			// rolls back every row of this call.
			db.beginTransaction();
			try {
				for (Object obj : skins) {
					SkinInfo skin = (SkinInfo) obj;
					// Skins with createTime 0 or less are neither updated nor inserted.
					if (skin.createTime > 0 && db != null && skin != null) {
						Cursor cursor = db.query("change_skin", null, "skin_id=? ", new String[] { skin.skinId }, null, null, null);
						// For an existing skin_id, name, URLs, md5, size and default flag stay as
						// stored; only state, download_time and used_time change.
						if (cursor != null && cursor.moveToNext()) {
							ContentValues values = new ContentValues();
							values.put("state", skin.status.getCode());
							values.put("download_time", skin.createTime);
							values.put("used_time", skin.updateTime);
							// The update targets the _id of the first row matching skin_id.
							db.update("change_skin", values, "_id=" + cursor.getLong(cursor.getColumnIndexOrThrow("_id")), null);
						} else {
							ContentValues values = new ContentValues();
							values.put("skin_id", skin.skinId);
							values.put("skin_name", skin.skinName);
							values.put("img_url", skin.imgUrl);
							values.put("img_desc", skin.imgDesc);
							values.put("skin_url", skin.skinUrl);
							values.put("md5", skin.skinMD5);
							values.put("state", skin.status.getCode());
							values.put("total_size", skin.skinSize);
							values.put("is_defalut_skin", skin.inUse ? 1 : 0);
							values.put("download_time", skin.createTime);
							values.put("used_time", skin.updateTime);
							db.insert("change_skin", null, values);
						}
						if (cursor != null) {
							cursor.close();
						}
					}
				}
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
		}
	}
}
