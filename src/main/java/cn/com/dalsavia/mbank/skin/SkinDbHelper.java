package cn.com.dalsavia.mbank.skin;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Creates and upgrades the skin database from a static list of TableSchema objects. The static
 * block registers the change_skin table and the download table before any helper exists. onCreate
 * runs every registered create statement. onUpgrade replays the version 2 and version 3 scripts of
 * every table in order. The schema version is 1, so SQLiteOpenHelper will not call onUpgrade until
 * that constant is raised.
 */
public final class SkinDbHelper extends SQLiteOpenHelper {
    
    /** 数据库工具类构造函数 */
    public SkinDbHelper(Context context) {
        super(context, DATABASE_NAME, null, SCHEMA_VERSION);
    }
    
    /**
     * 建数据库表的函数
     */
    public final void onCreate(SQLiteDatabase db) {
        // The catch wraps both loops, so the first failing statement silently skips all the
        // statements after it.
        try {
            // 从已注册的信息中获取标记为需要创建表的所有表，然后执行建表语句 
            for (Iterator i = tableSchemas.iterator(); i.hasNext();) {
                TableSchema schema = (TableSchema)i.next();
                for (Iterator it2 = schema.getCreateSqls().iterator(); it2.hasNext();) {
                    db.execSQL((String)it2.next());
                }
            }
        } catch (SQLException e) {
        }
    }

    /**
     * 数据库版本升级的函数, 参数oldVersion和newVersion为升级前后的版本。
     */
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Walks every step between the two versions. An upgrade from 1 to 3 runs all version 2
        // scripts and then all version 3 scripts, and steps with no case do nothing.
        for (int toVersion = oldVersion + 1; toVersion <= newVersion; toVersion++) {
            switch (toVersion) {
                case 2:
                    // 从已注册的信息中获取标记为需要升级到版本2的所有表，然后执行版本2对应的升级语句 
                    for (Iterator i = tableSchemas.iterator(); i.hasNext();) {
                        TableSchema schema = (TableSchema)i.next();
                        for (Iterator i2 = schema.getUpgrade2Sqls().iterator(); i2.hasNext();) {
                            db.execSQL((String)i2.next());
                        }
                    }
                    break;
                case 3:
                    // 从已注册的信息中获取标记为需要升级到版本3的所有表，然后执行版本3对应的升级语句 
                    for (Iterator i = tableSchemas.iterator(); i.hasNext();) {
                        TableSchema schema = (TableSchema)i.next();
                        for (Iterator i3 = schema.getUpgrade3Sqls().iterator(); i3.hasNext();) {
                            db.execSQL((String)i3.next());
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }
    
    /** 数据库模式，数据库版本类 */
    private static ArrayList tableSchemas = new ArrayList();
    
    static {
        // 表change_skin. 
        ArrayList cs = new ArrayList();
        cs.add("CREATE TABLE IF NOT EXISTS change_skin (_id INTEGER PRIMARY KEY AUTOINCREMENT, skin_id TEXT,skin_name TEXT, img_url TEXT, img_desc TEXT, skin_url TEXT, md5 TEXT, state INTEGER, total_size TEXT, is_defalut_skin INTEGER, download_time INTEGER, used_time INTEGER );");
        tableSchemas.add(new TableSchema("change_skin", cs));
        
        // 建表――皮肤下载. 
        tableSchemas.add(DownloadTable.createTable());
    }
    
    /** 数据库版本 */
    private static final int SCHEMA_VERSION = 1;
    /** 需要建立的数据库名称 */
    private static final String DATABASE_NAME = "newcmbc.db";
}
