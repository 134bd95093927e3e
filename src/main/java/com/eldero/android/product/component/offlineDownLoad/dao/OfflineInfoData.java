/*
 * Reads and writes rows of the offinfo message table through the shared DatabaseOpenHelper,
 * mapping each row to and from an OfflineInfoEntity. Inserts use a column set that starts each
 * message unread. Updates use a column set without isread, so an update keeps the read flag, and
 * only isRead sets that flag to the text true. getoffinfoById pages messages for a comma-separated
 * list of resource ids, and getResSinceoffinfoTimes reports the latest offinfotime per resource as
 * two parallel comma-joined strings. The lowercase table and column names match the upper-case
 * schema because SQLite identifiers are case-insensitive.
 */
package com.eldero.android.product.component.offlineDownLoad.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.eldero.android.product.component.offlineDownLoad.model.entity.OfflineInfoEntity;

import java.util.ArrayList;
import java.util.HashMap;

public class OfflineInfoData {

    /**
     * Process-wide singleton from getInstance, so every OfflineInfoData works through the same
     * helper.
     */
    private DatabaseOpenHelper dbOpenHelper;
    private Context context;

    public static boolean isNext = false;

    /**
     * Keeps the context for isReaded and takes the shared helper; SQLiteOpenHelper opens no
     * database at construction.
     */
    public OfflineInfoData(Context context) {
        this.context = context;
        dbOpenHelper = DatabaseOpenHelper.getInstance(this.context);
    }

    /**
     * 离线消息插入
     *
     * @param offlineInfoEntity
     * @return 返回true-说明数据添加成功
     */
    public boolean insertoffinfo(OfflineInfoEntity offlineInfoEntity) {
        ContentValues values = getContentValuesInsertCollection(offlineInfoEntity);
        // insert returns -1 on failure, such as a row whose offinfoid already exists, and only
        // that value maps to false.
        long flag = dbOpenHelper.insert("offinfo", null, values);
        return flag != -1;
    }

    /**
     * Maps every entity field to its column and sets isread to the text false, so each newly
     * inserted message starts unread.
     */
    private ContentValues getContentValuesInsertCollection(OfflineInfoEntity offlineInfoEntity) {
        ContentValues values = new ContentValues();
        values.put("offinfoid", offlineInfoEntity.getI_id());
        values.put("offinfotitle", offlineInfoEntity.getVc_infotitle());

        values.put("offinfofrom", offlineInfoEntity.getVc_infofrom());
        values.put("weibofrom", offlineInfoEntity.getVc_weibofrom());
        values.put("offinfopic", offlineInfoEntity.getVc_infopic());

        values.put("offinfobigpic", offlineInfoEntity.getVc_infobigpic());
        values.put("offinforesourceid", offlineInfoEntity.getI_inforesourceid());
        values.put("offinfostatus", offlineInfoEntity.getVc_infostatus());

        values.put("offinfosubtext", offlineInfoEntity.getVc_infosubtext());
        values.put("offinfocontenttext", offlineInfoEntity.getVc_infocontenttext());
        values.put("offinfotime", offlineInfoEntity.getVc_infotime());

        values.put("offinfotitleurl", offlineInfoEntity.getVc_infotitleurl());
        values.put("inserttime", offlineInfoEntity.getVc_inserttime());
        values.put("offinfovideopath", offlineInfoEntity.getVc_infovideopath());

        values.put("offinfoaudiopath", offlineInfoEntity.getVc_infoaudiopath());
        values.put("isread", "false");
        values.put("key", offlineInfoEntity.getKey());
        values.put("topid", offlineInfoEntity.getTopId());
        values.put("orderid", offlineInfoEntity.getOrderid());

        values.put("poilocation", offlineInfoEntity.getVc_poiLocation());
        values.put("poitype", offlineInfoEntity.getPoiType());
        values.put("address", offlineInfoEntity.getAddress());
        values.put("source", offlineInfoEntity.getSource());
        values.put("listtype", offlineInfoEntity.getListtype());

        return values;
    }

