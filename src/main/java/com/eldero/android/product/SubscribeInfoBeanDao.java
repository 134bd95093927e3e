/*
 * Maps SubscribeInfoBean objects to and from a twenty-column SQLite table through greenDAO's
 * AbstractDao. Eighteen columns are nullable TEXT; the last two, a boolean flag and an int, are
 * INTEGER NOT NULL. bindValues writes the getters into parameters 1 to 20 in the order declared in
 * Properties and createTable. readEntity reads the same positions back through the setters,
 * starting at a caller-supplied offset. The table has no primary key, so the key type is Void and
 * every key hook returns null.
 */
package com.eldero.android.product;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.eldero.android.product.component.subscribe.bean.SubscribeInfoBean;

/**
 * DAO for table "SUBSCRIBE_INFO_BEAN".
 */
public class SubscribeInfoBeanDao extends AbstractDao<SubscribeInfoBean, Void> {

    /**
     * Kept equal to the quoted table name written out in createTable and dropTable.
     */
    public static final String TABLENAME = "SUBSCRIBE_INFO_BEAN";

    /**
     * Properties of entity SubscribeInfoBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals run from 0 to 19 with no gaps. Each ordinal is the cursor offset used in
         * readEntity and is one less than the bind index used in bindValues.
         */
        public final static Property Resourceid = new Property(0, String.class, "resourceid", false, "RESOURCEID");
        public final static Property Resourcename = new Property(1, String.class, "resourcename", false, "RESOURCENAME");
        public final static Property Cateimgurl = new Property(2, String.class, "cateimgurl", false, "CATEIMGURL");
        public final static Property Resourcetype = new Property(3, String.class, "resourcetype", false, "RESOURCETYPE");
        public final static Property Commontype = new Property(4, String.class, "commontype", false, "COMMONTYPE");
        public final static Property Hudongtype = new Property(5, String.class, "hudongtype", false, "HUDONGTYPE");
        public final static Property Hudongurl = new Property(6, String.class, "hudongurl", false, "HUDONGURL");
        public final static Property Classid = new Property(7, String.class, "classid", false, "CLASSID");
        public final static Property Parid = new Property(8, String.class, "parid", false, "PARID");
        public final static Property Inventtype = new Property(9, String.class, "inventtype", false, "INVENTTYPE");
        public final static Property Lightappurl = new Property(10, String.class, "lightappurl", false, "LIGHTAPPURL");
        public final static Property Issearch = new Property(11, String.class, "issearch", false, "ISSEARCH");
        public final static Property Islogin = new Property(12, String.class, "islogin", false, "ISLOGIN");
        public final static Property Bannerid = new Property(13, String.class, "bannerid", false, "BANNERID");
        public final static Property Iscomment = new Property(14, String.class, "iscomment", false, "ISCOMMENT");
        public final static Property Weibotype = new Property(15, String.class, "weibotype", false, "WEIBOTYPE");
        public final static Property Orderid = new Property(16, String.class, "orderid", false, "ORDERID");
        public final static Property Ordertype = new Property(17, String.class, "ordertype", false, "ORDERTYPE");
        /**
         * Declared as a primitive boolean, so it is never null. It is stored as INTEGER 1 or 0
         * rather than as TEXT.
         */
        public final static Property IsSubscribed = new Property(18, boolean.class, "isSubscribed", false, "IS_SUBSCRIBED");
        /**
         * A primitive int that maps to an INTEGER NOT NULL column, so every row has a value.
         */
        public final static Property Topid = new Property(19, int.class, "topid", false, "TOPID");
    }

    public SubscribeInfoBeanDao(DaoConfig config) {
        super(config);
    }

    /**
     * The DaoSession variant hands the owning session to the base class; the single-argument form
     * takes only the DaoConfig.
     */
    public SubscribeInfoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // A true ifNotExists adds IF NOT EXISTS, which makes repeated creation a no-op; a false
        // value lets SQLite report an error when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order in this statement must match the Property ordinals; the trailing
        // numbers show the ordinal of each column.
        db.execSQL("CREATE TABLE " + constraint + "\"SUBSCRIBE_INFO_BEAN\" (" + //
                "\"RESOURCEID\" TEXT," + // 0
                "\"RESOURCENAME\" TEXT," + // 1
                "\"CATEIMGURL\" TEXT," + // 2
                "\"RESOURCETYPE\" TEXT," + // 3
                "\"COMMONTYPE\" TEXT," + // 4
                "\"HUDONGTYPE\" TEXT," + // 5
                "\"HUDONGURL\" TEXT," + // 6
                "\"CLASSID\" TEXT," + // 7
                "\"PARID\" TEXT," + // 8
                "\"INVENTTYPE\" TEXT," + // 9
                "\"LIGHTAPPURL\" TEXT," + // 10
                "\"ISSEARCH\" TEXT," + // 11
                "\"ISLOGIN\" TEXT," + // 12
                "\"BANNERID\" TEXT," + // 13
                "\"ISCOMMENT\" TEXT," + // 14
                "\"WEIBOTYPE\" TEXT," + // 15
                "\"ORDERID\" TEXT," + // 16
                "\"ORDERTYPE\" TEXT," + // 17
                "\"IS_SUBSCRIBED\" INTEGER NOT NULL," + // 18
                "\"TOPID\" INTEGER NOT NULL);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists turns dropping a missing table into a no-op instead of an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SUBSCRIBE_INFO_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SubscribeInfoBean entity) {
        // Clearing resets all twenty parameters to NULL. Each nullable string skipped below is
        // therefore written as NULL instead of inheriting a value from an earlier bind on this
        // statement.
        stmt.clearBindings();

        // Each string getter is read once and bound only when non-null, at bind index ordinal + 1;
        // resourceid (ordinal 0) goes to parameter 1.
        String resourceid = entity.getResourceid();
        if (resourceid != null) {
            stmt.bindString(1, resourceid);
        }

        String resourcename = entity.getResourcename();
        if (resourcename != null) {
            stmt.bindString(2, resourcename);
        }

        String cateimgurl = entity.getCateimgurl();
        if (cateimgurl != null) {
            stmt.bindString(3, cateimgurl);
        }

        String resourcetype = entity.getResourcetype();
        if (resourcetype != null) {
            stmt.bindString(4, resourcetype);
        }

        String commontype = entity.getCommontype();
        if (commontype != null) {
            stmt.bindString(5, commontype);
        }

        String hudongtype = entity.getHudongtype();
        if (hudongtype != null) {
            stmt.bindString(6, hudongtype);
        }

        String hudongurl = entity.getHudongurl();
        if (hudongurl != null) {
            stmt.bindString(7, hudongurl);
        }

        String classid = entity.getClassid();
        if (classid != null) {
            stmt.bindString(8, classid);
        }

        String parid = entity.getParid();
        if (parid != null) {
            stmt.bindString(9, parid);
        }

        String inventtype = entity.getInventtype();
        if (inventtype != null) {
            stmt.bindString(10, inventtype);
        }

        String lightappurl = entity.getLightappurl();
        if (lightappurl != null) {
            stmt.bindString(11, lightappurl);
        }

        String issearch = entity.getIssearch();
        if (issearch != null) {
            stmt.bindString(12, issearch);
        }

        String islogin = entity.getIslogin();
        if (islogin != null) {
            stmt.bindString(13, islogin);
        }

        String bannerid = entity.getBannerid();
        if (bannerid != null) {
            stmt.bindString(14, bannerid);
        }

        String iscomment = entity.getIscomment();
        if (iscomment != null) {
            stmt.bindString(15, iscomment);
        }

        String weibotype = entity.getWeibotype();
        if (weibotype != null) {
            stmt.bindString(16, weibotype);
        }

        String orderid = entity.getOrderid();
        if (orderid != null) {
            stmt.bindString(17, orderid);
        }

        String ordertype = entity.getOrdertype();
        if (ordertype != null) {
            stmt.bindString(18, ordertype);
        }
        // The boolean is encoded as 1 for true and 0 for false. It is always bound, which
        // satisfies the NOT NULL constraint on IS_SUBSCRIBED.
        stmt.bindLong(19, entity.getIsSubscribed() ? 1L: 0L);
        // The int widens to a long for bindLong. It is always bound, so TOPID never receives NULL.
        stmt.bindLong(20, entity.getTopid());
    }

    /**
     * Performs the same binding as the DatabaseStatement overload, but against Android's
     * SQLiteStatement. Any change to one overload must be copied to the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SubscribeInfoBean entity) {
        // Clearing here has the same purpose: a null field becomes NULL rather than a stale value.
        stmt.clearBindings();

        String resourceid = entity.getResourceid();
        if (resourceid != null) {
            stmt.bindString(1, resourceid);
        }

        String resourcename = entity.getResourcename();
        if (resourcename != null) {
            stmt.bindString(2, resourcename);
        }

        String cateimgurl = entity.getCateimgurl();
        if (cateimgurl != null) {
            stmt.bindString(3, cateimgurl);
        }

        String resourcetype = entity.getResourcetype();
        if (resourcetype != null) {
            stmt.bindString(4, resourcetype);
        }

        String commontype = entity.getCommontype();
        if (commontype != null) {
            stmt.bindString(5, commontype);
        }

        String hudongtype = entity.getHudongtype();
        if (hudongtype != null) {
            stmt.bindString(6, hudongtype);
        }

        String hudongurl = entity.getHudongurl();
        if (hudongurl != null) {
            stmt.bindString(7, hudongurl);
        }

        String classid = entity.getClassid();
        if (classid != null) {
            stmt.bindString(8, classid);
        }

        String parid = entity.getParid();
        if (parid != null) {
            stmt.bindString(9, parid);
        }

        String inventtype = entity.getInventtype();
        if (inventtype != null) {
            stmt.bindString(10, inventtype);
        }

        String lightappurl = entity.getLightappurl();
        if (lightappurl != null) {
            stmt.bindString(11, lightappurl);
        }

        String issearch = entity.getIssearch();
        if (issearch != null) {
            stmt.bindString(12, issearch);
        }

        String islogin = entity.getIslogin();
        if (islogin != null) {
            stmt.bindString(13, islogin);
        }

        String bannerid = entity.getBannerid();
        if (bannerid != null) {
            stmt.bindString(14, bannerid);
        }

        String iscomment = entity.getIscomment();
        if (iscomment != null) {
            stmt.bindString(15, iscomment);
        }

        String weibotype = entity.getWeibotype();
        if (weibotype != null) {
            stmt.bindString(16, weibotype);
        }

        String orderid = entity.getOrderid();
        if (orderid != null) {
            stmt.bindString(17, orderid);
        }

        String ordertype = entity.getOrdertype();
        if (ordertype != null) {
            stmt.bindString(18, ordertype);
        }
        // Same 1/0 encoding as the other overload, so rows read back identically whichever path
        // wrote them.
        stmt.bindLong(19, entity.getIsSubscribed() ? 1L: 0L);
        stmt.bindLong(20, entity.getTopid());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // No key column exists, so there is nothing to read and null is returned.
        return null;
    }    

    @Override
    public SubscribeInfoBean readEntity(Cursor cursor, int offset) {
        // Creates an empty bean and fills it through the three-argument overload, keeping the
        // column mapping in one place.
        SubscribeInfoBean entity = new SubscribeInfoBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SubscribeInfoBean entity, int offset) {
        // offset is the index of this entity's first column in the cursor row. With offset 0,
        // RESOURCEID is column 0 and TOPID is column 19; with offset 3, they are columns 3 and 22.
        // Each nullable TEXT column is checked with isNull, so SQL NULL becomes a Java null.
        entity.setResourceid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setResourcename(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCateimgurl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setResourcetype(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCommontype(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setHudongtype(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setHudongurl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setClassid(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setParid(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setInventtype(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setLightappurl(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setIssearch(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setIslogin(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setBannerid(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setIscomment(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setWeibotype(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setOrderid(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setOrdertype(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        // Any nonzero value reads as true, so a stored 1 gives true and 0 gives false. No isNull
        // check is made because the column is NOT NULL.
        entity.setIsSubscribed(cursor.getShort(offset + 18) != 0);
        // Read back as an int, matching the int the getter supplied when the row was bound.
        entity.setTopid(cursor.getInt(offset + 19));
     }

    /**
     * No key field exists to receive rowId, so it is ignored and null is returned.
     */
    @Override
    protected final Void updateKeyAfterInsert(SubscribeInfoBean entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    /**
     * With a Void key type, null is the only value that can be returned.
     */
    @Override
    public Void getKey(SubscribeInfoBean entity) {
        return null;
    }

    @Override
    public boolean hasKey(SubscribeInfoBean entity) {
        // TODO
        return false;
    }

    /**
     * Returns true; the bean exposes setters, which the three-argument readEntity uses to
     * overwrite an existing instance in place.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
