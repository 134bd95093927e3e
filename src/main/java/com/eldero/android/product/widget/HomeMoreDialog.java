/*
 * Bottom-anchored dialog that shows a grid of channels, each with an icon and a name, and opens a
 * channel's page when its cell is tapped. The adapter reads the caller's list directly for count,
 * cells and clicks. Each icon is fetched through LoaderUtils, and a request listener replaces the
 * default display with a tinted copy that follows the selected and pressed states.
 */
package com.eldero.android.product.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.eldero.android.complat.loader.LoaderUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.component.WrapFragmentActivity;
import com.eldero.android.product.component.channel.ChannelBean;

import java.util.List;

public class HomeMoreDialog extends AlertDialog {
    /**
     * Pixel offset from the bottom of the screen; with BOTTOM gravity, params.y lifts the window
     * by this amount. For example, 120 places its lower edge 120 pixels above the screen bottom.
     */
    private int y;

    private Context mContext;
    private List<ChannelBean> list;
    /**
     * The context must be an Activity, because item clicks cast it to one.
     */
    public HomeMoreDialog(@NonNull Context context,List<ChannelBean> channellist,int Yheight) {
        super(context);
        this.list = channellist;
        this.mContext = context;
        this.y = Yheight;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_home_tabmore);
        setCanceledOnTouchOutside(true);
        Window window = this.getWindow();
        if (window == null) {
            return;
        }
        window.setBackgroundDrawableResource(android.R.color.white);
        WindowManager windowManager = window.getWindowManager();
        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        params.width = dm.widthPixels;
        params.gravity = Gravity.BOTTOM;
        params.y=y;
        window.setWindowAnimations(R.style.GeneralDialogAnimation);
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setAttributes(params);
        initView();
    }

    private void initView() {
        GridView gridView = findViewById(R.id.dialog_more_gridview);
        MoreGridAdapter adapter = new MoreGridAdapter();
        // A layout without the grid leaves the dialog empty, with no click handling.
        if(gridView==null){
            return;
        }
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener((parent, view, position, id) ->  {
            // position indexes the same list the adapter draws from, so the tapped cell and the
            // opened channel match.
            WrapFragmentActivity.intent((Activity) mContext,list.get(position));
        });

    }

    private class MoreGridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled cells keep their views, but icon and title are set again on every call, so
            // content from another position is overwritten.
            if(convertView==null){
                convertView = LayoutInflater.from(mContext).inflate(R.layout.custom_home_tab, parent, false);
            }
            ChannelBean bean = list.get(position);
            ImageView tabIcon = convertView.findViewById(R.id.tab_iv);
            TextView tabTitle = convertView.findViewById(R.id.tab_tv);
            loadTabImg(tabIcon,bean.getFirstpic());
            tabTitle.setText(bean.getName());
            return convertView;
        }


        private void loadTabImg(final ImageView imageView, String url) {
            new LoaderUtils.Builder()
                    .into(imageView)
                    .load(url)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                                    Target<Drawable> target, boolean isFirstResource) {
                            // Returning false lets the loader's default failure handling run.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model,
                                                       Target<Drawable> target, DataSource dataSource,
                                                       boolean isFirstResource) {
                            tintTabImg(resource,imageView);
                            // Returning true tells Glide the resource is handled here, so it does
                            // not put the untinted image on the target; tintTabImg sets the tinted
                            // one instead.
                            return true;
                        }
                    })
                    .show();
        }

        private void tintTabImg(Drawable drawable,ImageView imageView){
            // check and normal both come from the theme color, so selected and pressed cells look
            // the same; the third color applies to every other state.
            int check = ContextCompat.getColor(mContext,R.color.app_theme_color);
            int normal = ContextCompat.getColor(mContext,R.color.app_theme_color);
            int font_gray_999 = Color.parseColor("#A0998E");
            int[] colors = new int[]{
                    check,
                    normal,
                    font_gray_999
            };
            int[][] states = new int[3][1];
            states[0] = new int[]{android.R.attr.state_selected};
            states[1] = new int[]{android.R.attr.state_pressed};
            // The empty state set matches any state, so it must stay last, because ColorStateList
            // and StateListDrawable take the first matching entry. For example, a cell that is
            // both selected and pressed gets the first color, and a plain cell falls through to
            // the last.
            states[2] = new int[]{};
            ColorStateList colorStateList =new ColorStateList(states,colors);
            StateListDrawable selectedDrawable = new StateListDrawable();
            selectedDrawable.addState(states[0],drawable);
            selectedDrawable.addState(states[1],drawable);
            selectedDrawable.addState(states[2],drawable);
            Drawable.ConstantState constantState = selectedDrawable.getConstantState();
            if (constantState!=null){
                // When a constant state exists, newDrawable builds a separate instance from it;
                // otherwise the StateListDrawable itself is used.
                drawable = constantState.newDrawable();
            }else {
                drawable = selectedDrawable;
            }
            // wrap allows tinting on older platform versions, and mutate keeps the tint from
            // reaching other drawables that share the same state.
            drawable = DrawableCompat.wrap(drawable).mutate();
            DrawableCompat.setTintList(drawable,colorStateList);
            imageView.setImageDrawable(drawable);
        }
    }



}
