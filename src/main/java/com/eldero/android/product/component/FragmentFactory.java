/*
 * Maps channel and resource records to the fragment that displays them. getFromIndexFrame
 * dispatches on a channel's type and delegates type "1" to getByResourceType with fromIndex true.
 * getfromClassify passes a ResourceBean's fields into getByResourceType with fromIndex false.
 * getByResourceType chooses first by column type, then by invent or common type. Both methods
 * start from an empty Fragment, so an unmatched code returns that blank fragment instead of null.
 */
package com.eldero.android.product.component;

import android.support.v4.app.Fragment;

import com.eldero.android.jssdklib.intent.WebviewFragment;
import com.eldero.android.product.appproject.kxlive.fragment.KxVideoFragment;
import com.eldero.android.product.component.channel.ChannelBean;
import com.eldero.android.product.component.column.ResourceBean;
import com.eldero.android.product.component.column.fragment.ColumnLevelFragment;
import com.eldero.android.product.component.column.fragment.ColumnMultiFragment;
import com.eldero.android.product.component.column.fragment.ColumnScrollFragment;
import com.eldero.android.product.component.columnwithinfo.CardInfoListFragment;
import com.eldero.android.product.component.columnwithinfo.ColumnInfoListFragment;
import com.eldero.android.product.component.home.HomeFragment;
import com.eldero.android.product.component.infolist.fragment.InfoListBannerNewFragment;
import com.eldero.android.product.component.infolist.fragment.InfoListNewFragment;
import com.eldero.android.product.component.infolist.fragment.InfoListStaggeredFragment;
import com.eldero.android.product.component.mine.MineNewFragment;
import com.eldero.android.product.component.singleinfo.SingleInfoFragment;

/**
 * 说明：tab切换生成对应的页面，item跳转对应的页面
 */
public class FragmentFactory {

    public static Fragment getFromIndexFrame(ChannelBean channelBean) {

        // Fallback that is returned when no case below replaces it, for example type "0" with a
        // channeltype of "3".
        Fragment myFragment = new Fragment();
        String type = channelBean.getType();
        int issearch;
        // A null or empty issearch becomes 0. A non-numeric value makes parseInt throw
        // NumberFormatException.
        if (channelBean.getIssearch() != null && !"".equals(channelBean.getIssearch())) {
            issearch = Integer.parseInt(channelBean.getIssearch());
        } else {
            issearch = 0;
        }
        // A String switch on a null type throws NullPointerException, so every channel needs a
        // type.
        switch (type) {
            case "1":
                myFragment = getByResourceType(channelBean.getId(), channelBean.getName(),
                        channelBean.getColtype(), channelBean.getCommontype(), issearch, channelBean.getBannerid(), channelBean.getInventtype(), channelBean.getLightappurl(), true);
                break;
            case "2":
                myFragment = new MineNewFragment();
                break;
            case "3":
                myFragment = HomeFragment.newInstance(channelBean.getId());
                break;
            // For type "0", channeltype "1" gives the scrolling column view, or the video fragment
            // when the channel name is exactly 视频. Channeltype "2" gives the level column view,
            // and any other value keeps the blank fragment.
            case "0":
                String channeltype = channelBean.getChanneltype();
                if ("1".equals(channeltype)) {
                    if ("视频".equals(channelBean.getName())) {
                        myFragment = KxVideoFragment.newInstance(channelBean.getId());
                    } else {
                        myFragment = ColumnScrollFragment.newInstance(channelBean.getId(), false);
                    }
                } else if ("2".equals(channeltype)) {
                    myFragment = ColumnLevelFragment.newInstance(channelBean.getId());
                }
                break;
            default:
                break;
        }

        return myFragment;
    }

    public static Fragment getfromClassify(ResourceBean resourceBean) {
        return getByResourceType(resourceBean.getResourceId(), resourceBean.getResourceName(), resourceBean.getResourceType(), resourceBean.getCommonType(), resourceBean.getIssearch(), resourceBean.getBannerid(), resourceBean.getInventtype(), resourceBean.getLightappurl(), false);
    }


    /**
     * 根据类型生成对应的页面
     *
     * @param colType    栏目类型
     * @param commonType 信息列表类型
     */
    public static Fragment getByResourceType(String id, String name, String colType, String commonType, int issearch, String bannerid, String inventType, String lightappUrl, boolean fromIndex) {
        Fragment myFragment = new Fragment();
        // colType "1" chooses by inventType, "2" chooses by commonType, and "3" loads lightappUrl
        // in a web fragment. Other values return the blank fragment, and so does an unmatched
        // inventType. A null colType, inventType or commonType reaching its switch throws
        // NullPointerException.
        switch (colType) { //栏目类型
            case "1":
                switch (inventType) {
                    case "1":
                        myFragment = ColumnMultiFragment.newInstance(id);
                        break;
                    case "2":
                        myFragment = ColumnInfoListFragment.newInstance(id, fromIndex);
                        break;
                    case "3":
                        myFragment = CardInfoListFragment.newInstance(id);
                        break;
                    default:
                        break;
                }
                break;
            case "2":
                switch (commonType) {
                    case "2":
                        myFragment = InfoListBannerNewFragment.newInstance(id, bannerid, issearch, fromIndex);
                        break;
                    case "3": //单篇
                        myFragment = SingleInfoFragment.newInstance(id);
                        break;
                    case "4": //聚合
                        myFragment = InfoListStaggeredFragment.newInstance(id, issearch);
                        break;
                    // commonType "1" shares this branch with every unrecognized value. For
                    // example, "7" still yields InfoListNewFragment, with "7" passed through.
                    case "1": //列表
                    default:
                        myFragment = InfoListNewFragment.newInstance(id, commonType, issearch, fromIndex);
                        break;
                }
                break;
            case "3":
                // The three trailing arguments are fixed, so only the URL varies between light
                // apps.
                myFragment = WebviewFragment.newInstance(lightappUrl,"","","1");
                break;
            default:
                break;
        }
        return myFragment;
    }

}
