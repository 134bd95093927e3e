/*
 * Fragment-side presenter that passes compute and clear requests to a NavigationModel and routes
 * results back to the view. Each call gets a new Callback in which only the matching method does
 * any work. When a clear finishes, it recomputes the size so the view refreshes and closes its
 * dialog, then shows a success toast.
 */
package com.eldero.android.product.appproject.navigation;

import com.eldero.android.complat.base.BasePresenter;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.product.R;
import com.trello.rxlifecycle2.android.FragmentEvent;

public class NavigationPresenter extends BasePresenter<NavigationContract.View, FragmentEvent> implements NavigationContract.Presenter {
    private NavigationModel mNavigationModel = new NavigationModel();
    @Override
    public void computeCacheSize() {
        mNavigationModel.computeCacheSize(new NavigationContract.Callback() {
            @Override
            public void computeSuccess(String size) {
                // The async result can arrive after the view has detached, so it is dropped when
                // getView() is null.
                if (getView() != null){
                    getView().showCacheSize(size);
                }
            }

            @Override
            public void clearSuccess() {

            }
        });
    }

    @Override
    public void clearCache() {
        mNavigationModel.clearCache(new NavigationContract.Callback() {
            @Override
            public void computeSuccess(String size) {

            }

            @Override
            public void clearSuccess() {
                // Recomputing sends the new size through showCacheSize, which is also where the
                // fragment's clearing dialog is dismissed.
                computeCacheSize();
                ToastUtils.showShort(R.string.navigation_clearcache_success);
            }
        });
    }
}
