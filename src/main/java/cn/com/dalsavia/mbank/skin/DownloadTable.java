/*
 * Names the columns of the skin download table and provides its creation SQL. COLUMNS is the
 * projection queryAll reads. The CREATE statement also adds data1–data4 text columns that are not
 * listed in COLUMNS.
 */
package cn.com.dalsavia.mbank.skin;

import android.provider.BaseColumns;

import java.util.ArrayList;

public final class DownloadTable
        implements BaseColumns {
    public static final String TABLE_NAME = "table_download";
    public static final String URL = "url";
    public static final String MD5 = "md5";
    public static final String STATE = "state";
    public static final String TOTAL_SIZE = "totalSize";
    public static final String CURRENT_DOWNLOADED_SIZE = "currentDownloadedSize";
    public static final String FILE_NAME = "fileName";
    public static final String START_DOWNLOAD_TIME = "startDownloadTime";
    public static final String FINISH_DOWNLOAD_TIME = "finishDownloadTime";
    public static final String PROGRESS = "progress";
    public static final String[] COLUMNS = {"_id", "url", "md5", "state", "totalSize", "currentDownloadedSize", "fileName", "startDownloadTime", "finishDownloadTime", "progress"};

    /**
     * Wraps the table name and its single CREATE TABLE statement; _id is an autoincrement key,
     * separate from the URL column that rows are matched on.
     */
    public static TableSchema createTable() {
        ArrayList list = new ArrayList();
        list.add("CREATE TABLE table_download (_id INTEGER PRIMARY KEY AUTOINCREMENT,url TEXT,md5 TEXT,state INTEGER,totalSize INTEGER,currentDownloadedSize INTEGER,fileName TEXT,startDownloadTime INTEGER,finishDownloadTime INTEGER,progress INTEGER,data1 TEXT,data2 TEXT,data3 TEXT,data4 TEXT );");
        return new TableSchema("table_download", list);
    }
}
