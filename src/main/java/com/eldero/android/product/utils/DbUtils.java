/*
 * Keeps one process-wide database handle: init opens the file through an open helper and creates a
 * session, and the accessors hand out that session's DAO for each table. init must run before
 * getInstance is used, or getInstance returns null and every accessor call fails.
 */
package com.eldero.android.product.utils;

import android.content.Context;

import com.eldero.android.product.ChannelBeanDao;
import com.eldero.android.product.DaoMaster;
import com.eldero.android.product.DaoSession;
import com.eldero.android.product.InfoBeanDao;
import com.eldero.android.product.LightAppBeanDao;
import com.eldero.android.product.MySubscribeBeanDao;
import com.eldero.android.product.ResourceBeanDao;
import com.eldero.android.product.SearchHistoryBeanDao;
import com.eldero.android.product.SubscribeClassifyBeanDao;
import com.eldero.android.product.SubscribeInfoBeanDao;
import com.eldero.android.product.UserInfoBeanDao;

/**
 * 本地数据库：应用启动时 init 打开，之后由 getInstance 取各表的 DAO
 */
public class DbUtils {
    private static final String DB_NAME = "jmportal.db";
    private static DbUtils instance;
    private final DaoMaster.DevOpenHelper helper;
    private final DaoSession session;

    private DbUtils(Context context) {
        helper = new DaoMaster.DevOpenHelper(context, DB_NAME);
        // Opening the writable database here creates or opens the file on the calling thread, and
        // the session is bound to that database.
        session = new DaoMaster(helper.getWritableDb()).newSession();
    }

    /**
     * 打开数据库；再次调用时先关闭之前打开的
     */
    public static void init(Context context) {
        if (instance != null) {
            // Closing the old helper ends its database, so DAOs taken from the old instance must
            // not be used after a second init.
            instance.helper.close();
        }
        instance = new DbUtils(context);
    }

    public static DbUtils getInstance() {
        return instance;
    }

    /**
     * Each accessor reads from the current session; fetch a DAO again after init rather than
     * keeping one across calls.
     */
    public ChannelBeanDao channel() {
        return session.getChannelBeanDao();
    }

    public ResourceBeanDao resource() {
        return session.getResourceBeanDao();
    }

    public InfoBeanDao info() {
        return session.getInfoBeanDao();
    }

    public LightAppBeanDao app() {
        return session.getLightAppBeanDao();
    }

    public SearchHistoryBeanDao searchHistory() {
        return session.getSearchHistoryBeanDao();
    }

    public UserInfoBeanDao user() {
        return session.getUserInfoBeanDao();
    }

    public MySubscribeBeanDao mySubscribe() {
        return session.getMySubscribeBeanDao();
    }

    public SubscribeClassifyBeanDao subscribe_classify() {
        return session.getSubscribeClassifyBeanDao();
    }

    public SubscribeInfoBeanDao subscribe_info() {
        return session.getSubscribeInfoBeanDao();
    }
}
