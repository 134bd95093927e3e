/*
 * Maps PicsBean objects to rows of the SQLite table PICS_BEAN through greenDAO, keyed by an
 * autoincrement _id and holding three optional text columns. bindValues fills statements with the
 * id and the three strings, and the readEntity methods rebuild beans from a cursor slice that
 * starts at a given offset. After an insert the base class passes back the new rowid, and
 * updateKeyAfterInsert stores it in the bean, so a bean saved without an id then holds the id it
 * was given. Column order is shared by the Properties ordinals, the CREATE TABLE list, the bind
 * indexes and the cursor offsets.
 */
package com.eldero.android.product;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.eldero.android.product.component.splash.PicsBean;

/**
 * DAO for table "PICS_BEAN".
 */
public class PicsBeanDao extends AbstractDao<PicsBean, Long> {

    public static final String TABLENAME = "PICS_BEAN";

    /**
     * Properties of entity PicsBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key column is named _id, not ID, and Text, ordinal 3, maps to the quoted column
         * TEXT, which binds at index 4 and is read at offset+3.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Pic = new Property(1, String.class, "pic", false, "PIC");
        public final static Property Link = new Property(2, String.class, "link", false, "LINK");
        public final static Property Text = new Property(3, String.class, "text", false, "TEXT");
    }

    public PicsBeanDao(DaoConfig config) {
        super(config);
    }

    public PicsBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is an INTEGER PRIMARY KEY, so it is the table's rowid, and AUTOINCREMENT makes each
        // new id larger than any ever used: after ids 1 to 7, even with 7 deleted, the next is 8.
        // Every other column accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"PICS_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0
                "\"PIC\" TEXT," + // 1
                "\"LINK\" TEXT," + // 2
                "\"TEXT\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PICS_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PicsBean entity) {
        // Statements are reused, so clearing first turns each skipped null field into SQL NULL
        // instead of a leftover value from the previous bean.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id leaves binding 1 NULL, which makes SQLite assign a fresh rowid on insert.
            stmt.bindLong(1, id);
        }

        String pic = entity.getPic();
        if (pic != null) {
            stmt.bindString(2, pic);
        }

        String link = entity.getLink();
        if (link != null) {
            stmt.bindString(3, link);
        }

        String text = entity.getText();
        if (text != null) {
            stmt.bindString(4, text);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PicsBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String pic = entity.getPic();
        if (pic != null) {
            stmt.bindString(2, pic);
        }

        String link = entity.getLink();
        if (link != null) {
            stmt.bindString(3, link);
        }

        String text = entity.getText();
        if (text != null) {
            stmt.bindString(4, text);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null rather than 0 when the key column is NULL, so a row without an id cannot be
        // confused with id 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public PicsBean readEntity(Cursor cursor, int offset) {
        PicsBean entity = new PicsBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PicsBean entity, int offset) {
        // Every column is nullable here, so each one is checked with isNull before it is read and
        // a NULL column becomes a null field.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPic(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLink(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setText(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }

    @Override
    protected final Long updateKeyAfterInsert(PicsBean entity, long rowId) {
        // Writing the rowid back keeps the bean and the table in step: inserting a bean with a
        // null id that SQLite stores as row 8 leaves getId() returning 8.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PicsBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PicsBean entity) {
        // Only a bean with a non-null id counts as keyed; getKey above accepts a null entity, but
        // this method does not.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
