/*
 * Settings fragment that shows the image cache size and links to the about page, the help guide
 * and the version check. initData asks the presenter for the size, which comes back through
 * showCacheSize. Clearing first asks for confirmation, then shows a progress dialog and calls
 * clearCache. The presenter then recomputes the size, and showCacheSize closes the dialog.
 * computePd is the state shared between the click handler and that callback.
 */
package com.eldero.android.product.appproject.navigation;

import android.app.ProgressDialog;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.eldero.android.complat.base.BaseFragment;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.AboutUsActivity;
import com.eldero.android.product.appproject.helpguide.HelpGuideActivity;
import com.eldero.android.product.component.versionupdate.VersionUpdate;

public class NavigationFragment extends BaseFragment<NavigationPresenter> implements NavigationContract.View, View.OnClickListener {
    @BindView(R.id.clear_cache_rl)
    RelativeLayout clearRl;

    @BindView(R.id.cache_size_tv)
    TextView sizeTv;

    @BindView(R.id.navigation_aboutus)
    TextView aboutusTv;

    @BindView(R.id.navigation_guide)
    TextView guideTv;

    @BindView(R.id.navigation_updata)
    TextView updataTv;

    /**
     * Created only when the user confirms a clear, and dismissed in showCacheSize once the new
     * size arrives.
     */
    private ProgressDialog computePd;

    @Override
    public void initView() {
        clearRl.setOnClickListener(this);
        aboutusTv.setOnClickListener(this);
        guideTv.setOnClickListener(this);
        updataTv.setOnClickListener(this);
    }

    @Override
    public void initData() {
        presenter.computeCacheSize();
    }

    @Override
    public void setPresenter() {
        presenter = new NavigationPresenter();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.clear_cache_rl:
                // The model returns "" for a missing, unreadable or zero-byte cache, so an empty
                // label means there is nothing to clear and the success toast is shown without a
                // dialog.
                if (StringUtils.isEmpty(sizeTv.getText().toString())) {
                    ToastUtils.showShort(R.string.navigation_clearcache_success);
                } else {
                    // The dialog is built only while the activity exists and has window focus;
                    // otherwise the tap does nothing.
                    if (getActivity() != null && getActivity().hasWindowFocus()) {
                        new AlertDialog.Builder(getActivity())
                                .setTitle("提示")
                                .setMessage("确定清空缓存？")
                                .setPositiveButton("确定", (di, i) -> {
                                    di.dismiss();
                                    computePd = new ProgressDialog(getActivity());
                                    computePd.setMessage(getString(R.string.navigation_clearcache_loading));
                                    computePd.show();
                                    presenter.clearCache();
                                })
                                .setNegativeButton("取消", (di, i) -> {
                                    di.dismiss();
                                })
                                .show();
                    }
                }
                break;
            case R.id.navigation_aboutus:
                AboutUsActivity.intent(getActivity());
                break;
            case R.id.navigation_guide:
                HelpGuideActivity.intent(getActivity());
                break;
            case R.id.navigation_updata:
                // pd stays null when there is no focused activity, and VersionUpdate.request then
                // receives null.
                ProgressDialog pd = null;
                if (getActivity() != null && getActivity().hasWindowFocus()) {
                    pd = new ProgressDialog(getActivity());
                    pd.setMessage(getString(R.string.please_wait));
                    pd.show();
                }
                new VersionUpdate(this).request(pd);
                break;
        }
    }

    @Override
    public void showCacheSize(String size) {
        // computePd is still null during the first compute started by initData, so the dismiss is
        // skipped then.
        if (computePd != null) {
            computePd.dismiss();
        }
        sizeTv.setText(size);
    }
    @Override
    public int getContentViewId() {
        return R.layout.fragment_navigation;
    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void toastMessage(String message) {

    }
}