    /**
     * 更新消息时不包含已读状态的字段
     *
     * @param offlineInfoEntity
     * @return
     */
    private ContentValues getContentValuesUpdateoffinfoNoRead(OfflineInfoEntity offlineInfoEntity) {
        // Same columns as the insert mapping except isread, so updating a message keeps whatever
        // read state it already has.
        ContentValues values = new ContentValues();
        values.put("offinfoid", offlineInfoEntity.getI_id());
        values.put("offinfotitle", offlineInfoEntity.getVc_infotitle());
        values.put("offinfofrom", offlineInfoEntity.getVc_infofrom());
        values.put("weibofrom", offlineInfoEntity.getVc_weibofrom());
        values.put("offinfopic", offlineInfoEntity.getVc_infopic());
        values.put("offinfobigpic", offlineInfoEntity.getVc_infobigpic());
        values.put("offinforesourceid", offlineInfoEntity.getI_inforesourceid());
        values.put("offinfostatus", offlineInfoEntity.getVc_infostatus());
        values.put("offinfosubtext", offlineInfoEntity.getVc_infosubtext());
        values.put("offinfocontenttext", offlineInfoEntity.getVc_infocontenttext());
        values.put("offinfotime", offlineInfoEntity.getVc_infotime());
        values.put("offinfotitleurl", offlineInfoEntity.getVc_infotitleurl());
        values.put("inserttime", offlineInfoEntity.getVc_inserttime());
        values.put("offinfovideopath", offlineInfoEntity.getVc_infovideopath());
        values.put("offinfoaudiopath", offlineInfoEntity.getVc_infoaudiopath());
        values.put("key", offlineInfoEntity.getKey());
        values.put("topid", offlineInfoEntity.getTopId());
        values.put("orderid", offlineInfoEntity.getOrderid());
        values.put("poilocation", offlineInfoEntity.getVc_poiLocation());
        values.put("poitype", offlineInfoEntity.getPoiType());
        values.put("address", offlineInfoEntity.getAddress());
        values.put("source", offlineInfoEntity.getSource());
        values.put("listtype", offlineInfoEntity.getListtype());
        return values;
    }

