/*
 * Stores offline-download resource records in three SQLite tables through a shared
 * DatabaseOpenHelper, moving each OfflineSelectEntity to and from the same eight res_* columns.
 * offlinedownload holds individually added resources, deduplicated by res_id through isExist, and
 * is read back by resource id. offlinealllist and offlineselectlist are each replaced as a whole
 * list by one add method, read back in tid order, and cleared by their own delete methods. Only
 * offlineselectlist has update methods, which patch one column per row matched on res_id. Most
 * methods catch and print exceptions, so failures show up as false returns or short lists.
 */
package com.eldero.android.product.component.offlineDownLoad.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.eldero.android.product.component.offlineDownLoad.model.entity.OfflineSelectEntity;

import java.util.ArrayList;

public class OfflinedownloadData {
    /**
     * Static, so every instance shares the helper and each constructor call reassigns it; nothing
     * here works until at least one instance has been constructed.
     */
    private static DatabaseOpenHelper dbOpenHelper;

    public OfflinedownloadData(Context context) {
        dbOpenHelper = DatabaseOpenHelper.getInstance(context);
    }

    /**
     * Returns true only when a new row was inserted; a res_id already present in offlinedownload,
     * or any exception, including one thrown from isExist, returns false.
     */
    public boolean addDownloadRes(OfflineSelectEntity bean) {
        boolean tag = false;
        try {
            ContentValues values = new ContentValues();
            values.put("res_id", bean.getCateId());
            values.put("res_name", bean.getCateName());
            values.put("res_pic", bean.getCateImg());
            values.put("res_type", bean.getCateType());
            values.put("res_time", bean.getCateTime());
            values.put("res_onlytitle", bean.getOnlyTitle());
            values.put("res_ziptime", bean.getZipTime());
            values.put("res_isupdate", bean.getIsupdate());
            // The lookup and the insert run as two separate statements, so the uniqueness of
            // res_id comes from this check and not from one atomic operation.
            if(!isExist(String.valueOf(bean.getCateId()))) {
                dbOpenHelper.insert("offlinedownload", null, values);
                tag = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return tag;
    }

    /**
     * Writes the list into offlinealllist, which is what getList reads, despite the method name.
     */
    public void addDownloadSelectList(ArrayList<OfflineSelectEntity> bean) {
        // An empty list leaves the stored rows untouched, whereas addDownloadList clears its table
        // even for empty input.
        if (bean.size() > 0) {
            deletDownloadSelectList();
        }

        // One ContentValues is reused for every row; each pass puts all eight keys again, so no
        // value from an earlier item carries into the next insert.
        ContentValues values = new ContentValues();
        for (int i = 0; i < bean.size(); i++) {
            try {

                values.put("res_id", bean.get(i).getCateId());
                values.put("res_name", bean.get(i).getCateName());
                values.put("res_pic", bean.get(i).getCateImg());
                values.put("res_type", bean.get(i).getCateType());
                values.put("res_time", bean.get(i).getCateTime());
                values.put("res_onlytitle", bean.get(i).getOnlyTitle());
                values.put("res_ziptime", bean.get(i).getZipTime());
                values.put("res_isupdate", bean.get(i).getIsupdate());

                // Each row is inserted on its own with no surrounding transaction, so an item that
                // throws is skipped and the rest still get stored.
                dbOpenHelper.insert("offlinealllist", null, values);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fills offlineselectlist, the table that getSelectList and the updateSelectlist methods use.
     */
    public void addDownloadList(ArrayList<OfflineSelectEntity> bean) {
        // Always clears the table first, so passing an empty list just empties offlineselectlist.
        deletDownloadList();
        ContentValues values = new ContentValues();
        for (int i = 0; i < bean.size(); i++) {
            try {

                values.put("res_id", bean.get(i).getCateId());
                values.put("res_name", bean.get(i).getCateName());
                values.put("res_pic", bean.get(i).getCateImg());
                values.put("res_type", bean.get(i).getCateType());
                values.put("res_time", bean.get(i).getCateTime());
                values.put("res_onlytitle", bean.get(i).getOnlyTitle());
                values.put("res_ziptime", bean.get(i).getZipTime());
                values.put("res_isupdate", bean.get(i).getIsupdate());

                dbOpenHelper.insert("offlineselectlist", null, values);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 修改网上最新的数据
     */
    public boolean updateSelectlist1(String res_id, String res_time) {

        // 修改数据
        ContentValues values = new ContentValues();
        values.put("res_time", res_time);
        // update returns the number of rows changed, so the result is true when at least one row
        // with this res_id exists, and false for an unknown id.
        long rect = dbOpenHelper.update("offlineselectlist", values,
                "res_id = ?", new String[]{res_id});
        if (rect > 0) {
            return true;
        }
        return false;
    }

    /**
     * Sets res_ziptime item by item and returns false at the first item whose res_id matches no
     * row; updates made before that point stay in place, and an empty list returns true.
     */
    public boolean updateSelectlist2(ArrayList<OfflineSelectEntity> bean) {
        for (int i = 0; i < bean.size(); i++) {
            // 修改数据
            ContentValues values = new ContentValues();
            values.put("res_ziptime", bean.get(i).getZipTime());
            long rect = dbOpenHelper.update("offlineselectlist", values,
                    "res_id = ?", new String[]{bean.get(i).getCateId()});
            // A count of zero means no row has this res_id; the loop stops here, so the later
            // items are not updated.
            if (rect <= 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Works like updateSelectlist2 but writes res_isupdate: it stops at the first unmatched
     * res_id, keeps earlier updates, and returns true for an empty list.
     */
    public boolean updateSelectlist(ArrayList<OfflineSelectEntity> bean) {
        for (int i = 0; i < bean.size(); i++) {
            // 修改数据
            ContentValues values = new ContentValues();
            values.put("res_isupdate", bean.get(i).getIsupdate());
            long rect = dbOpenHelper.update("offlineselectlist", values,
                    "res_id = ?", new String[]{bean.get(i).getCateId()});
            if (rect <= 0) {
                return false;
            }
        }
        return true;
    }


    /**
     * Empties offlinealllist, the table filled by addDownloadSelectList.
     */
    public void deletDownloadSelectList() {
        SQLiteDatabase dbb = dbOpenHelper.getReadableDatabase();
        try {
            dbb.beginTransaction();
            dbb.delete("offlinealllist", null, null);
            // Marking the transaction successful commits the delete in endTransaction; if delete
            // throws, this line is skipped and the transaction is rolled back instead.
            dbb.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // ends the transaction whether the deletes went through or not
            dbb.endTransaction();
        }
    }

    /**
     * Empties offlineselectlist; addDownloadList calls it before inserting the new list.
     */
    public void deletDownloadList() {
        SQLiteDatabase dbb = dbOpenHelper.getReadableDatabase();
        try {
            dbb.beginTransaction();
            dbb.delete("offlineselectlist", null, null);
            dbb.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // ends the transaction whether the deletes went through or not
            dbb.endTransaction();
        }
    }

    /**
     * 按资源ID查询已下载的资源
     */
    public ArrayList<OfflineSelectEntity> getDownloadList(String resid) {
        SQLiteDatabase dbb = dbOpenHelper.getReadableDatabase();

        ArrayList<OfflineSelectEntity> tlist = new ArrayList<OfflineSelectEntity>();

        // A null or empty id returns an empty list without querying.
        if (resid == null || "".equals(resid)) {
            return tlist;
        }
        Cursor cursor = null;
        try {
            // Matches on res_id and sorts by tid ascending.
            cursor = dbb.query("offlinedownload", null, "res_id = ?", new String[]{resid}, null, null, "tid asc");
            while (cursor.moveToNext()) {
                OfflineSelectEntity bean = new OfflineSelectEntity();
                bean.setCateId(cursor.getString(cursor.getColumnIndex("res_id")));
                bean.setCateName(cursor.getString(cursor.getColumnIndex("res_name")));
                bean.setCateImg(cursor.getString(cursor.getColumnIndex("res_pic")));
                // A null or empty res_type is not copied, so the entity keeps whatever cate type
                // it starts with.
                if (cursor.getString(cursor.getColumnIndex("res_type")) != null && !cursor.getString(cursor.getColumnIndex("res_type")).equals("")) {
                    bean.setCateType(cursor.getString(cursor.getColumnIndex("res_type")));
                }
                bean.setOnlyTitle(cursor.getString(cursor.getColumnIndex("res_onlytitle")));
                bean.setCateTime(cursor.getString(cursor.getColumnIndex("res_time")));
                bean.setZipTime(cursor.getString(cursor.getColumnIndex("res_ziptime")));
                bean.setIsupdate(cursor.getString(cursor.getColumnIndex("res_isupdate")));
                tlist.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return tlist;
    }

    /**
     * Reads every offlinealllist row in tid order; an exception partway through returns the rows
     * read so far.
     */
    public ArrayList<OfflineSelectEntity> getList() {
        ArrayList<OfflineSelectEntity> tlist = new ArrayList<OfflineSelectEntity>();
        Cursor cursor = null;
        try {
            cursor = dbOpenHelper.query("offlinealllist", null, null, null, null, null, "tid asc");
            while (cursor.moveToNext()) {
                OfflineSelectEntity bean = new OfflineSelectEntity();
                bean.setCateId(cursor.getString(cursor.getColumnIndex("res_id")));
                bean.setCateName(cursor.getString(cursor.getColumnIndex("res_name")));
                bean.setCateImg(cursor.getString(cursor.getColumnIndex("res_pic")));
                if (cursor.getString(cursor.getColumnIndex("res_type")) != null && !cursor.getString(cursor.getColumnIndex("res_type")).equals("")) {
                    bean.setCateType(cursor.getString(cursor.getColumnIndex("res_type")));
                }
                bean.setOnlyTitle(cursor.getString(cursor.getColumnIndex("res_onlytitle")));
                bean.setCateTime(cursor.getString(cursor.getColumnIndex("res_time")));
                bean.setZipTime(cursor.getString(cursor.getColumnIndex("res_ziptime")));
                bean.setIsupdate(cursor.getString(cursor.getColumnIndex("res_isupdate")));
                // Every row gets the same fixed subscribe text; it is set here in memory and never
                // read from the table.
                bean.setResSubscribe("准备下载");
                tlist.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return tlist;
    }

    /**
     * Same mapping as getList, reading offlineselectlist instead of offlinealllist.
     */
    public ArrayList<OfflineSelectEntity> getSelectList() {
        ArrayList<OfflineSelectEntity> tlist = new ArrayList<OfflineSelectEntity>();
        Cursor cursor = null;
        try {
            cursor = dbOpenHelper.query("offlineselectlist", null, null, null, null, null, "tid asc");
            while (cursor.moveToNext()) {
                OfflineSelectEntity bean = new OfflineSelectEntity();
                bean.setCateId(cursor.getString(cursor.getColumnIndex("res_id")));
                bean.setCateName(cursor.getString(cursor.getColumnIndex("res_name")));
                bean.setCateImg(cursor.getString(cursor.getColumnIndex("res_pic")));
                if (cursor.getString(cursor.getColumnIndex("res_type")) != null && !cursor.getString(cursor.getColumnIndex("res_type")).equals("")) {
                    bean.setCateType(cursor.getString(cursor.getColumnIndex("res_type")));
                }
                bean.setOnlyTitle(cursor.getString(cursor.getColumnIndex("res_onlytitle")));
                bean.setCateTime(cursor.getString(cursor.getColumnIndex("res_time")));
                bean.setZipTime(cursor.getString(cursor.getColumnIndex("res_ziptime")));
                bean.setIsupdate(cursor.getString(cursor.getColumnIndex("res_isupdate")));
                bean.setResSubscribe("准备下载");
                tlist.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return tlist;
    }

    /**
     * Clears offinfo, offlinedownload and offlineselectlist in a single transaction, so if any
     * delete throws, all three are rolled back together.
     */
    public void deletDownloadRes() {
        SQLiteDatabase dbb = dbOpenHelper.getReadableDatabase();
        try {
            dbb.beginTransaction();
            dbb.delete("offinfo", null, null);
            dbb.delete("offlinedownload", null, null);
            dbb.delete("offlineselectlist", null, null);
            dbb.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // ends the transaction whether the deletes went through or not
            dbb.endTransaction();
        }
    }

    /**
     * Same as deletDownloadRes but leaves offlineselectlist untouched.
     */
    public void deletDownloadResdown() {
        SQLiteDatabase dbb = dbOpenHelper.getReadableDatabase();
        try {
            dbb.beginTransaction();
            dbb.delete("offinfo", null, null);
            dbb.delete("offlinedownload", null, null);
            dbb.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // ends the transaction whether the deletes went through or not
            dbb.endTransaction();
        }
    }


    /**
     * 查重
     */
    public boolean isExist(String id) {
        // Has no catch block, so a query failure reaches the caller; addDownloadRes catches it and
        // returns false.
        Cursor cursor = null;
        try {
            // Only res_id is fetched, because the result only needs to show whether any row
            // exists; the empty strings fill the grouping, having and ordering arguments.
            cursor = dbOpenHelper.query("offlinedownload", new String[]{"res_id"}, "res_id = ?", new String[]{id}, "", "", "");
            // moveToNext is true when the cursor has at least one row, which makes it the
            // existence test; the finally block closes the cursor after the value is computed.
            return cursor.moveToNext();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
