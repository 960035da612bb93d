/*
 * Lazily compiles and caches four SQLiteStatements for one table, built by SqlUtils from the table
 * name, column names and where-columns given to the constructor. Each getter compiles its
 * statement the first time it finds its field null, doing the compile outside the lock and only
 * the store inside synchronized(this). If two threads race, the first to store wins and the other
 * closes its own compiled copy, so one statement per kind stays cached and is returned on later
 * calls.
 */
package com.ss.android.socialbase.downloader.cache;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.utils.SqlUtils;

/**
 * SQL语句缓存类，提供数据库操作语句的缓存管理
 * 实现数据库编译语句的复用
 */
public class StatementCache {
    private final SQLiteDatabase database;           // SQLite数据库实例：数据库操作入口
    private final String tableName;                  // 表名：目标数据表名称
    private final String[] columnNames;              // 列名数组：需要操作的列名
    private final String[] whereColumns;             // 条件列名数组

    /**
     * Null until the matching getter first runs; once set, this class never replaces or closes it.
     */
    private SQLiteStatement prefixedStatement;       // 语句缓存：带前缀编译好的SQL语句
    private SQLiteStatement selectStatement;         // 语句缓存：由表名和条件列编译好的SQL语句
    private SQLiteStatement updateStatement;         // 语句缓存：由表名、列名和条件列编译好的SQL语句
    private SQLiteStatement deleteStatement;         // 语句缓存：由表名、列名和条件列编译好的SQL语句

    /**
     * SQL语句缓存构造函数
     * @param database 数据库实例：SQLite数据库对象
     * @param tableName 表名：目标表名称
     * @param columnNames 列名数组：操作字段列表
     * @param whereColumns 条件列名数组
     */
    public StatementCache(SQLiteDatabase database, String tableName, String[] columnNames, String[] whereColumns) {
        this.database = database;
        this.tableName = tableName;
        this.columnNames = columnNames;
        this.whereColumns = whereColumns;
    }

    /**
     * 获取带前缀的语句
     * @return SQLiteStatement SQL语句对象
     */
    public SQLiteStatement getPrefixedStatement() {
        // Fast path without locking: after the first store every call returns the cached statement
        // directly.
        if(prefixedStatement == null) {
            // 构建SQL
            String prefixedSql = SqlUtils.createSqlWithPrefix(decrypt_string.decrypt(new int[]{17181,84,83,78,88,79,73,61,84,83,73,82,61}), tableName, columnNames);
            
            // 编译语句
            SQLiteStatement statement = database.compileStatement(prefixedSql);
            
            // 线程安全的单例模式
            synchronized(this) {
                // Rechecked under the lock because another thread may have stored its statement
                // after the unlocked check.
                if(prefixedStatement == null) {
                    prefixedStatement = statement;
                }
            }
            
            // 如果其他线程已经创建了语句，释放当前语句
            if(prefixedStatement != statement) {
                // Closing the losing copy keeps one compiled statement open for this kind; the
                // stored one is never the one closed.
                statement.close();
            }
        }
        
        return prefixedStatement;
    }

    /**
     * 获取由表名和条件列构建的语句
     * @return SQLiteStatement SQL语句对象
     */
    public SQLiteStatement getSelectStatement() {
        if(selectStatement == null) {
            // 构建SQL
            String selectSql = SqlUtils.createSelectSql(tableName, whereColumns);
            
            // 编译语句
            SQLiteStatement statement = database.compileStatement(selectSql);
            
            // 线程安全的单例模式
            synchronized(this) {
                if(selectStatement == null) {
                    selectStatement = statement;
                }
            }
            
            // 如果其他线程已经创建了语句，释放当前语句
            if(selectStatement != statement) {
                statement.close();
            }
        }
        
        return selectStatement;
    }

    /**
     * 获取由表名、列名和条件列构建的语句
     * @return SQLiteStatement SQL语句对象
     */
    public SQLiteStatement getUpdateStatement() {
        if(updateStatement == null) {
            // 构建SQL
            String updateSql = SqlUtils.createUpdateSql(tableName, columnNames, whereColumns);
            
            // 编译语句
            SQLiteStatement statement = database.compileStatement(updateSql);
            
            // 线程安全的单例模式
            synchronized(this) {
                if(updateStatement == null) {
                    updateStatement = statement;
                }
            }
            
            // 如果其他线程已经创建了语句，释放当前语句
            if(updateStatement != statement) {
                statement.close();
            }
        }
        
        return updateStatement;
    }

    /**
     * 获取由表名、列名和条件列构建的另一语句
     * @return SQLiteStatement SQL语句对象
     */
    public SQLiteStatement getDeleteStatement() {
        if(deleteStatement == null) {
            // 构建SQL
            String deleteSql = SqlUtils.createDeleteSql(tableName, columnNames, whereColumns);
            
            // 编译语句
            SQLiteStatement statement = database.compileStatement(deleteSql);
            
            // 线程安全的单例模式
            synchronized(this) {
                if(deleteStatement == null) {
                    deleteStatement = statement;
                }
            }
            
            // 如果其他线程已经创建了语句，释放当前语句
            if(deleteStatement != statement) {
                statement.close();
            }
        }
        
        return deleteStatement;
    }
}
