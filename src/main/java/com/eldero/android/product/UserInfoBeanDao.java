/*
 * Maps UserInfoBean objects to and from a fourteen-column SQLite table whose primary key is the
 * text column LOGINID. bindValues writes the getters into parameters 1 to 14 in Property order.
 * readEntity reads the same positions back through the setters. Because the key is a string chosen
 * by the caller rather than a SQLite row id, the key hooks (readKey, getKey, hasKey,
 * updateKeyAfterInsert) all work from loginid.
 */
package com.eldero.android.product;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.eldero.android.product.component.user.UserInfoBean;

/**
 * DAO for table "USER_INFO_BEAN".
 */
public class UserInfoBeanDao extends AbstractDao<UserInfoBean, String> {

    /**
     * Kept equal to the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "USER_INFO_BEAN";

    /**
     * Properties of entity UserInfoBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only Property marked as primary key (fourth argument true), at ordinal 0. readKey
         * and the key hooks depend on it staying first.
         */
        public final static Property Loginid = new Property(0, String.class, "loginid", true, "LOGINID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Type = new Property(2, String.class, "type", false, "TYPE");
        public final static Property Password = new Property(3, String.class, "password", false, "PASSWORD");
        public final static Property Headurl = new Property(4, String.class, "headurl", false, "HEADURL");
        public final static Property Phone = new Property(5, String.class, "phone", false, "PHONE");
        public final static Property Code = new Property(6, String.class, "code", false, "CODE");
        public final static Property Email = new Property(7, String.class, "email", false, "EMAIL");
        /**
         * SEX is the only primitive field. It maps to INTEGER NOT NULL and is therefore always
         * bound, unlike the nullable strings around it.
         */
        public final static Property Sex = new Property(8, int.class, "sex", false, "SEX");
        public final static Property Birthday = new Property(9, String.class, "birthday", false, "BIRTHDAY");
        public final static Property Ethnicity = new Property(10, String.class, "ethnicity", false, "ETHNICITY");
        public final static Property CertName = new Property(11, String.class, "certName", false, "CERT_NAME");
        public final static Property CertNo = new Property(12, String.class, "certNo", false, "CERT_NO");
        public final static Property CertLevel = new Property(13, String.class, "certLevel", false, "CERT_LEVEL");
    }

    public UserInfoBeanDao(DaoConfig config) {
        super(config);
    }

    /**
     * The two-argument form also gives the owning DaoSession to the base class.
     */
    public UserInfoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when ifNotExists is true; otherwise creating over an
        // existing table raises an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // LOGINID is TEXT PRIMARY KEY NOT NULL, so every row needs a non-null, unique loginid;
        // inserting a bean with a null loginid, or with one already stored, fails the constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_INFO_BEAN\" (" + //
                "\"LOGINID\" TEXT PRIMARY KEY NOT NULL," + // 0
                "\"NAME\" TEXT," + // 1
                "\"TYPE\" TEXT," + // 2
                "\"PASSWORD\" TEXT," + // 3
                "\"HEADURL\" TEXT," + // 4
                "\"PHONE\" TEXT," + // 5
                "\"CODE\" TEXT," + // 6
                "\"EMAIL\" TEXT," + // 7
                "\"SEX\" INTEGER NOT NULL," + // 8
                "\"BIRTHDAY\" TEXT," + // 9
                "\"ETHNICITY\" TEXT," + // 10
                "\"CERT_NAME\" TEXT," + // 11
                "\"CERT_NO\" TEXT," + // 12
                "\"CERT_LEVEL\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists makes dropping a missing table a no-op instead of an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_INFO_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserInfoBean entity) {
        // Clearing resets every parameter to NULL, so a skipped null field is written as NULL
        // rather than a value left from an earlier bind.
        stmt.clearBindings();

        String loginid = entity.getLoginid();
        if (loginid != null) {
            // The key goes to parameter 1. If loginid is null the parameter stays NULL and the NOT
            // NULL primary key rejects the row.
            stmt.bindString(1, loginid);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }

        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(4, password);
        }

        String headurl = entity.getHeadurl();
        if (headurl != null) {
            stmt.bindString(5, headurl);
        }

        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(6, phone);
        }

        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(7, code);
        }

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(8, email);
        }
        // Bound unconditionally, between EMAIL (8) and BIRTHDAY (10), which keeps the NOT NULL SEX
        // column filled.
        stmt.bindLong(9, entity.getSex());

        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(10, birthday);
        }

        String ethnicity = entity.getEthnicity();
        if (ethnicity != null) {
            stmt.bindString(11, ethnicity);
        }

        String certName = entity.getCertName();
        if (certName != null) {
            stmt.bindString(12, certName);
        }

        String certNo = entity.getCertNo();
        if (certNo != null) {
            stmt.bindString(13, certNo);
        }

        String certLevel = entity.getCertLevel();
        if (certLevel != null) {
            stmt.bindString(14, certLevel);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for Android's SQLiteStatement; the two must bind
     * identical indexes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserInfoBean entity) {
        stmt.clearBindings();

        String loginid = entity.getLoginid();
        if (loginid != null) {
            stmt.bindString(1, loginid);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }

        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(4, password);
        }

        String headurl = entity.getHeadurl();
        if (headurl != null) {
            stmt.bindString(5, headurl);
        }

        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(6, phone);
        }

        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(7, code);
        }

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(8, email);
        }
        // Same unconditional SEX binding as the other overload.
        stmt.bindLong(9, entity.getSex());

        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(10, birthday);
        }

        String ethnicity = entity.getEthnicity();
        if (ethnicity != null) {
            stmt.bindString(11, ethnicity);
        }

        String certName = entity.getCertName();
        if (certName != null) {
            stmt.bindString(12, certName);
        }

        String certNo = entity.getCertNo();
        if (certNo != null) {
            stmt.bindString(13, certNo);
        }

        String certLevel = entity.getCertLevel();
        if (certLevel != null) {
            stmt.bindString(14, certLevel);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset + 0. A NULL there gives a null key, although the
        // schema does not allow one.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public UserInfoBean readEntity(Cursor cursor, int offset) {
        // Creates an empty bean and fills it through the three-argument overload.
        UserInfoBean entity = new UserInfoBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserInfoBean entity, int offset) {
        // With offset 0, LOGINID is column 0 and CERT_LEVEL is column 13; a non-zero offset shifts
        // every column by that amount. Nullable text columns are checked with isNull before
        // getString.
        entity.setLoginid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPassword(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setHeadurl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPhone(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCode(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setEmail(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // No isNull check is needed because SEX is NOT NULL.
        entity.setSex(cursor.getInt(offset + 8));
        entity.setBirthday(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setEthnicity(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCertName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCertNo(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCertLevel(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
     }

    @Override
    protected final String updateKeyAfterInsert(UserInfoBean entity, long rowId) {
        // The key is the caller's loginid, not the SQLite row id, so rowId is ignored and the
        // existing loginid is returned as the key.
        return entity.getLoginid();
    }

    @Override
    public String getKey(UserInfoBean entity) {
        // A null entity yields a null key instead of a NullPointerException.
        if(entity != null) {
            return entity.getLoginid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserInfoBean entity) {
        // Unlike getKey, this dereferences entity directly, so entity must not be null. A bean
        // counts as keyed as soon as loginid is set.
        return entity.getLoginid() != null;
    }

    /**
     * Returns true; the bean has setters that the three-argument readEntity uses to update an
     * existing instance.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
