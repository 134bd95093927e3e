/*
 * A title bar that inflates a fixed layout into itself and exposes setters for the title text and
 * colour, two optional side icons, their padding, a divider line colour and the left icon's
 * pressed background. When built from XML, attributes are read only after inflation, because they
 * are applied through the same setters that write to the inflated child views. Clicks on either
 * icon go to whichever listener is registered at the moment of the click.
 */
package com.eldero.android.product.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.ColorRes;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.product.R;

public class TopToolBar extends RelativeLayout {
    private Context context;
    private TextView textView;
    private ImageView leftIv, rightIv;
    private View lineView;
    /**
     * Both listeners are read at click time, so they may be set or replaced after construction;
     * while one is null, a click on its icon does nothing.
     */
    private OnLeftClickListener leftListener;
    private OnLeftClickListener rightListener;

    /**
     * Built from code, no attributes are read, so the icons keep the state the inflated layout
     * gives them until a setter is called.
     */
    public TopToolBar(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public TopToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
        // Must follow initView, since every setter reached from getAttrs dereferences the child
        // views that initView looks up.
        getAttrs(context, attrs);
    }

    public TopToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
        getAttrs(context, attrs);
    }

    private void initView() {
        // Inflating with this view as root attaches the layout's views directly under this
        // RelativeLayout, so the findViewById calls below search them.
        inflate(getContext(), R.layout.top_toolbar, this);
        textView = findViewById(R.id.top_title_tv);
        leftIv = findViewById(R.id.top_left_iv);
        rightIv = findViewById(R.id.top_right_iv);
        lineView = findViewById(R.id.top_line_view);

        // Each lambda reads the listener field on every click instead of capturing a listener,
        // which is why one set later still takes effect.
        leftIv.setOnClickListener(view -> {
            if (leftListener != null) leftListener.onClick();
        });
        rightIv.setOnClickListener(view -> {
            if (rightListener != null) rightListener.onClick();
        });
    }

    private void getAttrs(Context context, AttributeSet attrs) {
        TypedArray attrsTa = context.obtainStyledAttributes(attrs, R.styleable.TopToolBar);
        CharSequence title = attrsTa.getText(R.styleable.TopToolBar_topTitle);
        int titleColor = attrsTa.getColor(R.styleable.TopToolBar_textColor, -1);
        // -1 marks an absent icon, because setLeftImageResource and setRightImageResource hide the
        // icon for any negative value.
        int leftImage = attrsTa.getResourceId(R.styleable.TopToolBar_leftImage, -1);
        int rightImage = attrsTa.getResourceId(R.styleable.TopToolBar_rightImage, -1);
        int padding = attrsTa.getDimensionPixelSize(R.styleable.TopToolBar_imagePadding, 0);
        int leftPadding = attrsTa.getDimensionPixelSize(R.styleable.TopToolBar_leftPadding, 0);
        int rightPadding = attrsTa.getDimensionPixelSize(R.styleable.TopToolBar_rightPadding, 0);
        int lineColor = attrsTa.getColor(R.styleable.TopToolBar_lineColor, -1);
        boolean isDarkTheme = attrsTa.getBoolean(R.styleable.TopToolBar_darkTheme, false);
        setTitle(title);
        // Colours are applied only when the layout gives them, so white is a colour like any other.
        if (attrsTa.hasValue(R.styleable.TopToolBar_textColor)) setTitleColor(titleColor);
        setLeftImageResource(leftImage);
        setRightImageResource(rightImage);
        // A non-zero shared padding overrides the separate ones; for example, imagePadding 8px
        // with leftPadding 4px gives both icons 8px on every side.
        if (padding != 0) setPadding(padding);
        else {
            setLeftImagePadding(leftPadding);
            setRightImagePadding(rightPadding);
        }
        if (attrsTa.hasValue(R.styleable.TopToolBar_lineColor)) setLineColor(lineColor);
        // Applied on every inflation from XML, so an unset darkTheme still replaces the left
        // icon's background with the light selector.
        setTheme(isDarkTheme);
        // Releases the TypedArray, so it has to come after the last read from it.
        attrsTa.recycle();
    }

    public void setTitle(CharSequence title) {
        textView.setText(title);
    }

    public void setTitle(@StringRes int title) {
        textView.setText(title);
    }

    public void setTitleColor(int color) {
        textView.setTextColor(color);
    }

    public void setLeftImageResource(int left) {
        // A negative id hides the icon with GONE so it takes no space in the layout; otherwise the
        // icon is shown and its drawable replaced.
        if (left >= 0) {
            leftIv.setVisibility(View.VISIBLE);
            leftIv.setImageResource(left);
        } else leftIv.setVisibility(View.GONE);
    }

    public void setRightImageResource(int right) {
        if (right >= 0) {
            rightIv.setVisibility(View.VISIBLE);
            rightIv.setImageResource(right);
        } else rightIv.setVisibility(View.GONE);
    }

    /**
     * Overloads View.setPadding with a single argument, so it pads the two icons on all four sides
     * and leaves the bar's own padding unchanged.
     */
    public void setPadding(int padding) {
        leftIv.setPadding(padding, padding, padding, padding);
        rightIv.setPadding(padding, padding, padding, padding);
    }

    public void setLeftImagePadding(int left) {
        leftIv.setPadding(left, left, left, left);
    }

    public void setRightImagePadding(int right) {
        rightIv.setPadding(right, right, right, right);
    }

    public void setLineColor(int color) {
        lineView.setBackgroundColor(color);
    }

    public void setLineColorResource(@ColorRes int color) {
        lineView.setBackgroundResource(color);
    }

    /**
     * true selects the dark pressed-state background, and only the left icon's background is set
     * here.
     */
    public void setTheme(boolean theme) {
        if (theme) leftIv.setBackgroundResource(R.drawable.general_topbtn_dark_selector);
        else leftIv.setBackgroundResource(R.drawable.general_topbtn_selector);
    }

    public interface OnLeftClickListener {
        void onClick();
    }

    public interface OnRightClickListener {
        void onClick();
    }

    public void setOnLeftClickListener(OnLeftClickListener listener) {
        this.leftListener = listener;
    }

    public void setOnRightClickListener(OnLeftClickListener listener) {
        this.rightListener = listener;
    }
}
