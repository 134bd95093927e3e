/*
 * Maps MySubscribeBean objects to rows of the SQLite table MY_SUBSCRIBE_BEAN through greenDAO,
 * keyed by the text column RESOURCEID rather than by a rowid. The greenDAO base class calls
 * bindValues to fill insert and update statements, calls readEntity to turn cursor rows back into
 * beans, and uses getKey, hasKey and updateKeyAfterInsert to track identity. The Properties
 * ordinals, the CREATE TABLE column order, the 1-based bind indexes and the 0-based cursor offsets
 * all describe the same order, so they must change together.
 */
package com.eldero.android.product;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.eldero.android.product.component.subscribe.bean.MySubscribeBean;

/**
 * DAO for table "MY_SUBSCRIBE_BEAN".
 */
public class MySubscribeBeanDao extends AbstractDao<MySubscribeBean, String> {

    /**
     * createTable and dropTable hard-code the same name rather than using this constant, so
     * renaming the table means editing all three.
     */
    public static final String TABLENAME = "MY_SUBSCRIBE_BEAN";

    /**
     * Properties of entity MySubscribeBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal n is bind index n+1 and cursor column offset+n below, so the key Resourceid,
         * ordinal 0, binds at 1 and is read at offset 0.
         */
        public final static Property Resourceid = new Property(0, String.class, "resourceid", true, "RESOURCEID");
        public final static Property Oprtime = new Property(1, String.class, "oprtime", false, "OPRTIME");
        public final static Property Topid = new Property(2, int.class, "topid", false, "TOPID");
    }

    public MySubscribeBeanDao(DaoConfig config) {
        super(config);
    }

    public MySubscribeBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because RESOURCEID is NOT NULL, a bean whose resourceid is null leaves binding 1 empty
        // and SQLite rejects the row, and a second plain insert with an existing resourceid breaks
        // the primary key.
        db.execSQL("CREATE TABLE " + constraint + "\"MY_SUBSCRIBE_BEAN\" (" + //
                "\"RESOURCEID\" TEXT PRIMARY KEY NOT NULL," + // 0
                "\"OPRTIME\" TEXT," + // 1
                "\"TOPID\" INTEGER NOT NULL);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MY_SUBSCRIBE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MySubscribeBean entity) {
        // Compiled statements are reused across entities, so clearing first makes every skipped
        // null field go in as SQL NULL instead of the previous entity's value.
        stmt.clearBindings();

        String resourceid = entity.getResourceid();
        if (resourceid != null) {
            stmt.bindString(1, resourceid);
        }

        String oprtime = entity.getOprtime();
        if (oprtime != null) {
            stmt.bindString(2, oprtime);
        }
        // Always bound, because a primitive int has no null case and TOPID forbids NULL.
        stmt.bindLong(3, entity.getTopid());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MySubscribeBean entity) {
        stmt.clearBindings();

        String resourceid = entity.getResourceid();
        if (resourceid != null) {
            stmt.bindString(1, resourceid);
        }

        String oprtime = entity.getOprtime();
        if (oprtime != null) {
            stmt.bindString(2, oprtime);
        }
        stmt.bindLong(3, entity.getTopid());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public MySubscribeBean readEntity(Cursor cursor, int offset) {
        MySubscribeBean entity = new MySubscribeBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MySubscribeBean entity, int offset) {
        entity.setResourceid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setOprtime(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTopid(cursor.getInt(offset + 2));
     }

    @Override
    protected final String updateKeyAfterInsert(MySubscribeBean entity, long rowId) {
        // The key is the bean's own resourceid and not SQLite's rowId, so nothing is written back
        // and rowId is ignored.
        return entity.getResourceid();
    }

    @Override
    public String getKey(MySubscribeBean entity) {
        if(entity != null) {
            return entity.getResourceid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MySubscribeBean entity) {
        // A null resourceid counts as having no key; unlike getKey, this dereferences the entity
        // and needs it non-null.
        return entity.getResourceid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
