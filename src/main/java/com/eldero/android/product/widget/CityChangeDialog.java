/*
 * Confirmation dialog that names a city and lets the user either switch to it or cancel. It
 * reports the choice through an optional listener and closes itself in both cases. The window
 * spans the screen width, is centered, and is allowed to take keyboard input.
 */
package com.eldero.android.product.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.eldero.android.product.R;

public class CityChangeDialog extends AlertDialog {

    /**
     * Read at click time, so setListener works before or after the dialog is shown; when it is
     * null the buttons only dismiss the dialog.
     */
    private OnClickListener mListener;
    private String cityname;

    public CityChangeDialog(@NonNull Context context, String cityName) {
        super(context);
        this.cityname = cityName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs on first show, so the city name must be given in the constructor; nothing
        // changes it afterwards.
        setContentView(R.layout.light_city_change_dialog);
        setCanceledOnTouchOutside(true);
        Window window = this.getWindow();

        WindowManager windowManager = window.getWindowManager();
        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        // The width comes from the default display's metrics in pixels, so the dialog spans the
        // full screen width.
        params.width = dm.widthPixels;
        params.gravity = Gravity.CENTER;
        //为了可以让弹窗输入,否则无法操作
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setAttributes(params);
        initView();
    }

    private void initView() {
        TextView title = findViewById(R.id.citydialog_title);
        title.setText("定位到当前城市在"+cityname+",是否切换至"+cityname+"?");
        TextView cancle = findViewById(R.id.locationcitydialogcancle);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, so it is called while the dialog is still
                // showing.
                if(mListener!=null){
                    mListener.onCancleClick();
                }
                CityChangeDialog.this.dismiss();
            }
        });
        TextView change = findViewById(R.id.locationcitydialogchange);
        change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener!=null){
                    mListener.onChangeClick();
                }
                CityChangeDialog.this.dismiss();
            }
        });

    }

    public void setListener(OnClickListener listener){
        this.mListener = listener;
    }

    public interface OnClickListener {
        public void onChangeClick();
        public void onCancleClick();
    }
}
