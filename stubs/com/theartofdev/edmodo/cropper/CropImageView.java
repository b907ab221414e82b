// Stand-in for Android-Image-Cropper's CropImageView (com.theartofdev.edmodo:android-image-cropper is
// not served here), with the members the upload screen calls: an ImageView that shows a bitmap under
// a crop window the user can move (drag inside) or resize (drag near an edge or corner), and
// getCroppedImage, which cuts the bitmap to that window. The window starts 10% in from each side.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

public class CropImageView extends AppCompatImageView {
    private static final float INITIAL_INSET = 0.1f;
    /** The smallest crop window side, in bitmap pixels. */
    private static final float MIN_SIDE = 8f;

    private Bitmap bitmap;
    /** The crop window in bitmap coordinates. */
    private final RectF window = new RectF();

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadePaint = new Paint();

    // What the current drag moves: edges (left, top, right, bottom) or the whole window.
    private boolean dragLeft, dragTop, dragRight, dragBottom, dragMove;
    private float lastX, lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.FIT_CENTER);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(3f * getResources().getDisplayMetrics().density);
        shadePaint.setColor(0x88000000);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        bitmap = bm;
        if (bm != null) {
            float dx = bm.getWidth() * INITIAL_INSET;
            float dy = bm.getHeight() * INITIAL_INSET;
            window.set(dx, dy, bm.getWidth() - dx, bm.getHeight() - dy);
        } else {
            window.setEmpty();
        }
        invalidate();
    }

    /**
     * The part of the bitmap inside the crop window, as a new bitmap; null when no bitmap is set.
     */
    public Bitmap getCroppedImage() {
        if (bitmap == null) {
            return null;
        }
        int left = clamp(Math.round(window.left), 0, bitmap.getWidth() - 1);
        int top = clamp(Math.round(window.top), 0, bitmap.getHeight() - 1);
        int right = clamp(Math.round(window.right), left + 1, bitmap.getWidth());
        int bottom = clamp(Math.round(window.bottom), top + 1, bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top);
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    /** The matrix from bitmap to view coordinates (the image matrix, shifted by the padding). */
    private Matrix bitmapToView() {
        Matrix m = new Matrix(getImageMatrix());
        m.postTranslate(getPaddingLeft(), getPaddingTop());
        return m;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        RectF image = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF shown = new RectF(window);
        Matrix m = bitmapToView();
        m.mapRect(image);
        m.mapRect(shown);
        Path shade = new Path();
        shade.setFillType(Path.FillType.EVEN_ODD);
        shade.addRect(image, Path.Direction.CW);
        shade.addRect(shown, Path.Direction.CW);
        canvas.drawPath(shade, shadePaint);
        canvas.drawRect(shown, borderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return super.onTouchEvent(event);
        }
        Matrix toBitmap = new Matrix();
        bitmapToView().invert(toBitmap);
        float[] p = {event.getX(), event.getY()};
        toBitmap.mapPoints(p);
        float x = p[0];
        float y = p[1];
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // An edge is taken up when the touch is within a tenth of the window's size of it.
                float slopX = Math.max(window.width() / 10f, MIN_SIDE);
                float slopY = Math.max(window.height() / 10f, MIN_SIDE);
                boolean inY = y >= window.top - slopY && y <= window.bottom + slopY;
                boolean inX = x >= window.left - slopX && x <= window.right + slopX;
                dragLeft = inY && Math.abs(x - window.left) <= slopX;
                dragRight = inY && !dragLeft && Math.abs(x - window.right) <= slopX;
                dragTop = inX && Math.abs(y - window.top) <= slopY;
                dragBottom = inX && !dragTop && Math.abs(y - window.bottom) <= slopY;
                dragMove = !(dragLeft || dragRight || dragTop || dragBottom) && window.contains(x, y);
                lastX = x;
                lastY = y;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                float dx = x - lastX;
                float dy = y - lastY;
                lastX = x;
                lastY = y;
                float w = bitmap.getWidth();
                float h = bitmap.getHeight();
                if (dragMove) {
                    dx = Math.max(-window.left, Math.min(w - window.right, dx));
                    dy = Math.max(-window.top, Math.min(h - window.bottom, dy));
                    window.offset(dx, dy);
                } else {
                    if (dragLeft) window.left = Math.max(0, Math.min(window.right - MIN_SIDE, window.left + dx));
                    if (dragRight) window.right = Math.min(w, Math.max(window.left + MIN_SIDE, window.right + dx));
                    if (dragTop) window.top = Math.max(0, Math.min(window.bottom - MIN_SIDE, window.top + dy));
                    if (dragBottom) window.bottom = Math.min(h, Math.max(window.top + MIN_SIDE, window.bottom + dy));
                }
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragLeft = dragTop = dragRight = dragBottom = dragMove = false;
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
