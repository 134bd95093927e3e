/*
 * Maps SubscribeClassifyBean objects to and from rows of a four-column SQLite table through
 * greenDAO's AbstractDao. Writes go through bindValues, which copies the getters into statement
 * parameters 1 to 4. Reads go through readEntity, which copies cursor columns back through the
 * setters. Both follow the column order fixed in Properties and createTable. The table has no
 * primary key, so the key type is Void and every key hook returns null.
 */
package com.eldero.android.product;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.eldero.android.product.component.subscribe.bean.SubscribeClassifyBean;

/**
 * DAO for table "SUBSCRIBE_CLASSIFY_BEAN".
 */
public class SubscribeClassifyBeanDao extends AbstractDao<SubscribeClassifyBean, Void> {

    public static final String TABLENAME = "SUBSCRIBE_CLASSIFY_BEAN";

    /**
     * Properties of entity SubscribeClassifyBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument of each Property is its column position. It equals the cursor offset
         * added in readEntity and is one less than the parameter index used in bindValues, so
         * reordering a column means changing all three places together.
         */
        public final static Property Classid = new Property(0, String.class, "classid", false, "CLASSID");
        public final static Property Classname = new Property(1, String.class, "classname", false, "CLASSNAME");
        public final static Property Orderid = new Property(2, String.class, "orderid", false, "ORDERID");
        public final static Property Classbgcolor = new Property(3, String.class, "classbgcolor", false, "CLASSBGCOLOR");
    }

    public SubscribeClassifyBeanDao(DaoConfig config) {
        super(config);
    }

    public SubscribeClassifyBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL becomes CREATE TABLE IF NOT EXISTS, so running it against
        // an existing table does nothing; with false, SQLite raises an error if the table is
        // already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SUBSCRIBE_CLASSIFY_BEAN\" (" + //
                "\"CLASSID\" TEXT," + // 0
                "\"CLASSNAME\" TEXT," + // 1
                "\"ORDERID\" TEXT," + // 2
                "\"CLASSBGCOLOR\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SUBSCRIBE_CLASSIFY_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SubscribeClassifyBean entity) {
        // Clearing first resets every parameter to NULL, so a field skipped below because it is
        // null is written as NULL rather than keeping a value bound for an earlier entity on the
        // same statement.
        stmt.clearBindings();

        String classid = entity.getClassid();
        if (classid != null) {
            stmt.bindString(1, classid);
        }

        String classname = entity.getClassname();
        if (classname != null) {
            stmt.bindString(2, classname);
        }

        String orderid = entity.getOrderid();
        if (orderid != null) {
            stmt.bindString(3, orderid);
        }

        String classbgcolor = entity.getClassbgcolor();
        if (classbgcolor != null) {
            stmt.bindString(4, classbgcolor);
        }
    }

    /**
     * Performs the same binding as the DatabaseStatement overload, but against Android's
     * SQLiteStatement; the two must stay identical or rows written through either path would
     * differ.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SubscribeClassifyBean entity) {
        stmt.clearBindings();

        String classid = entity.getClassid();
        if (classid != null) {
            stmt.bindString(1, classid);
        }

        String classname = entity.getClassname();
        if (classname != null) {
            stmt.bindString(2, classname);
        }

        String orderid = entity.getOrderid();
        if (orderid != null) {
            stmt.bindString(3, orderid);
        }

        String classbgcolor = entity.getClassbgcolor();
        if (classbgcolor != null) {
            stmt.bindString(4, classbgcolor);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    @Override
    public SubscribeClassifyBean readEntity(Cursor cursor, int offset) {
        SubscribeClassifyBean entity = new SubscribeClassifyBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SubscribeClassifyBean entity, int offset) {
        // offset is where this entity's columns begin in the cursor row. With offset 0, CLASSID is
        // column 0; with offset 4, CLASSID is column 4 and CLASSBGCOLOR is column 7. A NULL column
        // is mapped to a null field.
        entity.setClassid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setClassname(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setOrderid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setClassbgcolor(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }

    @Override
    protected final Void updateKeyAfterInsert(SubscribeClassifyBean entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(SubscribeClassifyBean entity) {
        return null;
    }

    @Override
    public boolean hasKey(SubscribeClassifyBean entity) {
        // TODO
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
