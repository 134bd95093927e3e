/*
 * Maps InfoBean objects to the INFO_BEAN table, with an auto-incrementing Long key assigned by
 * SQLite. Properties, createTable, bindValues and readEntity share one column order: field n is
 * statement parameter n + 1 and cursor column offset + n. Text fields may be NULL and are skipped
 * when null. The int fields and the boolean read flag are primitives that are always bound and
 * read back without null checks. After an insert the new row id is written back into the entity.
 */
package com.eldero.android.product;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.eldero.android.product.component.infolist.InfoBean;

/**
 * DAO for table "INFO_BEAN".
 */
public class InfoBeanDao extends AbstractDao<InfoBean, Long> {

    /**
     * The library uses this table name in its own SQL, so it has to agree with the quoted name in
     * createTable and dropTable.
     */
    public static final String TABLENAME = "INFO_BEAN";

    /**
     * Properties of entity InfoBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key property maps to column _id rather than ID. As a Long it may be null on an
         * entity that has not been stored yet.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property InfoId = new Property(1, String.class, "infoId", false, "INFO_ID");
        public final static Property ResourceId = new Property(2, String.class, "resourceId", false, "RESOURCE_ID");
        public final static Property ResName = new Property(3, String.class, "resName", false, "RES_NAME");
        public final static Property Infotitle = new Property(4, String.class, "infotitle", false, "INFOTITLE");
        public final static Property TitleSubtext = new Property(5, String.class, "titleSubtext", false, "TITLE_SUBTEXT");
        public final static Property Time = new Property(6, String.class, "time", false, "TIME");
        public final static Property Sendtime = new Property(7, String.class, "sendtime", false, "SENDTIME");
        public final static Property Source = new Property(8, String.class, "source", false, "SOURCE");
        /**
         * Declared int.class, a primitive in the entity, so the column is INTEGER NOT NULL and
         * there is no null case to handle.
         */
        public final static Property OrderId = new Property(9, int.class, "orderId", false, "ORDER_ID");
        public final static Property Imageurl = new Property(10, String.class, "imageurl", false, "IMAGEURL");
        public final static Property Url = new Property(11, String.class, "url", false, "URL");
        public final static Property TopId = new Property(12, int.class, "topId", false, "TOP_ID");
        public final static Property PoiLocation = new Property(13, String.class, "poiLocation", false, "POI_LOCATION");
        public final static Property Poitype = new Property(14, String.class, "poitype", false, "POITYPE");
        public final static Property Address = new Property(15, String.class, "address", false, "ADDRESS");
        public final static Property InfoType = new Property(16, String.class, "infoType", false, "INFO_TYPE");
        public final static Property ListType = new Property(17, String.class, "listType", false, "LIST_TYPE");
        public final static Property Ztid = new Property(18, String.class, "ztid", false, "ZTID");
        public final static Property Zname = new Property(19, String.class, "zname", false, "ZNAME");
        public final static Property Commentcount = new Property(20, int.class, "commentcount", false, "COMMENTCOUNT");
        public final static Property Iscomment = new Property(21, int.class, "iscomment", false, "ISCOMMENT");
        public final static Property Audiotime = new Property(22, String.class, "audiotime", false, "AUDIOTIME");
        public final static Property Audiourl = new Property(23, String.class, "audiourl", false, "AUDIOURL");
        public final static Property Tagname = new Property(24, String.class, "tagname", false, "TAGNAME");
        public final static Property Tagcolor = new Property(25, String.class, "tagcolor", false, "TAGCOLOR");
        public final static Property Mark = new Property(26, String.class, "mark", false, "MARK");
        public final static Property CollectionTime = new Property(27, String.class, "collectionTime", false, "COLLECTION_TIME");
        /**
         * Stored as INTEGER NOT NULL: bindValues writes 1 or 0, and readEntity turns any nonzero
         * value back into true.
         */
        public final static Property Read = new Property(28, boolean.class, "read", false, "READ");
    }

    /**
     * This constructor takes only the config, without a DaoSession.
     */
    public InfoBeanDao(DaoConfig config) {
        super(config);
    }

    public InfoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true yields CREATE TABLE IF NOT EXISTS, so a repeat call does nothing; false
        // makes an existing table raise an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, an alias of SQLite's rowid, so an insert
        // without an id gets a fresh number that is never reused from deleted rows. ORDER_ID,
        // TOP_ID, COMMENTCOUNT, ISCOMMENT and READ are NOT NULL to match their primitive fields.
        db.execSQL("CREATE TABLE " + constraint + "\"INFO_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0
                "\"INFO_ID\" TEXT," + // 1
                "\"RESOURCE_ID\" TEXT," + // 2
                "\"RES_NAME\" TEXT," + // 3
                "\"INFOTITLE\" TEXT," + // 4
                "\"TITLE_SUBTEXT\" TEXT," + // 5
                "\"TIME\" TEXT," + // 6
                "\"SENDTIME\" TEXT," + // 7
                "\"SOURCE\" TEXT," + // 8
                "\"ORDER_ID\" INTEGER NOT NULL," + // 9
                "\"IMAGEURL\" TEXT," + // 10
                "\"URL\" TEXT," + // 11
                "\"TOP_ID\" INTEGER NOT NULL," + // 12
                "\"POI_LOCATION\" TEXT," + // 13
                "\"POITYPE\" TEXT," + // 14
                "\"ADDRESS\" TEXT," + // 15
                "\"INFO_TYPE\" TEXT," + // 16
                "\"LIST_TYPE\" TEXT," + // 17
                "\"ZTID\" TEXT," + // 18
                "\"ZNAME\" TEXT," + // 19
                "\"COMMENTCOUNT\" INTEGER NOT NULL," + // 20
                "\"ISCOMMENT\" INTEGER NOT NULL," + // 21
                "\"AUDIOTIME\" TEXT," + // 22
                "\"AUDIOURL\" TEXT," + // 23
                "\"TAGNAME\" TEXT," + // 24
                "\"TAGCOLOR\" TEXT," + // 25
                "\"MARK\" TEXT," + // 26
                "\"COLLECTION_TIME\" TEXT," + // 27
                "\"READ\" INTEGER NOT NULL);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists, dropping a missing table does nothing; without it, a missing table raises
        // an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"INFO_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, InfoBean entity) {
        // The statement is reused, and null text fields are skipped below, so bindings are cleared
        // first. Without this, a skipped parameter would keep the value from the last row instead
        // of becoming NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 unbound, so the row is inserted with a NULL key. SQLite
            // then assigns the next rowid, which updateKeyAfterInsert copies into the entity.
            stmt.bindLong(1, id);
        }

        String infoId = entity.getInfoId();
        if (infoId != null) {
            // Every text field from here on follows one pattern: it is bound only when non-null,
            // so a null ends up as NULL after clearBindings.
            stmt.bindString(2, infoId);
        }

        String resourceId = entity.getResourceId();
        if (resourceId != null) {
            stmt.bindString(3, resourceId);
        }

        String resName = entity.getResName();
        if (resName != null) {
            stmt.bindString(4, resName);
        }

        String infotitle = entity.getInfotitle();
        if (infotitle != null) {
            stmt.bindString(5, infotitle);
        }

        String titleSubtext = entity.getTitleSubtext();
        if (titleSubtext != null) {
            stmt.bindString(6, titleSubtext);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(7, time);
        }

        String sendtime = entity.getSendtime();
        if (sendtime != null) {
            stmt.bindString(8, sendtime);
        }

        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(9, source);
        }
        // Unlike the text fields, this int is bound unconditionally, which keeps the NOT NULL
        // column satisfied. Parameter 10 is ordinal 9, ORDER_ID.
        stmt.bindLong(10, entity.getOrderId());

        String imageurl = entity.getImageurl();
        if (imageurl != null) {
            stmt.bindString(11, imageurl);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(12, url);
        }
        // Parameter 13 is TOP_ID, ordinal 12, bound unconditionally like ORDER_ID.
        stmt.bindLong(13, entity.getTopId());

        String poiLocation = entity.getPoiLocation();
        if (poiLocation != null) {
            stmt.bindString(14, poiLocation);
        }

        String poitype = entity.getPoitype();
        if (poitype != null) {
            stmt.bindString(15, poitype);
        }

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(16, address);
        }

        String infoType = entity.getInfoType();
        if (infoType != null) {
            stmt.bindString(17, infoType);
        }

        String listType = entity.getListType();
        if (listType != null) {
            stmt.bindString(18, listType);
        }

        String ztid = entity.getZtid();
        if (ztid != null) {
            stmt.bindString(19, ztid);
        }

        String zname = entity.getZname();
        if (zname != null) {
            stmt.bindString(20, zname);
        }
        // COMMENTCOUNT and ISCOMMENT, ordinals 20 and 21, are both primitive ints and are always
        // bound, as parameters 21 and 22.
        stmt.bindLong(21, entity.getCommentcount());
        stmt.bindLong(22, entity.getIscomment());

        String audiotime = entity.getAudiotime();
        if (audiotime != null) {
            stmt.bindString(23, audiotime);
        }

        String audiourl = entity.getAudiourl();
        if (audiourl != null) {
            stmt.bindString(24, audiourl);
        }

        String tagname = entity.getTagname();
        if (tagname != null) {
            stmt.bindString(25, tagname);
        }

        String tagcolor = entity.getTagcolor();
        if (tagcolor != null) {
            stmt.bindString(26, tagcolor);
        }

        String mark = entity.getMark();
        if (mark != null) {
            stmt.bindString(27, mark);
        }

        String collectionTime = entity.getCollectionTime();
        if (collectionTime != null) {
            stmt.bindString(28, collectionTime);
        }
        // SQLite has no boolean type, so the flag becomes 1L or 0L in the last parameter, 29.
        stmt.bindLong(29, entity.isRead() ? 1L: 0L);
    }

    /**
     * Mirrors the DatabaseStatement overload parameter for parameter, for Android's own
     * SQLiteStatement. Any column change must be made in both, or rows written by the two paths
     * would disagree.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, InfoBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Same nullable-key rule as the first overload: leaving it unbound lets SQLite choose
            // the id.
            stmt.bindLong(1, id);
        }

        String infoId = entity.getInfoId();
        if (infoId != null) {
            stmt.bindString(2, infoId);
        }

        String resourceId = entity.getResourceId();
        if (resourceId != null) {
            stmt.bindString(3, resourceId);
        }

        String resName = entity.getResName();
        if (resName != null) {
            stmt.bindString(4, resName);
        }

        String infotitle = entity.getInfotitle();
        if (infotitle != null) {
            stmt.bindString(5, infotitle);
        }

        String titleSubtext = entity.getTitleSubtext();
        if (titleSubtext != null) {
            stmt.bindString(6, titleSubtext);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(7, time);
        }

        String sendtime = entity.getSendtime();
        if (sendtime != null) {
            stmt.bindString(8, sendtime);
        }

        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(9, source);
        }
        stmt.bindLong(10, entity.getOrderId());

        String imageurl = entity.getImageurl();
        if (imageurl != null) {
            stmt.bindString(11, imageurl);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(12, url);
        }
        stmt.bindLong(13, entity.getTopId());

        String poiLocation = entity.getPoiLocation();
        if (poiLocation != null) {
            stmt.bindString(14, poiLocation);
        }

        String poitype = entity.getPoitype();
        if (poitype != null) {
            stmt.bindString(15, poitype);
        }

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(16, address);
        }

        String infoType = entity.getInfoType();
        if (infoType != null) {
            stmt.bindString(17, infoType);
        }

        String listType = entity.getListType();
        if (listType != null) {
            stmt.bindString(18, listType);
        }

        String ztid = entity.getZtid();
        if (ztid != null) {
            stmt.bindString(19, ztid);
        }

        String zname = entity.getZname();
        if (zname != null) {
            stmt.bindString(20, zname);
        }
        stmt.bindLong(21, entity.getCommentcount());
        stmt.bindLong(22, entity.getIscomment());

        String audiotime = entity.getAudiotime();
        if (audiotime != null) {
            stmt.bindString(23, audiotime);
        }

        String audiourl = entity.getAudiourl();
        if (audiourl != null) {
            stmt.bindString(24, audiourl);
        }

        String tagname = entity.getTagname();
        if (tagname != null) {
            stmt.bindString(25, tagname);
        }

        String tagcolor = entity.getTagcolor();
        if (tagcolor != null) {
            stmt.bindString(26, tagcolor);
        }

        String mark = entity.getMark();
        if (mark != null) {
            stmt.bindString(27, mark);
        }

        String collectionTime = entity.getCollectionTime();
        if (collectionTime != null) {
            stmt.bindString(28, collectionTime);
        }
        // Again 1L for true and 0L for false, so both overloads store the same value.
        stmt.bindLong(29, entity.isRead() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the rowid key from the first column of this entity's block; NULL gives a null Long
        // rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public InfoBean readEntity(Cursor cursor, int offset) {
        InfoBean entity = new InfoBean();
        // Delegates to the three-argument overload, so the column mapping is written only once.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, InfoBean entity, int offset) {
        // offset marks where this entity's columns begin in the cursor: with offset 5, _id is
        // column 5, ORDER_ID is column 14 and READ is column 33. Text columns turn NULL into null
        // fields.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setInfoId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setResourceId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setResName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setInfotitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTitleSubtext(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSendtime(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSource(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        // The int columns get no isNull check: they are NOT NULL, and the value goes into a
        // primitive setter that could not take null.
        entity.setOrderId(cursor.getInt(offset + 9));
        entity.setImageurl(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setUrl(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        // TOP_ID likewise comes straight from getInt.
        entity.setTopId(cursor.getInt(offset + 12));
        entity.setPoiLocation(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setPoitype(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setAddress(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setInfoType(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setListType(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setZtid(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setZname(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setCommentcount(cursor.getInt(offset + 20));
        // ISCOMMENT is read as a plain int, exactly as it was bound.
        entity.setIscomment(cursor.getInt(offset + 21));
        entity.setAudiotime(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setAudiourl(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setTagname(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setTagcolor(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setMark(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setCollectionTime(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        // READ is read as a short, and any nonzero value becomes true, matching the 1 or 0 written
        // by bindValues.
        entity.setRead(cursor.getShort(offset + 28) != 0);
     }

    @Override
    protected final Long updateKeyAfterInsert(InfoBean entity, long rowId) {
        // SQLite's rowid for the new row is the _id value, so it is stored on the entity and
        // returned as the key. For an entity inserted with an explicit id, the two are the same.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(InfoBean entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(InfoBean entity) {
        // False until the entity has an id, whether set by the caller or written back after an
        // insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Fixed at true, so the library may change InfoBean instances it holds, as
        // updateKeyAfterInsert does when it sets the id.
        return true;
    }
    
}
