package com.eldero.android.product.component.offlineDownLoad.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * Each call below reopens a readable or writable database and keeps the latest handle in
 * sqLiteDatabase, shared with insertBatch. The helper's database is one handle for every thread,
 * so none of them closes it.
 */
public abstract class DBHelper extends SQLiteOpenHelper {
    private SQLiteDatabase sqLiteDatabase;

    public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                    int version) {
        super(context, name, factory, version);
    }

    /**
     * The caller owns the returned cursor and must close it.
     */
    public Cursor query(String sql, String[] selectionArgs) {
        sqLiteDatabase = getReadableDatabase();
        return sqLiteDatabase.rawQuery(sql, selectionArgs);
    }

    /**
     * 执行查询
     *
     * @param table
     * @param columns
     * @param selection
     * @param selectionArgs
     * @param groupBy
     * @param having
     * @param orderBy
     * @return
     */
    public Cursor query(String table, String[] columns, String selection,
                        String[] selectionArgs, String groupBy, String having,
                        String orderBy) {
        sqLiteDatabase = getReadableDatabase();
        return sqLiteDatabase.query(table, columns, selection, selectionArgs,
                groupBy, having, orderBy);
    }

    /**
     * 执行查询
     *
     * @param table
     * @param columns
     * @param selection
     * @param selectionArgs
     * @param groupBy
     * @param having
     * @param orderBy
     * @param limit
     * @return
     */
    public Cursor query(String table, String[] columns, String selection,
                        String[] selectionArgs, String groupBy, String having,
                        String orderBy, String limit) {
        sqLiteDatabase = getReadableDatabase();
        return sqLiteDatabase.query(table, columns, selection, selectionArgs,
                groupBy, having, orderBy, limit);
    }

    /**
     * 执行插入
     *
     * @param table
     * @param nullColumnHack
     * @param values
     * @return
     */
    public long insert(String table, String nullColumnHack, ContentValues values) {
        sqLiteDatabase = getWritableDatabase();
        return sqLiteDatabase.insert(table, nullColumnHack, values);
    }

    /**
     * 批量执行插入
     *
     * @param table
     * @param nullColumnHack
     * @param value          要插入的数据
     */
    public void insertBatch(final String table, final String nullColumnHack, final ArrayList<ContentValues> value) {
        // Locks on this helper so that only one batch at a time begins, ends and closes a
        // transaction on the shared handle.
        synchronized (DBHelper.this) {
            // Reopens only when no handle is cached or it has been closed.
            if (sqLiteDatabase == null || !sqLiteDatabase.isOpen()) {
                sqLiteDatabase = getWritableDatabase();
            }
            sqLiteDatabase.beginTransaction();
            try {
                for (int i = 0; i < value.size(); i++) {
                    sqLiteDatabase.insert(table, nullColumnHack, value.get(i));
                }
                // Reached only if no insert threw. insert reports constraint failures as -1
                // instead of throwing, so those rows are skipped and the rest still commit.
                sqLiteDatabase.setTransactionSuccessful();
            } catch (Exception e) {
                // 插入失败时事务回滚，不向外抛出
            } finally {
                // Without setTransactionSuccessful, endTransaction rolls back the whole batch.
                sqLiteDatabase.endTransaction();
            }
        }

    }

    /**
     * 执行更新
     *
     * @param table
     * @param values
     * @param whereClause
     * @param whereArgs
     * @return
     */
    public long update(String table, ContentValues values, String whereClause,
                       String[] whereArgs) {
        sqLiteDatabase = getWritableDatabase();
        return sqLiteDatabase.update(table, values, whereClause, whereArgs);
    }

    /**
     * 执行删除
     *
     * @param table
     * @param whereClause
     * @param whereArgs
     * @return
     */
    public int delete(String table, String whereClause, String[] whereArgs) {
        sqLiteDatabase = getWritableDatabase();
        return sqLiteDatabase.delete(table, whereClause, whereArgs);
    }

    /**
     * 执行原始的SQL语句
     *
     * @param sql
     * @param bindArgs
     */
    public void execSQL(String sql, Object[] bindArgs) {
        sqLiteDatabase = getWritableDatabase();
        sqLiteDatabase.execSQL(sql, bindArgs);
    }

    /**
     * 执行SQL语句
     *
     * @param sql
     */
    public void execSQL(String sql) {
        sqLiteDatabase = getWritableDatabase();
        sqLiteDatabase.execSQL(sql);
    }
}
