/*
 * Groups the cache screen's roles. The view asks its Presenter to compute or clear the cache, the
 * model answers through Callback, and the presenter hands the size string to View.showCacheSize.
 */
package com.eldero.android.product.appproject.navigation;

import com.eldero.android.complat.base.IView;

public class NavigationContract {
    public interface View extends IView{
        /**
         * 展示缓存大小
         * @param size
         */
        void showCacheSize(String size);
    }
    public interface Presenter{
        /**
         * 计算缓存大小
         */
        void computeCacheSize();

        /**
         * 清除缓存
         */
        void clearCache();
    }
    public interface Callback{
        /**
         * 计算缓存大小成功
         * @param size
         */
        void computeSuccess(String size);

        /**
         * 清空缓存成功
         */
        void clearSuccess();
    }
}
