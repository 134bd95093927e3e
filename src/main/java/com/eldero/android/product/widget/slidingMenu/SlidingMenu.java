/*
 * A two-layer container: the menu layer sits below and the content layer on top, and opening the
 * menu means translating the content right by the menu width. scrollAbove is the one place that
 * moves the content; it clamps the position and shifts the menu by the scroll scale. Touch
 * interception decides on press whether a drag may start and takes the touch stream once movement
 * passes the touch slop. onTouchEvent then follows the finger and settles open or closed on
 * release. dispatchDraw paints the shadow along the content's left edge.
 */
package com.eldero.android.product.widget.slidingMenu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 侧滑菜单：内容页在上，菜单在下；在左边缘（或全屏）向右拖动内容页露出左侧菜单
 */
public class SlidingMenu extends FrameLayout {
    public static final int LEFT = 0;
    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;

    /**
     * Menu layer, added first so it draws under the content.
     */
    private final FrameLayout behind;
    private final FrameLayout above;
    private final int touchSlop;
    /**
     * 48dp strip at the content's left edge where a press can start a drag in margin mode.
     */
    private final int marginWidth;
    private boolean slidingEnabled = true;
    /**
     * Width of content left visible when the menu is open; the menu width is the view width minus
     * this.
     */
    private int behindOffset;
    private int secondaryOffset;
    private float behindScrollScale;
    private int shadowWidth;
    private Drawable shadowDrawable;
    private int touchModeAbove = TOUCHMODE_MARGIN;
    private int mode = LEFT;
    /**
     * X of a press that may start a drag, or -1 when the press is ignored.
     */
    private float downX = -1;
    /**
     * Content translation at press time, which the drag distance is added to.
     */
    private float startTranslation;
    private boolean dragging;

    public SlidingMenu(Context context) {
        super(context);
        behind = new FrameLayout(context);
        above = new FrameLayout(context);
        addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        marginWidth = (int) (48 * getResources().getDisplayMetrics().density);
        setWillNotDraw(false);
    }

    public void setContent(View view) {
        above.removeAllViews();
        above.addView(view);
    }

    public void setMenu(View view) {
        behind.removeAllViews();
        behind.addView(view);
    }

    public void setSlidingEnabled(boolean enabled) {
        slidingEnabled = enabled;
    }

    /**
     * 菜单打开时内容页留在屏幕上的宽度
     */
    public void setBehindOffsetRes(int resId) {
        behindOffset = getResources().getDimensionPixelSize(resId);
        requestLayout();
    }

    /**
     * 右侧菜单打开时内容页留下的宽度（仅用于右侧菜单）
     */
    public void setSecondaryMenuOffsetRes(int resId) {
        secondaryOffset = getResources().getDimensionPixelSize(resId);
    }

    /**
     * 菜单随内容页移动的比例，0 时菜单不动
     */
    public void setBehindScrollScale(float scale) {
        behindScrollScale = scale;
    }

    public void setShadowWidthRes(int resId) {
        shadowWidth = getResources().getDimensionPixelSize(resId);
    }

    public void setShadowDrawable(int resId) {
        shadowDrawable = ContextCompat.getDrawable(getContext(), resId);
        invalidate();
    }

    public void setTouchModeAbove(int touchMode) {
        touchModeAbove = touchMode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    private int menuWidth() {
        // With width 1080 and offset 200 the menu is 880 wide; the result is never negative.
        return Math.max(getWidth() - behindOffset, 0);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Narrows the menu layer to the menu width after the normal layout.
        behind.layout(0, 0, menuWidth(), bottom - top);
    }

    public boolean isMenuShowing() {
        // Any positive translation counts, including a partly dragged menu.
        return above.getTranslationX() > 0;
    }

    public void showMenu() {
        scrollAbove(menuWidth());
    }

    public void showContent() {
        scrollAbove(0);
    }

    public void toggle() {
        if (isMenuShowing()) {
            showContent();
        } else {
            showMenu();
        }
    }

    private void scrollAbove(float x) {
        // Keeps the content between closed (0) and fully open (menu width).
        float clamped = Math.max(0, Math.min(menuWidth(), x));
        above.setTranslationX(clamped);
        // With menu width 880 and scale 0.33, the menu sits about 290 px left when closed and at 0
        // when open; scale 0 leaves it still.
        behind.setTranslationX(-(menuWidth() - clamped) * behindScrollScale);
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Dragging is handled only in LEFT mode and only while sliding is enabled.
        if (!slidingEnabled || mode != LEFT) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                boolean inMargin = touchModeAbove == TOUCHMODE_FULLSCREEN || ev.getX() - above.getTranslationX() < marginWidth;
                // && binds before ||, so a press is tracked when it lands on visible content while
                // the menu is open, or inside the edge strip.
                downX = isMenuShowing() && ev.getX() > above.getTranslationX() || inMargin ? ev.getX() : -1;
                startTranslation = above.getTranslationX();
                dragging = false;
                // The press itself is never intercepted, so children still receive it;
                // interception waits for movement.
                return false;
            case MotionEvent.ACTION_MOVE:
                // Once horizontal travel exceeds the touch slop, events are taken from the
                // children.
                dragging = downX >= 0 && Math.abs(ev.getX() - downX) > touchSlop;
                return dragging;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // For an untracked press, returning false lets the event go elsewhere.
        if (downX < 0) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                scrollAbove(startTranslation + ev.getX() - downX);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // Settles to the nearer end: with menu width 880, past 440 it opens, otherwise
                    // it closes.
                    scrollAbove(above.getTranslationX() > menuWidth() / 2f ? menuWidth() : 0);
                } else if (isMenuShowing()) {
                    // A release without a drag while the menu is open closes it.
                    showContent();
                }
                downX = -1;
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (shadowDrawable != null && shadowWidth > 0) {
            // Drawn after the children, so the shadow lies over the menu just left of the content
            // edge.
            int left = (int) above.getTranslationX();
            shadowDrawable.setBounds(left - shadowWidth, 0, left, getHeight());
            shadowDrawable.draw(canvas);
        }
    }
}
