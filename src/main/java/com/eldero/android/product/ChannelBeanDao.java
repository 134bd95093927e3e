/*
 * Maps ChannelBean objects to the CHANNEL_BEAN SQLite table for greenDAO, with a text primary key
 * that the entity itself supplies. Properties fixes each field's ordinal, and createTable lays out
 * the columns in that same order. bindValues writes field n to statement parameter n + 1, and
 * readEntity reads it back from cursor column offset + n, so all four must change together. Every
 * column is TEXT, and null fields are left unbound so they are stored as NULL.
 */
package com.eldero.android.product;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.eldero.android.product.component.channel.ChannelBean;

/**
 * DAO for table "CHANNEL_BEAN".
 */
public class ChannelBeanDao extends AbstractDao<ChannelBean, String> {

    /**
     * The library uses this table name in its own SQL, so it must match the quoted name in
     * createTable and dropTable.
     */
    public static final String TABLENAME = "CHANNEL_BEAN";

    /**
     * Properties of entity ChannelBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the primary-key flag make ID the key column. Each ordinal below must equal
         * the column's position in createTable and its cursor index relative to offset.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Type = new Property(2, String.class, "type", false, "TYPE");
        public final static Property Channeltype = new Property(3, String.class, "channeltype", false, "CHANNELTYPE");
        public final static Property Coltype = new Property(4, String.class, "coltype", false, "COLTYPE");
        public final static Property Commontype = new Property(5, String.class, "commontype", false, "COMMONTYPE");
        public final static Property Inventtype = new Property(6, String.class, "inventtype", false, "INVENTTYPE");
        public final static Property Bannerid = new Property(7, String.class, "bannerid", false, "BANNERID");
        public final static Property Issearch = new Property(8, String.class, "issearch", false, "ISSEARCH");
        public final static Property Lightappurl = new Property(9, String.class, "lightappurl", false, "LIGHTAPPURL");
        public final static Property Firstpic = new Property(10, String.class, "firstpic", false, "FIRSTPIC");
    }

    public ChannelBeanDao(DaoConfig config) {
        super(config);
    }

    public ChannelBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS, so running it on
        // an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is TEXT PRIMARY KEY NOT NULL, so a row cannot be stored without an id taken from the
        // entity. The numbered trailing comments give each column's ordinal.
        db.execSQL("CREATE TABLE " + constraint + "\"CHANNEL_BEAN\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL," + // 0
                "\"NAME\" TEXT," + // 1
                "\"TYPE\" TEXT," + // 2
                "\"CHANNELTYPE\" TEXT," + // 3
                "\"COLTYPE\" TEXT," + // 4
                "\"COMMONTYPE\" TEXT," + // 5
                "\"INVENTTYPE\" TEXT," + // 6
                "\"BANNERID\" TEXT," + // 7
                "\"ISSEARCH\" TEXT," + // 8
                "\"LIGHTAPPURL\" TEXT," + // 9
                "\"FIRSTPIC\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error; with true it does
        // nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHANNEL_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChannelBean entity) {
        // The statement is reused for many rows, so old bindings are cleared first. Null fields
        // are skipped below rather than bound, so clearing is what makes them NULL instead of the
        // previous row's value.
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            // Parameter indexes are 1-based: parameter 1 is column ordinal 0 (ID), and parameter
            // 11 is ordinal 10 (FIRSTPIC).
            stmt.bindString(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }

        String channeltype = entity.getChanneltype();
        if (channeltype != null) {
            stmt.bindString(4, channeltype);
        }

        String coltype = entity.getColtype();
        if (coltype != null) {
            stmt.bindString(5, coltype);
        }

        String commontype = entity.getCommontype();
        if (commontype != null) {
            stmt.bindString(6, commontype);
        }

        String inventtype = entity.getInventtype();
        if (inventtype != null) {
            stmt.bindString(7, inventtype);
        }

        String bannerid = entity.getBannerid();
        if (bannerid != null) {
            stmt.bindString(8, bannerid);
        }

        String issearch = entity.getIssearch();
        if (issearch != null) {
            stmt.bindString(9, issearch);
        }

        String lightappurl = entity.getLightappurl();
        if (lightappurl != null) {
            stmt.bindString(10, lightappurl);
        }

        String firstpic = entity.getFirstpic();
        if (firstpic != null) {
            stmt.bindString(11, firstpic);
        }
    }

    /**
     * Binds exactly as the DatabaseStatement overload does, but for Android's own SQLiteStatement.
     * The two must stay identical, or rows would differ depending on which path wrote them.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ChannelBean entity) {
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }

        String channeltype = entity.getChanneltype();
        if (channeltype != null) {
            stmt.bindString(4, channeltype);
        }

        String coltype = entity.getColtype();
        if (coltype != null) {
            stmt.bindString(5, coltype);
        }

        String commontype = entity.getCommontype();
        if (commontype != null) {
            stmt.bindString(6, commontype);
        }

        String inventtype = entity.getInventtype();
        if (inventtype != null) {
            stmt.bindString(7, inventtype);
        }

        String bannerid = entity.getBannerid();
        if (bannerid != null) {
            stmt.bindString(8, bannerid);
        }

        String issearch = entity.getIssearch();
        if (issearch != null) {
            stmt.bindString(9, issearch);
        }

        String lightappurl = entity.getLightappurl();
        if (lightappurl != null) {
            stmt.bindString(10, lightappurl);
        }

        String firstpic = entity.getFirstpic();
        if (firstpic != null) {
            stmt.bindString(11, firstpic);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the TEXT in the first column of this entity's block; a NULL there yields a
        // null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public ChannelBean readEntity(Cursor cursor, int offset) {
        ChannelBean entity = new ChannelBean();
        // Fills a fresh ChannelBean through the three-argument overload, so both read paths share
        // one column mapping.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ChannelBean entity, int offset) {
        // offset is where this entity's columns start in the cursor: with offset 3, ID comes from
        // column 3 and FIRSTPIC from column 13. Each NULL column gives a null field rather than an
        // empty string.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setChanneltype(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setColtype(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCommontype(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setInventtype(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setBannerid(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIssearch(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLightappurl(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setFirstpic(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }

    @Override
    protected final String updateKeyAfterInsert(ChannelBean entity, long rowId) {
        // The key is the text id already on the entity, so the SQLite rowId from the insert is
        // ignored and nothing is written back.
        return entity.getId();
    }

    @Override
    public String getKey(ChannelBean entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ChannelBean entity) {
        // True whenever the entity carries an id. No key is assigned by the database here, so an
        // entity built with an id counts as keyed even before it is inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Fixed at true, so the library may modify ChannelBean instances it holds.
        return true;
    }
    
}
