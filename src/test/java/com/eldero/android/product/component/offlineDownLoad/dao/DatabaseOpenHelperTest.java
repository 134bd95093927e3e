/*
 * Checks under Robolectric that DatabaseOpenHelper.insertBatch skips a row whose OFFINFOID is
 * already present yet still inserts the batch's other rows, by counting what a query for resource
 * 4 reads back.
 */
package com.eldero.android.product.component.offlineDownLoad.dao;

import android.content.ContentValues;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DatabaseOpenHelperTest {

    private static ContentValues info(String id) {
        ContentValues values = new ContentValues();
        values.put("OFFINFOID", id);
        values.put("OFFINFORESOURCEID", 4);
        values.put("OFFINFOTITLE", "title " + id);
        return values;
    }

    @Test
    public void batchSkipsAStoredArticleAndKeepsTheRest() {
        DatabaseOpenHelper helper = DatabaseOpenHelper.getInstance(RuntimeEnvironment.getApplication());
        ArrayList<ContentValues> batch = new ArrayList<>();
        batch.add(info("1"));
        // Repeats id 1, so only ids 1 and 2 should end up stored, which gives the count of 2
        // asserted below.
        batch.add(info("1"));
        batch.add(info("2"));
        helper.insertBatch("OFFINFO", null, batch);

        // SQLite ignores case in table and column names, so these lower-case names match the ones
        // used on insert.
        Cursor cursor = helper.query("select OFFINFOID from offinfo where offinforesourceid = ? order by OFFINFOID", new String[]{"4"});
        assertEquals(2, cursor.getCount());
        cursor.close();
    }
}
