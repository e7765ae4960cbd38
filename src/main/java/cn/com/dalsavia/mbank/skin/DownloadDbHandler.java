/*
 * Stores skin download records in the table described by DownloadTable, keyed by the URL column,
 * which callers fill with a skin id or uuid. Each method fetches the shared database from
 * DatabaseManager and makes one SQLite call. It returns that call's raw result, or -1 when an
 * IOException is thrown first. insert2 adds a row only when its lookup finds none for the key.
 * queryAll rebuilds SkinDownloadInfo objects from every row, and the update methods rewrite one
 * column or a whole row through updateRow.
 */
package cn.com.dalsavia.mbank.skin;

import android.content.ContentValues;
import android.database.Cursor;

import java.io.IOException;
import java.util.ArrayList;

public final class DownloadDbHandler
{
    private static String TAG = "DownloadDBHandler";

    /**
     * Removes every row whose URL equals uuid and returns how many went; -1 means the database
     * could not be reached.
     */
    public static int delete2(String uuid) {
        String where = DownloadTable.URL + "=? ";
        int ret = -1;
        try {
            ret = DatabaseManager.getInstance(null).getDatabase().delete(DownloadTable.TABLE_NAME, where, new String[]{uuid});
        } catch (IOException e) {
        }
        return ret;
    }

    /**
     * Writes the same column that insert2 and updateAll fill from info.startTime.
     */
    public static int updateDownloadedSize(String uuid, long downloadedSize) {
        ContentValues values = new ContentValues();
        values.put(DownloadTable.CURRENT_DOWNLOADED_SIZE, Long.valueOf(downloadedSize));
        return updateRow(uuid, values);
    }

    /**
     * Shared by every update method: applies values to each row whose URL matches uuid. It returns
     * the affected-row count, so 0 means no record has that key and -1 means an IOException was
     * thrown.
     */
    private static int updateRow(String uuid, ContentValues values) {
        int ret = -1;

        String where = DownloadTable.URL + "=? ";
        try {
            ret = DatabaseManager.getInstance(null).getDatabase().update(DownloadTable.TABLE_NAME, values, where, new String[]{uuid});
        } catch (IOException e) {

        }
        return ret;
    }

    /**
     * The state is stored as its ordinal, so the number on disk depends on the declaration order
     * of DownloadState2.
     */
    public static int updateState(String uuid, DownloadState2 state) {
        ContentValues values = new ContentValues();
        values.put(DownloadTable.STATE, Integer.valueOf(state.ordinal()));
        return updateRow(uuid, values);
    }

    /**
     * The second argument goes unchanged into the MD5 column.
     */
    public static int updateMd5(String uuid, String path) {
        ContentValues values = new ContentValues();
        values.put(DownloadTable.MD5, path);
        return updateRow(uuid, values);
    }

    public static int updateProgress(String uuid, short progress) {
        ContentValues values = new ContentValues();
        values.put(DownloadTable.PROGRESS, Short.valueOf(progress));
        return updateRow(uuid, values);
    }

    /**
     * A row already stored under info.skinId is returned by rowid without being changed, so a
     * repeat call that finds it adds nothing. Otherwise a new row is inserted and its rowid, or
     * -1, is returned.
     */
    public static long insert2(SkinDownloadInfo info) {
        String where;
        try {
            where = DownloadTable.URL + "=? ";
            Cursor cur = DatabaseManager.getInstance(null).getDatabase().query(DownloadTable.TABLE_NAME, new String[]{"rowid", DownloadTable.URL}, where, new String[]{info.skinId}, null, null, null);
            try {
                if (cur != null && cur.moveToNext()) {
                    return cur.getLong(0);
                }
            } finally {
                if (cur != null) {
                    cur.close();
                }
            }
        }
        catch (IOException e) {
        }
        // This column mapping is also used by updateAll and reversed by queryAll: info.startTime
        // goes to CURRENT_DOWNLOADED_SIZE and info.type to PROGRESS.
        ContentValues values = new ContentValues();
        values.put(DownloadTable.URL, info.skinId);
        values.put(DownloadTable.START_DOWNLOAD_TIME, Long.valueOf(info.startDownloadTime));
        values.put(DownloadTable.STATE, Integer.valueOf(info.state.ordinal()));
        values.put(DownloadTable.FILE_NAME, info.filePath);
        values.put(DownloadTable.FINISH_DOWNLOAD_TIME, Long.valueOf(info.downloadTime));
        values.put(DownloadTable.MD5, info.md5);
        values.put(DownloadTable.TOTAL_SIZE, Long.valueOf(info.totalSize));
        values.put(DownloadTable.CURRENT_DOWNLOADED_SIZE, Long.valueOf(info.startTime));
        values.put(DownloadTable.PROGRESS, Short.valueOf(info.type));
        long index = -1;
        try {
            index = DatabaseManager.getInstance(null).getDatabase().insert(DownloadTable.TABLE_NAME, null, values);
        } catch (IOException e) {

        }
        return index;
    }

