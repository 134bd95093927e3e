/*
 * Adds zoom and pan to an ImageView by drawing through a matrix built from two parts. A base
 * matrix fits the drawable centered in the view, and a supplementary matrix holds the user's scale
 * and translation. The scale and gesture detectors edit only the supplementary matrix; applyMatrix
 * then combines both and sets the result on the view. update resets both whenever the drawable or
 * layout changes, and taps are reported as fractions of the displayed image.
 */
package com.eldero.android.product.widget.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * 给 ImageView 加上缩放：双指缩放、双击放大/还原、放大后拖动，单击回调点击位置
 */
public class PhotoViewAttacher implements View.OnTouchListener {
    /**
     * Scales are relative to the fitted image: 1 is fitted, 2 is the double-tap zoom and 3 is the
     * pinch limit.
     */
    private static final float MIN_SCALE = 1f;
    private static final float MID_SCALE = 2f;
    private static final float MAX_SCALE = 3f;

    private final ImageView imageView;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    private OnPhotoTapListener photoTapListener;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        // Needed so the view draws through the matrix passed to setImageMatrix.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setOnTouchListener(this);
        // Any layout change refits the image and drops the user's zoom.
        imageView.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> update());
        scaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the accumulated scale: at 2.8 with factor 1.2 the target is 3, so the
                // applied factor is 3 / 2.8, about 1.07.
                float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, getScale() * detector.getScaleFactor()));
                float factor = target / getScale();
                suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (photoTapListener != null) {
                    RectF rect = getDisplayRect();
                    if (rect != null && rect.contains(e.getX(), e.getY())) {
                        // Fractions of the displayed rect, so a tap on the image center gives 0.5,
                        // 0.5 at any zoom.
                        photoTapListener.onPhotoTap(imageView, (e.getX() - rect.left) / rect.width(), (e.getY() - rect.top) / rect.height());
                    } else {
                        photoTapListener.onOutsidePhotoTap();
                    }
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Below 2 it zooms to 2 around the tap; at or above 2 it returns to 1, e.g. from
                // 2.5 with factor 0.4.
                float target = getScale() < MID_SCALE ? MID_SCALE : MIN_SCALE;
                float factor = target / getScale();
                suppMatrix.postScale(factor, factor, e.getX(), e.getY());
                applyMatrix();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // Panning works only above scale 1; the fitted image does not move.
                if (getScale() > MIN_SCALE) {
                    // Scroll distances are previous minus current position, so they are negated to
                    // move the image with the finger.
                    suppMatrix.postTranslate(-dx, -dy);
                    applyMatrix();
                }
                return true;
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        photoTapListener = listener;
    }

    /**
     * 图片变化后重新居中适配
     */
    public void update() {
        Drawable d = imageView.getDrawable();
        int viewW = imageView.getWidth();
        int viewH = imageView.getHeight();
        baseMatrix.reset();
        suppMatrix.reset();
        // Without a drawable, a laid-out view or a positive intrinsic size, the base matrix stays
        // identity.
        if (d != null && viewW > 0 && viewH > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, viewW, viewH), Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    private float getScale() {
        float[] values = new float[9];
        suppMatrix.getValues(values);
        // Reads only the x scale; every postScale here uses the same factor for both axes.
        return values[Matrix.MSCALE_X];
    }

    private RectF getDisplayRect() {
        Drawable d = imageView.getDrawable();
        if (d == null) {
            return null;
        }
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        // Maps the drawable's bounds through the current draw matrix to get its on-screen rect.
        drawMatrix.mapRect(rect);
        return rect;
    }

    private void applyMatrix() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        imageView.setImageMatrix(drawMatrix);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Both detectors see every event; returning true keeps the whole touch stream for this
        // view.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // While zoomed, the parent is told not to intercept, so drags pan the image instead of
        // scrolling a parent.
        if (getScale() > MIN_SCALE && v.getParent() != null) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }

    public interface OnPhotoTapListener {
        /**
         * @param x 点击位置在图片宽度上的比例（0-1）
         * @param y 点击位置在图片高度上的比例（0-1）
         */
        void onPhotoTap(View view, float x, float y);

        void onOutsidePhotoTap();
    }
}
