/*
 * Holds one table's name with its create statements and its upgrade statements for versions 2 and
 * 3, which SkinDbHelper runs. The getters return the lists themselves, so callers can add
 * statements.
 */
package cn.com.dalsavia.mbank.skin;

import java.util.ArrayList;

/** 
 * 用于数据库建表的类 
 */
public final class TableSchema {
    /** 存放建表Sql的列表 */
    private ArrayList createSqls = new ArrayList();
    /** 存放表2版本升级Sql的列表 */
    private ArrayList upgrade2Sqls = new ArrayList();
    private ArrayList upgrade3Sqls = new ArrayList();
    /** 表名 */
    private final String tableName;
    
    /** 构造函数 */
    public TableSchema(String _tableName, ArrayList _createSqls) {
        tableName = _tableName;
        // A null list leaves the empty default in place, so getCreateSqls never returns null.
        if (_createSqls != null) {
            createSqls = _createSqls;
        }
    }
    
    public final ArrayList getCreateSqls() {
        return createSqls;
    }

    public final ArrayList getUpgrade2Sqls() {
        return upgrade2Sqls;
    }

    public final ArrayList getUpgrade3Sqls() {
        return upgrade3Sqls;
    }
}