    /**
     * Returns one SkinDownloadInfo per row, or an empty list when the query throws.
     */
    public static ArrayList queryAll() {
        Cursor cur = null;
        ArrayList list = new ArrayList();
        try {
            cur = DatabaseManager.getInstance(null).getDatabase().query(DownloadTable.TABLE_NAME, DownloadTable.COLUMNS, null, null, null, null, null);
            if (cur != null) {
                while (cur.moveToNext()) {
                    SkinDownloadInfo info = new SkinDownloadInfo();
                    // Columns are found by name through getColumnIndex, so the order of
                    // DownloadTable.COLUMNS does not matter here.
                    info.skinId = cur.getString(cur.getColumnIndex(DownloadTable.URL));
                    info.startDownloadTime = cur.getLong(cur.getColumnIndex(DownloadTable.START_DOWNLOAD_TIME));
                    DownloadState2 state = DownloadState2.fromCode(cur.getShort(cur.getColumnIndex(DownloadTable.STATE)));
                    // Interrupted downloads are restored as paused
                    if ((state.equals(DownloadState2.DOWNLOADING)) || (state.equals(DownloadState2.PENDING))) {
                        state = DownloadState2.PAUSE;
                    }
                    info.state = state;
                    info.filePath = cur.getString(cur.getColumnIndex(DownloadTable.FILE_NAME));
                    info.downloadTime = cur.getLong(cur.getColumnIndex(DownloadTable.FINISH_DOWNLOAD_TIME));
                    info.md5 = cur.getString(cur.getColumnIndex(DownloadTable.MD5));
                    info.totalSize = cur.getLong(cur.getColumnIndex(DownloadTable.TOTAL_SIZE));
                    info.startTime = cur.getLong(cur.getColumnIndex(DownloadTable.CURRENT_DOWNLOADED_SIZE));
                    info.type = cur.getShort(cur.getColumnIndex(DownloadTable.PROGRESS));

                    list.add(info);
                }
            }
        } catch (IOException e) {

        } finally {
            if (cur != null) {
                cur.close();
            }
        }
        return list;
    }

    /**
     * Rewrites every stored column, the URL included, for the row matched by info.skinId; a result
     * of 0 means no such row existed.
     */
    public static int updateAll(SkinDownloadInfo info) {
        ContentValues values = new ContentValues();
        values.put(DownloadTable.URL, info.skinId);
        values.put(DownloadTable.START_DOWNLOAD_TIME, Long.valueOf(info.startDownloadTime));
        values.put(DownloadTable.STATE, Integer.valueOf(info.state.ordinal()));
        values.put(DownloadTable.FILE_NAME, info.filePath);
        values.put(DownloadTable.FINISH_DOWNLOAD_TIME, Long.valueOf(info.downloadTime));
        values.put(DownloadTable.MD5, info.md5);
        values.put(DownloadTable.TOTAL_SIZE, Long.valueOf(info.totalSize));
        values.put(DownloadTable.CURRENT_DOWNLOADED_SIZE, Long.valueOf(info.startTime));
        values.put(DownloadTable.PROGRESS, Short.valueOf(info.type));
        return updateRow(info.skinId, values);
    }

    public static int updateTotalSize(String uuid, long totalSize) {
        ContentValues values = new ContentValues();
        values.put(DownloadTable.TOTAL_SIZE, Long.valueOf(totalSize));
        return updateRow(uuid, values);
    }
}