    /**
     * 离线消息添加
     *
     * @param offlineInfoEntityList
     * @return 返回true-说明数据添加成功
     */
    public boolean insertoffinfo(ArrayList<OfflineInfoEntity> offlineInfoEntityList) {
        // A null or empty list returns false without touching the database.
        if (offlineInfoEntityList != null && offlineInfoEntityList.size() != 0) {
            boolean flag = true;
            try {
                for (int i = 0; i < offlineInfoEntityList.size(); i++) {
                    // Rows whose id already exists are skipped, not overwritten. The result of
                    // each single insert is not read, so true only means the loop finished without
                    // an exception.
                    if (!isExist(String.valueOf(offlineInfoEntityList.get(i).getI_id()))) {
                        insertoffinfo(offlineInfoEntityList.get(i));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // An exception stops the loop and leaves the rows inserted before it in place.
                flag = false;
            }
            return flag;
        }

        return false;
    }

    /**
     * 离线消息更新
     *
     * @param offlineInfoEntity
     * @return 返回true-说明更新成功
     */
    public boolean updateoffinfo(OfflineInfoEntity offlineInfoEntity) {
        ContentValues values = getContentValuesUpdateoffinfoNoRead(offlineInfoEntity);
        // Matches by offinfoid and returns true only when at least one row was updated; an id not
        // yet stored gives false, and nothing is inserted.
        long rawsUpdated = dbOpenHelper.update("offinfo", values, "offinfoid = ?", new String[]{offlineInfoEntity.getI_id()});
        return rawsUpdated > 0;
    }

    /**
     * 离线消息内容填充修改
     *
     * @param offlineInfoEntity
     * @return
     */
    private ContentValues getContentValuesUpdateoffinfo(OfflineInfoEntity offlineInfoEntity) {
        ContentValues values = new ContentValues();
        values.put("offinfoid", offlineInfoEntity.getI_id());
        values.put("offinfotitle", offlineInfoEntity.getVc_infotitle());
        values.put("offinfosubtext", offlineInfoEntity.getVc_infosubtext());
        values.put("offinfotime", offlineInfoEntity.getVc_infotime());
        values.put("offinfopic", offlineInfoEntity.getVc_infopic());
        values.put("offinfotitleurl", offlineInfoEntity.getVc_infotitleurl());
        values.put("offinfobigpic", offlineInfoEntity.getVc_infobigpic());
        values.put("offinfovideopath", offlineInfoEntity.getVc_infovideopath());
        values.put("offinfoaudiopath", offlineInfoEntity.getVc_infoaudiopath());

        return values;
    }


    /**
     * 根据资源ID获取一定数量的离线消息，按topid倒排序，主要是为了列表分页展现
     *
     * @param I_inforesourceid
     * @param pageSize
     * @param pageNo
     * @return
     */
    public ArrayList<OfflineInfoEntity> getoffinfoById(String I_inforesourceid, int pageSize, int pageNo) {

        // This list is returned on every path, including early exits and query errors, so callers
        // get an empty list rather than null.
        ArrayList<OfflineInfoEntity> offlineInfoEntityList = new ArrayList<>();

        // A null or empty id string yields an empty list without querying.
        if (I_inforesourceid == null || I_inforesourceid.equals("")) {
            return offlineInfoEntityList;
        }
        // Page numbers below 1 are treated as the first page.
        if (pageNo < 1) {
            pageNo = 1;
        }
        StringBuilder placeholders = new StringBuilder();
        ArrayList<String> resIdArgs = new ArrayList<>();
        // Builds one ? placeholder per non-blank id and binds the trimmed ids as arguments. For
        // example, "3, 5,,7" gives IN(?,?,?) with 3, 5 and 7.
        for (String resId : I_inforesourceid.split(",")) {
            String trimmed = resId.trim();
            if (trimmed.length() == 0) {
                continue;
            }
            if (placeholders.length() > 0) {
                placeholders.append(",");
            }
            placeholders.append("?");
            resIdArgs.add(trimmed);
        }
        // If only separators or blanks were given, no IN list can be built, so the empty list is
        // returned.
        if (resIdArgs.isEmpty()) {
            return offlineInfoEntityList;
        }
        //计算偏移
        int offset = (pageNo - 1) * pageSize;
        Cursor cursor = null;
        try {
            // The limit string uses SQLite's offset,count form: pageNo 2 with pageSize 20 gives
            // offset 20 and "20,20", which returns the 21st to 40th rows by descending topid.
            cursor = dbOpenHelper.query("offinfo", new String[]{"offinfoid", "offinfotitle", "offinfofrom", "offinfopic",
                            "offinfobigpic", "offinforesourceid", "offinfostatus", "offinfosubtext", "offinfocontenttext",
                            "offinfotime", "offinfotitleurl", "inserttime", "offinfovideopath", "offinfoaudiopath", "weibofrom",
                            "isread", "source", "key", "topid", "orderid",
                            "poilocation", "poitype", "address", "listtype"}, "offinforesourceid IN(" + placeholders + ")",
                    resIdArgs.toArray(new String[0]), null, null, "topid desc", offset + "," + pageSize);
            while (cursor.moveToNext()) {
                OfflineInfoEntity offline = new OfflineInfoEntity();
                // Column indexes follow the order of the projection array above. Most text columns
                // pass through changNullToString, so those entity fields never receive null.
                offline.setI_id(cursor.getString(0));
                offline.setVc_infotitle(changNullToString(cursor.getString(1)));
                offline.setVc_infofrom(changNullToString(cursor.getString(2)));
                offline.setVc_infopic(changNullToString(cursor.getString(3)));

                offline.setVc_infobigpic(changNullToString(cursor.getString(4)));
                offline.setI_inforesourceid(cursor.getInt(5));
                offline.setVc_infostatus(changNullToString(cursor.getString(6)));
                offline.setVc_infosubtext(changNullToString(cursor.getString(7)));
                offline.setVc_infocontenttext(changNullToString(cursor.getString(8)));

                offline.setVc_infotime(changNullToString(cursor.getString(9)));
                offline.setVc_infotitleurl(changNullToString(cursor.getString(10)));
                offline.setVc_inserttime(changNullToString(cursor.getString(11)));
                offline.setVc_infovideopath(changNullToString(cursor.getString(12)));
                offline.setVc_infoaudiopath(changNullToString(cursor.getString(13)));

                offline.setVc_weibofrom(changNullToString(cursor.getString(14)));
                // Held back and turned into a boolean below. Only the exact text true counts as
                // read, so null or false both mean unread.
                String isRead = cursor.getString(15);
                offline.setSource(changNullToString(cursor.getString(16)));
                offline.setKey(changNullToString(cursor.getString(17)));
                offline.setTopId(changNullToString(cursor.getString(18)));

                offline.setOrderid(changNullToString(cursor.getString(19)));
                offline.setVc_poiLocation(changNullToString(cursor.getString(20)));
                offline.setPoiType(cursor.getInt(21));
                offline.setAddress(changNullToString(cursor.getString(22)));
                offline.setListtype(changNullToString(cursor.getString(23)));

                if ("true".equals(isRead)) {
                    offline.setB_isRead(true);
                } else {
                    offline.setB_isRead(false);
                }
                offlineInfoEntityList.add(offline);
            }

        } catch (Exception e) {
            // A failure partway through keeps the rows mapped so far in the returned list.
            e.printStackTrace();
        } finally {
            //此处必须添加游标是否为空的判断，不然有导致闪退的bug
            if (cursor != null) {
                cursor.close();
            }
        }
        return offlineInfoEntityList;
    }

    /**
     * 判断相对应id消息是否存在
     *
     * @param id
     * @return
     */
    public boolean isExist(String id) {
        // The id is bound as a selection argument. The first row found returns true at once, and
        // the finally block still closes the cursor.
        Cursor cursor = dbOpenHelper.query("SELECT offinfoid FROM offinfo WHERE offinfoid = ?", new String[]{id});
        try {
            while (cursor.moveToNext()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return false;
    }

    /**
     * 删除所有离线消息
     */
    public void deleteoffinfoAll() {
        try {
            // Removes every row of offinfo; errors are printed, not rethrown.
            dbOpenHelper.execSQL("DELETE FROM offinfo", null);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 清除指定资源下的消息
     *
     * @param I_inforesourceid
     */
    public void deleteoffinfobyResId(int I_inforesourceid) {
        try {
            // The resource id is bound as an Integer argument; any exception is swallowed, so the
            // caller gets no signal of failure.
            dbOpenHelper.execSQL("DELETE FROM offinfo where offinforesourceid = ?", new Integer[]{I_inforesourceid});
        } catch (Exception e) {
        }
    }

    /**
     * 将相对应Id消息标记为已读
     *
     * @param id
     * @return
     */
    public boolean isReaded(String id) {
        // Opens a second OfflineInfoData on the same context, which shares the singleton helper,
        // and delegates to isRead, so the result equals calling isRead directly.
        OfflineInfoData offlineInfoData = new OfflineInfoData(context);
        return offlineInfoData.isRead(id);
    }

    /**
     * 修改已读状态
     *
     * @param id
     * @return
     */
    public boolean isRead(String id) {
        // Writes only isread as the text true and returns true when a row with this offinfoid was
        // updated.
        ContentValues values = getContentValuesIsRead();
        long rawsUpdated = dbOpenHelper.update("offinfo", values, "offinfoid = ?", new String[]{id});
        return rawsUpdated > 0;
    }

    private ContentValues getContentValuesIsRead() {
        ContentValues values = new ContentValues();
        values.put("isread", "true");
        return values;
    }

    /**
     * 获取资源更新时间以及对应Id === 数据库查询
     *
     * @return
     */
    public HashMap<String, String> getResSinceoffinfoTimes() {
        HashMap<String, String> hashmap = new HashMap<>();

        Cursor cursor = null;

        String resSinceTime = "";
        // Two parallel buffers with one entry per result row, so the nth time belongs to the nth
        // resource id.
        StringBuffer resSinceTimeBuffer = new StringBuffer();

        String resId = "";
        StringBuffer resIdBuffer = new StringBuffer();

        try {
            // The subquery collects the greatest offinfotime of each resource. The outer query
            // keeps rows whose time is among those values and orders them by resource id
            // ascending.
            cursor = dbOpenHelper.query("Select offinfotime,offinforesourceid From offinfo where offinfotime in (select max(offinfotime) " +
                    "From MAIN.[offinfo] group by offinforesourceid) order by offinforesourceid asc", null);
            // Appends each time and resource id followed by a comma. For example, rows with times
            // 100 and 200 for resources 3 and 5 give "100,200," and "3,5,".
            while (cursor.moveToNext()) {
                String time = changNullToString(cursor.getString(0));
                resSinceTimeBuffer.append(time);
                resSinceTimeBuffer.append(",");
                resIdBuffer.append(cursor.getInt(1));
                resIdBuffer.append(",");
            }
            resSinceTime = resSinceTimeBuffer.toString();
            // Drops the final comma, giving "100,200" and "3,5". With no rows the buffer is empty,
            // so substring gets an end index of -1 and throws, and the catch then stores empty
            // strings for both keys.
            resSinceTime = resSinceTime.substring(0, resSinceTimeBuffer.length() - 1);
            resId = resIdBuffer.toString();
            resId = resId.substring(0, resIdBuffer.length() - 1);

            hashmap.put("resSinceoffinfoTimes", resSinceTime);
            hashmap.put("resIds", resId);

        } catch (Exception e) {
            e.printStackTrace();
            hashmap.put("resSinceoffinfoTimes", resSinceTime);
            hashmap.put("resIds", "");

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return hashmap;
    }

    /**
     * 判断消息表是否有数据
     *
     * @return
     */
    public boolean isHaveData() {
        // Selects every row of offinfo. flag turns true once any row is read, and an empty table
        // leaves it false.
        Cursor cursor = dbOpenHelper.query("offinfo", null,
                null, null, null, null, null);
        boolean flag = false;
        try {
            while (cursor.moveToNext()) {
                flag = true;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return flag;
    }

    /**
     * Maps null to an empty string and trims any other value, so " 12 " becomes "12"; it never
     * returns null.
     */
    public static String changNullToString(String str) {
        String returnStr = "";
        if (str == null) {
            str = returnStr;
        }
        return str.trim();
    }

}
