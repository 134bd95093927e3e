/*
 * Maps LightAppBean objects to the LIGHT_APP_BEAN table, with a Long key that SQLite assigns on
 * insert. Properties, createTable, bindValues and readEntity share one column order: field n is
 * statement parameter n + 1 and cursor column offset + n. Every field other than the key is
 * nullable text, bound only when non-null and read back as null from a NULL column. After an
 * insert, the new row id is copied onto the entity.
 */
package com.eldero.android.product;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.eldero.android.product.component.lightapp.LightAppBean;

/**
 * DAO for table "LIGHT_APP_BEAN".
 */
public class LightAppBeanDao extends AbstractDao<LightAppBean, Long> {

    /**
     * The library builds its own statements from this constant, so it must match the quoted table
     * name in createTable and dropTable.
     */
    public static final String TABLENAME = "LIGHT_APP_BEAN";

    /**
     * Properties of entity LightAppBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key property is ordinal 0 and maps to column _id; its Long type allows null until a
         * row has been stored.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Appid = new Property(1, String.class, "appid", false, "APPID");
        public final static Property Resourceid = new Property(2, String.class, "resourceid", false, "RESOURCEID");
        public final static Property Appname = new Property(3, String.class, "appname", false, "APPNAME");
        public final static Property Url = new Property(4, String.class, "url", false, "URL");
        public final static Property Iconpath = new Property(5, String.class, "iconpath", false, "ICONPATH");
        public final static Property Isopen = new Property(6, String.class, "isopen", false, "ISOPEN");
        public final static Property Isshowtopview = new Property(7, String.class, "isshowtopview", false, "ISSHOWTOPVIEW");
        public final static Property Hudongtype = new Property(8, String.class, "hudongtype", false, "HUDONGTYPE");
        public final static Property Lightapptype = new Property(9, String.class, "lightapptype", false, "LIGHTAPPTYPE");
        public final static Property CollectionTime = new Property(10, String.class, "collectionTime", false, "COLLECTION_TIME");
        /**
         * MARK is ordinal 11, the last column. A new property would take ordinal 12 and need
         * matching lines in createTable, both bindValues overloads and readEntity.
         */
        public final static Property Mark = new Property(11, String.class, "mark", false, "MARK");
    }

    /**
     * This constructor takes only the config, without a DaoSession.
     */
    public LightAppBeanDao(DaoConfig config) {
        super(config);
    }

    public LightAppBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when ifNotExists is true; otherwise, creating over an
        // existing table raises an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id INTEGER PRIMARY KEY AUTOINCREMENT is SQLite's rowid alias, so a NULL id on insert
        // gets a new number that is never reused after deletes. All other columns are TEXT with no
        // constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"LIGHT_APP_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0
                "\"APPID\" TEXT," + // 1
                "\"RESOURCEID\" TEXT," + // 2
                "\"APPNAME\" TEXT," + // 3
                "\"URL\" TEXT," + // 4
                "\"ICONPATH\" TEXT," + // 5
                "\"ISOPEN\" TEXT," + // 6
                "\"ISSHOWTOPVIEW\" TEXT," + // 7
                "\"HUDONGTYPE\" TEXT," + // 8
                "\"LIGHTAPPTYPE\" TEXT," + // 9
                "\"COLLECTION_TIME\" TEXT," + // 10
                "\"MARK\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS makes dropping a missing table do nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LIGHT_APP_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LightAppBean entity) {
        // Reused statements keep old bindings, so they are cleared first. The null fields skipped
        // below then go in as NULL instead of the prior row's values.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id stays unbound, so SQLite chooses the key and updateKeyAfterInsert stores
            // it back on the entity.
            stmt.bindLong(1, id);
        }

        String appid = entity.getAppid();
        if (appid != null) {
            // Parameters are 1-based: APPID, ordinal 1, is parameter 2, and MARK, ordinal 11, is
            // parameter 12.
            stmt.bindString(2, appid);
        }

        String resourceid = entity.getResourceid();
        if (resourceid != null) {
            stmt.bindString(3, resourceid);
        }

        String appname = entity.getAppname();
        if (appname != null) {
            stmt.bindString(4, appname);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(5, url);
        }

        String iconpath = entity.getIconpath();
        if (iconpath != null) {
            stmt.bindString(6, iconpath);
        }

        String isopen = entity.getIsopen();
        if (isopen != null) {
            stmt.bindString(7, isopen);
        }

        String isshowtopview = entity.getIsshowtopview();
        if (isshowtopview != null) {
            stmt.bindString(8, isshowtopview);
        }

        String hudongtype = entity.getHudongtype();
        if (hudongtype != null) {
            stmt.bindString(9, hudongtype);
        }

        String lightapptype = entity.getLightapptype();
        if (lightapptype != null) {
            stmt.bindString(10, lightapptype);
        }

        String collectionTime = entity.getCollectionTime();
        if (collectionTime != null) {
            stmt.bindString(11, collectionTime);
        }

        String mark = entity.getMark();
        if (mark != null) {
            stmt.bindString(12, mark);
        }
    }

    /**
     * Same mapping as the DatabaseStatement overload, for Android's SQLiteStatement; both must
     * change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, LightAppBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String appid = entity.getAppid();
        if (appid != null) {
            stmt.bindString(2, appid);
        }

        String resourceid = entity.getResourceid();
        if (resourceid != null) {
            stmt.bindString(3, resourceid);
        }

        String appname = entity.getAppname();
        if (appname != null) {
            stmt.bindString(4, appname);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(5, url);
        }

        String iconpath = entity.getIconpath();
        if (iconpath != null) {
            stmt.bindString(6, iconpath);
        }

        String isopen = entity.getIsopen();
        if (isopen != null) {
            stmt.bindString(7, isopen);
        }

        String isshowtopview = entity.getIsshowtopview();
        if (isshowtopview != null) {
            stmt.bindString(8, isshowtopview);
        }

        String hudongtype = entity.getHudongtype();
        if (hudongtype != null) {
            stmt.bindString(9, hudongtype);
        }

        String lightapptype = entity.getLightapptype();
        if (lightapptype != null) {
            stmt.bindString(10, lightapptype);
        }

        String collectionTime = entity.getCollectionTime();
        if (collectionTime != null) {
            stmt.bindString(11, collectionTime);
        }

        String mark = entity.getMark();
        if (mark != null) {
            stmt.bindString(12, mark);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The first column of this entity's block holds the key; NULL there gives a null Long.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public LightAppBean readEntity(Cursor cursor, int offset) {
        LightAppBean entity = new LightAppBean();
        // Shares the column mapping of the three-argument overload rather than repeating it.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LightAppBean entity, int offset) {
        // With offset 4, _id is read from column 4, APPNAME from column 7 and MARK from column 15.
        // Each NULL column becomes a null field.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAppid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setResourceid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAppname(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIconpath(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIsopen(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIsshowtopview(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setHudongtype(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLightapptype(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCollectionTime(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setMark(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }

    @Override
    protected final Long updateKeyAfterInsert(LightAppBean entity, long rowId) {
        // The new row's rowid is the _id value, so it is set on the entity and returned as the
        // key. With an explicit id, the two match.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LightAppBean entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LightAppBean entity) {
        // True once an id exists, whether set by the caller or written back after an insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Fixed at true, which lets the library alter LightAppBean instances it holds, as
        // updateKeyAfterInsert does.
        return true;
    }
    
}
