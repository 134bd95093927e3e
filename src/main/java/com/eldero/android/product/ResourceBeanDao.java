/*
 * Maps ResourceBean objects to the 25-column SQLite table RESOURCE_BEAN through greenDAO, keyed by
 * an autoincrement _id. Most columns are nullable text. ORDERID, ISCOMMENT and ISSEARCH are NOT
 * NULL integers backed by primitive ints, so they are always bound and read without null checks.
 * The greenDAO base class drives everything: it calls bindValues to fill insert and update
 * statements, calls the readEntity methods to turn cursor rows into beans, and then calls
 * updateKeyAfterInsert so that a freshly inserted bean carries its new id. The Properties ordinal,
 * the CREATE TABLE position, the bind index minus one and the cursor offset of each field must all
 * agree.
 */
package com.eldero.android.product;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.eldero.android.product.component.column.ResourceBean;

/**
 * DAO for table "RESOURCE_BEAN".
 */
public class ResourceBeanDao extends AbstractDao<ResourceBean, Long> {

    /**
     * createTable, dropTable and the statements built from Properties must all refer to this same
     * name.
     */
    public static final String TABLENAME = "RESOURCE_BEAN";

    /**
     * Properties of entity ResourceBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal n is the column's position in CREATE TABLE, its bind index n+1 and its
         * cursor column offset+n. Adding a field in the middle shifts every later index in
         * bindValues and readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ResourceId = new Property(1, String.class, "resourceId", false, "RESOURCE_ID");
        public final static Property ResourceName = new Property(2, String.class, "resourceName", false, "RESOURCE_NAME");
        public final static Property ResourceType = new Property(3, String.class, "resourceType", false, "RESOURCE_TYPE");
        public final static Property CommonType = new Property(4, String.class, "commonType", false, "COMMON_TYPE");
        public final static Property HudongType = new Property(5, String.class, "hudongType", false, "HUDONG_TYPE");
        public final static Property Inventtype = new Property(6, String.class, "inventtype", false, "INVENTTYPE");
        public final static Property HudongUrl = new Property(7, String.class, "hudongUrl", false, "HUDONG_URL");
        public final static Property Lightapptype = new Property(8, String.class, "lightapptype", false, "LIGHTAPPTYPE");
        public final static Property Lightappurl = new Property(9, String.class, "lightappurl", false, "LIGHTAPPURL");
        public final static Property Showtype = new Property(10, String.class, "showtype", false, "SHOWTYPE");
        public final static Property CateimgUrl = new Property(11, String.class, "cateimgUrl", false, "CATEIMG_URL");
        public final static Property Islogin = new Property(12, String.class, "islogin", false, "ISLOGIN");
        /**
         * One of only three int properties; ints cannot be null, which matches the NOT NULL
         * ORDERID column.
         */
        public final static Property Orderid = new Property(13, int.class, "orderid", false, "ORDERID");
        public final static Property Bannerid = new Property(14, String.class, "bannerid", false, "BANNERID");
        public final static Property Parid = new Property(15, String.class, "parid", false, "PARID");
        public final static Property Channelid = new Property(16, String.class, "channelid", false, "CHANNELID");
        public final static Property Cateid = new Property(17, String.class, "cateid", false, "CATEID");
        public final static Property Weibotype = new Property(18, String.class, "weibotype", false, "WEIBOTYPE");
        /**
         * Iscomment and Issearch are ints too, at ordinals 19 and 20, so they bind at 20 and 21
         * and are read at offset+19 and offset+20.
         */
        public final static Property Iscomment = new Property(19, int.class, "iscomment", false, "ISCOMMENT");
        public final static Property Issearch = new Property(20, int.class, "issearch", false, "ISSEARCH");
        public final static Property IsShow = new Property(21, String.class, "isShow", false, "IS_SHOW");
        public final static Property Isshowtopview = new Property(22, String.class, "isshowtopview", false, "ISSHOWTOPVIEW");
        public final static Property Time = new Property(23, String.class, "time", false, "TIME");
        public final static Property Applayout = new Property(24, String.class, "applayout", false, "APPLAYOUT");
    }

    public ResourceBeanDao(DaoConfig config) {
        // The session-less constructor passes only the table configuration to the base class.
        super(config);
    }

    public ResourceBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The trailing numbers match the Properties ordinals; keep them in step when you add or
        // reorder a column. _id is an INTEGER PRIMARY KEY with AUTOINCREMENT, so it is the rowid
        // and a new row gets an id larger than any ever used.
        db.execSQL("CREATE TABLE " + constraint + "\"RESOURCE_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0
                "\"RESOURCE_ID\" TEXT," + // 1
                "\"RESOURCE_NAME\" TEXT," + // 2
                "\"RESOURCE_TYPE\" TEXT," + // 3
                "\"COMMON_TYPE\" TEXT," + // 4
                "\"HUDONG_TYPE\" TEXT," + // 5
                "\"INVENTTYPE\" TEXT," + // 6
                "\"HUDONG_URL\" TEXT," + // 7
                "\"LIGHTAPPTYPE\" TEXT," + // 8
                "\"LIGHTAPPURL\" TEXT," + // 9
                "\"SHOWTYPE\" TEXT," + // 10
                "\"CATEIMG_URL\" TEXT," + // 11
                "\"ISLOGIN\" TEXT," + // 12
                "\"ORDERID\" INTEGER NOT NULL," + // 13
                "\"BANNERID\" TEXT," + // 14
                "\"PARID\" TEXT," + // 15
                "\"CHANNELID\" TEXT," + // 16
                "\"CATEID\" TEXT," + // 17
                "\"WEIBOTYPE\" TEXT," + // 18
                "\"ISCOMMENT\" INTEGER NOT NULL," + // 19
                "\"ISSEARCH\" INTEGER NOT NULL," + // 20
                "\"IS_SHOW\" TEXT," + // 21
                "\"ISSHOWTOPVIEW\" TEXT," + // 22
                "\"TIME\" TEXT," + // 23
                "\"APPLAYOUT\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL fail instead of
        // doing nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RESOURCE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ResourceBean entity) {
        // A compiled statement is reused for many beans, so clearing first turns every null field
        // skipped below into SQL NULL rather than the last bean's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Leaving _id unbound when it is null makes SQLite pick a new rowid on insert.
            stmt.bindLong(1, id);
        }

        String resourceId = entity.getResourceId();
        if (resourceId != null) {
            stmt.bindString(2, resourceId);
        }

        String resourceName = entity.getResourceName();
        if (resourceName != null) {
            stmt.bindString(3, resourceName);
        }

        String resourceType = entity.getResourceType();
        if (resourceType != null) {
            stmt.bindString(4, resourceType);
        }

        String commonType = entity.getCommonType();
        if (commonType != null) {
            stmt.bindString(5, commonType);
        }

        String hudongType = entity.getHudongType();
        if (hudongType != null) {
            stmt.bindString(6, hudongType);
        }

        String inventtype = entity.getInventtype();
        if (inventtype != null) {
            stmt.bindString(7, inventtype);
        }

        String hudongUrl = entity.getHudongUrl();
        if (hudongUrl != null) {
            stmt.bindString(8, hudongUrl);
        }

        String lightapptype = entity.getLightapptype();
        if (lightapptype != null) {
            stmt.bindString(9, lightapptype);
        }

        String lightappurl = entity.getLightappurl();
        if (lightappurl != null) {
            stmt.bindString(10, lightappurl);
        }

        String showtype = entity.getShowtype();
        if (showtype != null) {
            stmt.bindString(11, showtype);
        }

        String cateimgUrl = entity.getCateimgUrl();
        if (cateimgUrl != null) {
            stmt.bindString(12, cateimgUrl);
        }

        String islogin = entity.getIslogin();
        if (islogin != null) {
            stmt.bindString(13, islogin);
        }
        // Orderid is ordinal 13, so it binds at 14; it is bound even when 0, since the int has no
        // null form and the column is NOT NULL.
        stmt.bindLong(14, entity.getOrderid());

        String bannerid = entity.getBannerid();
        if (bannerid != null) {
            stmt.bindString(15, bannerid);
        }

        String parid = entity.getParid();
        if (parid != null) {
            stmt.bindString(16, parid);
        }

        String channelid = entity.getChannelid();
        if (channelid != null) {
            stmt.bindString(17, channelid);
        }

        String cateid = entity.getCateid();
        if (cateid != null) {
            stmt.bindString(18, cateid);
        }

        String weibotype = entity.getWeibotype();
        if (weibotype != null) {
            stmt.bindString(19, weibotype);
        }
        // Iscomment and Issearch are bound unconditionally for the same reason as Orderid:
        // primitive ints bound into NOT NULL columns.
        stmt.bindLong(20, entity.getIscomment());
        stmt.bindLong(21, entity.getIssearch());

        String isShow = entity.getIsShow();
        if (isShow != null) {
            stmt.bindString(22, isShow);
        }

        String isshowtopview = entity.getIsshowtopview();
        if (isshowtopview != null) {
            stmt.bindString(23, isshowtopview);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(24, time);
        }

        String applayout = entity.getApplayout();
        if (applayout != null) {
            stmt.bindString(25, applayout);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ResourceBean entity) {
        // Keep this overload identical to the DatabaseStatement one above; a change made to only
        // one of them would store beans differently depending on the statement type used.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String resourceId = entity.getResourceId();
        if (resourceId != null) {
            stmt.bindString(2, resourceId);
        }

        String resourceName = entity.getResourceName();
        if (resourceName != null) {
            stmt.bindString(3, resourceName);
        }

        String resourceType = entity.getResourceType();
        if (resourceType != null) {
            stmt.bindString(4, resourceType);
        }

        String commonType = entity.getCommonType();
        if (commonType != null) {
            stmt.bindString(5, commonType);
        }

        String hudongType = entity.getHudongType();
        if (hudongType != null) {
            stmt.bindString(6, hudongType);
        }

        String inventtype = entity.getInventtype();
        if (inventtype != null) {
            stmt.bindString(7, inventtype);
        }

        String hudongUrl = entity.getHudongUrl();
        if (hudongUrl != null) {
            stmt.bindString(8, hudongUrl);
        }

        String lightapptype = entity.getLightapptype();
        if (lightapptype != null) {
            stmt.bindString(9, lightapptype);
        }

        String lightappurl = entity.getLightappurl();
        if (lightappurl != null) {
            stmt.bindString(10, lightappurl);
        }

        String showtype = entity.getShowtype();
        if (showtype != null) {
            stmt.bindString(11, showtype);
        }

        String cateimgUrl = entity.getCateimgUrl();
        if (cateimgUrl != null) {
            stmt.bindString(12, cateimgUrl);
        }

        String islogin = entity.getIslogin();
        if (islogin != null) {
            stmt.bindString(13, islogin);
        }
        // Same as in the other overload: Orderid, ordinal 13, binds at index 14 with no null
        // check.
        stmt.bindLong(14, entity.getOrderid());

        String bannerid = entity.getBannerid();
        if (bannerid != null) {
            stmt.bindString(15, bannerid);
        }

        String parid = entity.getParid();
        if (parid != null) {
            stmt.bindString(16, parid);
        }

        String channelid = entity.getChannelid();
        if (channelid != null) {
            stmt.bindString(17, channelid);
        }

        String cateid = entity.getCateid();
        if (cateid != null) {
            stmt.bindString(18, cateid);
        }

        String weibotype = entity.getWeibotype();
        if (weibotype != null) {
            stmt.bindString(19, weibotype);
        }
        // Bind indexes 20 and 21 here must match ordinals 19 and 20 for Iscomment and Issearch.
        stmt.bindLong(20, entity.getIscomment());
        stmt.bindLong(21, entity.getIssearch());

        String isShow = entity.getIsShow();
        if (isShow != null) {
            stmt.bindString(22, isShow);
        }

        String isshowtopview = entity.getIsshowtopview();
        if (isshowtopview != null) {
            stmt.bindString(23, isshowtopview);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(24, time);
        }

        String applayout = entity.getApplayout();
        if (applayout != null) {
            stmt.bindString(25, applayout);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at the first column of this entity's slice, so offset 0 reads _id; NULL
        // becomes null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ResourceBean readEntity(Cursor cursor, int offset) {
        // Builds a fresh bean and reuses the three-argument overload, so new reads and refreshes
        // share one column mapping.
        ResourceBean entity = new ResourceBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ResourceBean entity, int offset) {
        // offset lets this bean's columns start after other columns in the same row, for example
        // at offset 3 column _id is read from cursor index 3 and APPLAYOUT from index 27.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setResourceId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setResourceName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setResourceType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCommonType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setHudongType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setInventtype(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setHudongUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLightapptype(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLightappurl(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setShowtype(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCateimgUrl(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setIslogin(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        // Read with no isNull check, because ORDERID is NOT NULL and maps to a primitive int.
        entity.setOrderid(cursor.getInt(offset + 13));
        entity.setBannerid(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setParid(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setChannelid(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setCateid(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setWeibotype(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        // ISCOMMENT and ISSEARCH, at offsets 19 and 20, are read directly as ints for the same
        // reason as ORDERID.
        entity.setIscomment(cursor.getInt(offset + 19));
        entity.setIssearch(cursor.getInt(offset + 20));
        entity.setIsShow(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setIsshowtopview(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setTime(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        // APPLAYOUT is the last column, ordinal 24, so the slice for one bean spans offset through
        // offset+24.
        entity.setApplayout(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
     }

    @Override
    protected final Long updateKeyAfterInsert(ResourceBean entity, long rowId) {
        // Stores the new rowid in the bean, so after an insert that SQLite gives row 42, getId()
        // returns 42 and later updates can find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ResourceBean entity) {
        // Returns null both for a null entity and for a bean that has not been inserted yet.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ResourceBean entity) {
        // A bean with a null id has not been stored yet; this check needs a non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets the base class refill an existing ResourceBean through the three-argument
        // readEntity rather than only build new ones.
        return true;
    }
    
}
