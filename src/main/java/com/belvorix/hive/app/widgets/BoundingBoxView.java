package com.belvorix.hive.app.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.belvorix.hive.core.uimodel.Job;
import com.belvorix.hive.entity.Box;
import com.belvorix.hive.entity.Focus;
import com.belvorix.hive.util.HiveUtilsKt;
import com.hivereactnative.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlin.collections.CollectionsKt;

import timber.log.Timber;

public final class BoundingBoxView
        extends AppCompatImageView {
    /**
     * Where the drawable sits in unzoomed view coordinates, worked out in fitImage from the image
     * matrix scale; every conversion between image pixels and box rectangles goes through it.
     */
    private final RectF imageBounds;
    /**
     * The part of the content that is visible at the current zoom and pan, in the same unzoomed
     * coordinates as the boxes; kept by updateZoomBounds and used by startNewBox to place a new
     * box on screen.
     */
    private final RectF zoomBounds;
    /**
     * Scratch rectangle for the dashed outline in drawEdgeHandles; it keeps its last value between
     * frames.
     */
    private final RectF dashRect;
    /**
     * Scratch rectangle for hit tests, rewritten before each read: beginTouch and isNearEdge fill
     * it in screen units divided by zoomScale, while updateHitRect fills it in content units.
     */
    private final RectF touchRect;
    /**
     * Reused for each of the eight handles drawn by drawCornerHandles, so no rectangle is
     * allocated per frame.
     */
    private final RectF cornerRect;
    private final Paint dashPaint;
    private final Paint staticFillPaint;
    private final Paint guideLinePaint;
    private final Paint edgeStrokePaint;
    private final Paint edgeFillPaint;
    private final Paint cornerStrokePaint;
    private final Paint cornerFillPaint;
    /**
     * Copy of a path pen with its stroke scaled, reused by drawScaledPath so no Paint is allocated
     * per path.
     */
    private final Paint scaledPaint;
    /**
     * Holds the device-space copy of a path in drawScaledPath, so the caller's path is left as it
     * was.
     */
    private final Path scratchPath;
    private final float lineWidth;
    private final float textSize;
    private final ScaleGestureDetector scaleDetector;
    /**
     * Handle hit size in screen pixels; handleRadius is this divided by zoomScale, so the touch
     * target keeps the same size on screen at any zoom.
     */
    private final float minHandleSize;
    /**
     * Largest movement in pixels, on each axis, between down and up that isTap still counts as a
     * tap.
     */
    private final int touchSlop;
    /**
     * Dash and gap lengths, rewritten each frame as 20 screen pixels divided by zoomScale;
     * getDashPathArray returns this same array.
     */
    private final float[] dashPathArray;
    /**
     * The nine values of the image matrix; fitImage reads index 0 and 4, the x and y scale.
     */
    private final float[] matrixValues;
    /**
     * Outlines built by setFocusPathList in content coordinates; drawn with the non-real boxes and
     * hidden with them.
     */
    private ArrayList<FocusPathItem> focusPaths;
    /**
     * Screen position at ACTION_DOWN, compared with the position at ACTION_UP by isTap.
     */
    private float downX;
    private float downY;
    /**
     * Fallback color for labels whose color string cannot be parsed, and for
     * createBoxWithDefaults.
     */
    private final int defaultColor;
    private float handleRadius;
    private float cornerSize;
    private float labelPadding;
    private final int staticColor;
    /**
     * Label keys whose groups in boxesByLabel are neither drawn nor selectable; getHiddenLabels
     * maps them back through labelDataClasses.
     */
    private final HashSet<String> hiddenLabels;
    /**
     * Color forced onto every display box in onDraw, whatever color the box was created with.
     */
    private final int boxColor;
    /**
     * Label key to parsed color, filled by setLabelColors and read by createBox.
     */
    private final HashMap<String, Integer> labelColors;
    private final HashMap<String, Job.DataClasses> labelDataClasses;
    /**
     * One percent of the larger displayed image side, set by fitImage; it is the smallest gap a
     * resize leaves between opposite edges and the smallest size of a new box.
     */
    private int touchTolerance;
    private float focusX;
    private float focusY;
    /**
     * Wall-clock time of the last ACTION_DOWN, used by isTap to measure how long the touch lasted.
     */
    private long touchDownTime;
    /**
     * Pan offset in unzoomed content units; onDraw applies it after the zoom scale, so one unit
     * here is zoomScale pixels on screen.
     */
    private float translateX;
    private float translateY;
    /**
     * RGB multiplier from 0 to 10 for the color filter, with 1 leaving colors as they are;
     * brightness below is an additive offset from -255 to 255.
     */
    private float contrast;
    private float brightness;
    private float lastTouchX;
    private float lastTouchY;
    /**
     * Canvas scale about viewCenter; the pinch handler keeps it between minZoom and maxZoom, and
     * setFocusPathList can set it directly.
     */
    private float zoomScale;
    private final float minZoom;
    private final float maxZoom;
    /**
     * True between onScaleBegin and onScaleEnd; while set, handleMove neither pans nor drags a
     * box.
     */
    private boolean scaling;
    /**
     * Zoom pivot, half the view size as set in onSizeChanged.
     */
    private PointF viewCenter;
    /**
     * Pointer that drives panning and dragging, -1 when no gesture is running.
     */
    private int activePointerId;
    // Edge bits of the active box being dragged: 1 left, 2 top, 4 right, 8 bottom, 15 the whole box.
    private int touchMode;
    /**
     * Edge bits chosen by the current gesture; 0 means the touch missed the active box or there is
     * none, and a drag then pans the view.
     */
    private int touchHandles;
    /**
     * Fallback rectangle for a new box: the middle half of the view after onSizeChanged, or of the
     * displayed image after fitImage.
     */
    private RectF initialBounds;
    /**
     * Intrinsic image size in pixels, -1 until fitImage has run; rectToBox scales box coordinates
     * into this size.
     */
    private double imageHeight;
    private double imageWidth;
    /**
     * Boxes from setStaticObjects, drawn with a translucent fill and never edited.
     */
    private ArrayList<OverlayBox> staticBoxes;
    /**
     * Display boxes from setDisplayBoxes, drawn last in boxColor and kept apart from the editable
     * boxes.
     */
    private ArrayList<OverlayBox> boxes;
    private BoundingBoxListener listener;
    /**
     * When true, committed boxes are not drawn, cannot be selected and getBoxes leaves them out.
     */
    private boolean noBounds;
    /**
     * Committed, editable boxes grouped by label; a selected box is taken out of its group while
     * it is edited.
     */
    private final HashMap<String, ArrayList<OverlayBox>> boxesByLabel;
    /**
     * Box under edit; the reference stays after editing ends, and hasActiveBox says whether it is
     * shown and edited.
     */
    private OverlayBox activeBox;
    private boolean hasActiveBox;
    /**
     * Also hides the focus paths, since onDraw draws them inside the same check as the static
     * boxes.
     */
    private boolean hideNonRealBoxes;
    /**
     * Alpha from 0 to 255 for committed boxes; nonRealAlpha does the same for static boxes and
     * focus paths.
     */
    private int realAlpha;
    private int nonRealAlpha;
    private boolean hideRealBoxes;
    /**
     * Count reported through updateBoxCount: selecting a box lowers it by one and committing
     * raises it by one.
     */
    private int boxCount;
    public BoundingBoxView(Context context, AttributeSet s) {
        this(context, s, 0);
    }
    public BoundingBoxView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        imageBounds = new RectF();
        zoomBounds = new RectF();
        dashRect = new RectF();
        touchRect = new RectF();
        cornerRect = new RectF();
        dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        staticFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        guideLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        edgeStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        edgeFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        cornerStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        cornerFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        scaledPaint = new Paint();
        scratchPath = new Path();
        focusPaths = new ArrayList<>();
        // Taps may drift up to 200 pixels on each axis.
        touchSlop = 200;
        dashPathArray = new float[2];
        matrixValues = new float[9];
        minHandleSize = this.getResources().getDimensionPixelSize(R.dimen.spacing_large);
        handleRadius = minHandleSize;
        cornerSize = this.getResources().getDimensionPixelSize(R.dimen.spacing_normal);
        labelPadding = this.getResources().getDimensionPixelSize(R.dimen.spacing_small);
        zoomScale = 1.0f;
        maxZoom = 25.0f;
        minZoom = 0.5f;
        viewCenter = new PointF();
        activePointerId = -1;
        // Starts in whole-box mode, the value fitImage and startNewBox also restore.
        touchMode = 15;
        imageHeight = -1.0;
        imageWidth = -1.0;
        initialBounds = new RectF();
        staticBoxes = new ArrayList<>();
        boxes = new ArrayList<>();
        labelColors = new HashMap<>();
        labelDataClasses = new HashMap<>();
        boxesByLabel = new HashMap<>();
        defaultColor = Color.GREEN;
        staticColor = ContextCompat.getColor(context, R.color.appColorOrange);
        contrast = 1.0f;
        realAlpha = 0xff;
        nonRealAlpha = 0xff;
        hiddenLabels = new HashSet<>();
        boxColor = ContextCompat.getColor(context, R.color.appColorGreen);
        lineWidth = (float)this.getResources().getDimensionPixelSize(R.dimen.one_dp);
        textSize = (float)context.getResources().getDimensionPixelSize(R.dimen.text_normal);
        guideLinePaint.setColor(ContextCompat.getColor(context, R.color.textLight));
        guideLinePaint.setStrokeWidth((float)this.getResources().getDimensionPixelSize(R.dimen.one_dp));
        edgeStrokePaint.setColor(ContextCompat.getColor(context, R.color.white));
        edgeStrokePaint.setStyle(Paint.Style.STROKE);
        edgeStrokePaint.setStrokeWidth((float)this.getResources().getDimensionPixelSize(R.dimen.two_dp));
        cornerFillPaint.setColor(ContextCompat.getColor(context, R.color.white));
        cornerFillPaint.setStyle(Paint.Style.FILL);
        cornerStrokePaint.setStyle(Paint.Style.STROKE);
        cornerStrokePaint.setStrokeWidth((float)this.getResources().getDimensionPixelSize(R.dimen.two_dp));
        dashPaint.setColor(ContextCompat.getColor(context, R.color.white));
        dashPaint.setStyle(Paint.Style.STROKE);
        staticFillPaint.setColor(staticColor);
        staticFillPaint.setStyle(Paint.Style.FILL);
        // Pinch handler: onScale multiplies the zoom by the gesture's factor and clamps it, for
        // example zoom 20 and factor 1.5 give 30, cut to 25; handleRadius and zoomBounds follow
        // the new zoom.
        this.scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomScale *= detector.getScaleFactor();
                zoomScale = Math.min(zoomScale, maxZoom);
                zoomScale = Math.max(minZoom, zoomScale);
                handleRadius = minHandleSize / zoomScale;
                updateZoomBounds();
                invalidate();
                return true;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                scaling = true;
                return super.onScaleBegin(detector);
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                super.onScaleEnd(detector);
                scaling = false;
            }
        });
    }

    /**
     * Tells whether a screen point lies on or near an edge of a box, not in its interior. The box
     * is moved into screen units divided by zoomScale, the inverse of onDraw's transform: with
     * viewCenter.x 500, zoom 2 and no pan, a left edge at 400 draws at (400-500)*2+500 = 300
     * screen pixels, and 400-500+250 gives 150, which is 300 divided by 2. The rectangle is then
     * grown by handleRadius on every side.
     */
    private boolean isNearEdge(RectF dst, float x, float y) {
        touchRect.left = dst.left - viewCenter.x + translateX + viewCenter.x / zoomScale - handleRadius;
        touchRect.right = dst.right - viewCenter.x + translateX + viewCenter.x / zoomScale + handleRadius;
        touchRect.top = dst.top - viewCenter.y + translateY + viewCenter.y / zoomScale - handleRadius;
        touchRect.bottom = dst.bottom - viewCenter.y + translateY + viewCenter.y / zoomScale + handleRadius;
        if(touchRect.contains(x / zoomScale, y / zoomScale)) {
            x = x / zoomScale;
            y = y / zoomScale;
            // The point is already inside the grown rectangle, so this accepts x from handleRadius
            // outside to handleRadius inside the real left edge; the other three tests work the
            // same way.
            if(Math.abs(x - touchRect.left) < 2.0F * handleRadius) {
                return true;
            }

            if(Math.abs(x - touchRect.right) < 2.0F * handleRadius) {
                return true;
            }

            if(Math.abs(y - touchRect.top) < 2.0F * handleRadius) {
                return true;
            }

            if(Math.abs(y - touchRect.bottom) < 2.0F * handleRadius) {
                return true;
            }
        }

        return false;
    }

    /**
     * Moves the edges chosen by touchMode by a content-unit delta. A single edge moves only if it
     * stays more than touchTolerance from the opposite edge: with left 100, right 150, tolerance
     * 10 and dx 45, 100+45+10 is 155, not below 150, so the left edge stays put. Bit mixes that
     * hold both opposite edges move only one of them, for example 5 moves only the left edge.
     */
    private void dragActiveBox(float dx, float dy) {
        switch(touchMode) {
            case 1:
            case 5:
                if(activeBox.getRect().left + dx + (float)touchTolerance < activeBox.getRect().right) {
                    activeBox.getRect().left += dx;
                }
                break;
            case 2:
            case 10:
                if(activeBox.getRect().top + dy + (float)touchTolerance < activeBox.getRect().bottom) {
                    activeBox.getRect().top += dy;
                }
                break;
            case 3:
            case 7:
                if(activeBox.getRect().left + dx + (float)touchTolerance < activeBox.getRect().right) {
                    activeBox.getRect().left += dx;
                }

                if(activeBox.getRect().top + dy + (float)touchTolerance < activeBox.getRect().bottom) {
                    activeBox.getRect().top += dy;
                }
                break;
            case 4:
                if(activeBox.getRect().right + dx - (float)touchTolerance > activeBox.getRect().left) {
                    activeBox.getRect().right += dx;
                }
                break;
            case 6:
            case 14:
                if(activeBox.getRect().top + dy + (float)touchTolerance < activeBox.getRect().bottom) {
                    activeBox.getRect().top += dy;
                }

                if(activeBox.getRect().right + dx - (float)touchTolerance > activeBox.getRect().left) {
                    activeBox.getRect().right += dx;
                }
                break;
            case 8:
                if(activeBox.getRect().bottom + dy - (float)touchTolerance > activeBox.getRect().top) {
                    activeBox.getRect().bottom += dy;
                }
                break;
            case 9:
            case 11:
                if(activeBox.getRect().bottom + dy - (float)touchTolerance > activeBox.getRect().top) {
                    activeBox.getRect().bottom += dy;
                }

                if(activeBox.getRect().left + dx + (float)touchTolerance < activeBox.getRect().right) {
                    activeBox.getRect().left += dx;
                }
                break;
            case 12:
            case 13:
                if(activeBox.getRect().right + dx - (float)touchTolerance > activeBox.getRect().left) {
                    activeBox.getRect().right += dx;
                }

                if(activeBox.getRect().bottom + dy - (float)touchTolerance > activeBox.getRect().top) {
                    activeBox.getRect().bottom += dy;
                }
                break;
            // A whole-box move has no size checks, since every edge moves by the same delta;
            // clampToImage then pushes the box back inside the image.
            case 15:
                activeBox.getRect().right += dx;
                activeBox.getRect().bottom += dy;
                activeBox.getRect().left += dx;
                activeBox.getRect().top += dy;
                break;
            default:
                break;
        }

        // The box is clamped after it moves, so a drag past the image border stops at the border
        // instead of leaving the image.
        updateHitRect();
        this.clampToImage(this.touchMode);
        this.invalidate();
    }

    /**
     * Starts a gesture: records the down position and time for the tap test, and when a box is
     * being edited, chooses which of its edges the drag will move.
     */
    private void beginTouch(MotionEvent event) {
        touchDownTime = System.currentTimeMillis();
        int pointerIndex = event.getActionIndex();
        this.downX = event.getX(pointerIndex);
        this.downY = event.getY(pointerIndex);
        this.lastTouchX = event.getX(pointerIndex);
        this.lastTouchY = event.getY(pointerIndex);
        this.focusX = this.lastTouchX;
        this.focusY = this.lastTouchY;
        // At ACTION_DOWN only one pointer is down, so index 0 is the pointer that just touched.
        this.activePointerId = event.getPointerId(0);
        this.touchHandles = 0;
        if(hasActiveBox) {
            Timber.i(new StringBuilder().append("Scale ").append(zoomScale).append(", lastTouchX ").append(this.lastTouchX).append(", translateX ").append(this.translateX).append(", boxRect ").append(activeBox.getRect()).toString());
            // Same conversion as isNearEdge: box edges in screen units divided by zoomScale, grown
            // by handleRadius.
            touchRect.left = activeBox.getRect().left - viewCenter.x + translateX + viewCenter.x / zoomScale - handleRadius;
            touchRect.right = activeBox.getRect().right - viewCenter.x + translateX + viewCenter.x / zoomScale + handleRadius;
            touchRect.top = activeBox.getRect().top - viewCenter.y + translateY + viewCenter.y / zoomScale - handleRadius;
            touchRect.bottom = activeBox.getRect().bottom - viewCenter.y + translateY + viewCenter.y / zoomScale + handleRadius;
            if(touchRect.contains(this.lastTouchX / zoomScale, this.lastTouchY / zoomScale)) {
                float touchX = this.lastTouchX / zoomScale;
                float touchY = this.lastTouchY / zoomScale;
                if(Math.abs(touchX - touchRect.left) < 2.0F * handleRadius) {
                    // The left bit needs the touch near the left edge and also near the top or
                    // bottom corner, or within handleRadius of the middle of that edge; a touch on
                    // the left edge between these handles sets no bit.
                    if(Math.abs(touchY - touchRect.top) < 2.0F * handleRadius || Math.abs(touchY - touchRect.bottom) < 2.0F * handleRadius || Math.abs(touchY - (touchRect.top + touchRect.height() / 2.0F)) < handleRadius) {
                        touchHandles |= 1;
                    }
                }

                if(Math.abs(touchX - touchRect.right) < 2.0F * handleRadius) {
                    if(Math.abs(touchY - touchRect.top) < 2.0F * handleRadius || Math.abs(touchY - touchRect.bottom) < 2.0F * handleRadius || Math.abs(touchY - (touchRect.top + touchRect.height() / 2.0F)) < handleRadius) {
                        touchHandles |= 4;
                    }
                }

                if(Math.abs(touchY - touchRect.top) < 2.0F * handleRadius) {
                    if(Math.abs(touchX - touchRect.left) < 2.0F * handleRadius || Math.abs(touchX - touchRect.right) < 2.0F * handleRadius || Math.abs(touchX - (touchRect.left + touchRect.width() / 2.0F)) < handleRadius) {
                        touchHandles |= 2;
                    }
                }

                if(Math.abs(touchY - touchRect.bottom) < 2.0F * handleRadius) {
                    if(Math.abs(touchX - touchRect.left) < 2.0F * handleRadius || Math.abs(touchX - touchRect.right) < 2.0F * handleRadius || Math.abs(touchX - (touchRect.left + touchRect.width() / 2.0F)) < handleRadius) {
                        touchHandles |= 8;
                    }
                }

                // A touch inside the box but away from its handles moves the whole box.
                if(this.touchHandles == 0) {
                    this.touchHandles = 15;
                }

                // touchMode changes only when the touch lands on the active box; a miss leaves the
                // last mode, which nudges and the dashed outline keep using.
                this.touchMode = this.touchHandles;
            }
        }

        // The listener hears the mode on every touch down, even when it has not changed.
        BoundingBoxListener listener = this.listener;
        if(listener != null) {
            listener.onTouchModeChanged(this.touchMode);
        }

        this.invalidate();
    }

    /**
     * Handles a pointer lifting while others stay down. If the active pointer lifted, the other of
     * index 0 and 1 takes over, and lastTouchX/Y restart from it so the next move has no jump.
     */
    private void switchPointer(MotionEvent event) {
        int pointerIndex = event.getActionIndex();
        if(event.getPointerId(pointerIndex) == this.activePointerId) {
            pointerIndex = pointerIndex == 0?1:0;
            this.lastTouchX = event.getX(pointerIndex);
            this.lastTouchY = event.getY(pointerIndex);
            this.activePointerId = event.getPointerId(pointerIndex);
        }

    }

    /**
     * Turns a move event into content units by dividing the screen delta by zoomScale, then pans
     * the view when no handle was hit or drags the box otherwise.
     */
    private void handleMove(MotionEvent event) {
        if(!this.scaling) {
            int pointerIndex = event.findPointerIndex(this.activePointerId);
            float dx = (event.getX(pointerIndex) - this.lastTouchX) / zoomScale;
            float dy = (event.getY(pointerIndex) - this.lastTouchY) / zoomScale;
            this.lastTouchX = event.getX(pointerIndex);
            this.lastTouchY = event.getY(pointerIndex);
            if(this.touchHandles == 0) {
                // The pan on each axis stays within one displayed image width or height of the
                // start: with an image 800 units wide and translateX at 790, a dx of 20 would give
                // 810, so it is dropped.
                if(Math.abs(this.translateX + dx) < imageBounds.right - imageBounds.left) {
                    this.translateX += dx;
                }

                if(Math.abs(this.translateY + dy) < imageBounds.bottom - imageBounds.top) {
                    this.translateY += dy;
                }

                this.updateZoomBounds();
                this.invalidate();
            } else {
                this.dragActiveBox(dx, dy);
            }
        } else {
            // During a pinch, moves only record the pinch focus and redraw; the zoom itself
            // changes in onScale.
            this.focusX = this.scaleDetector.getFocusX();
            this.focusY = this.scaleDetector.getFocusY();
            this.invalidate();
        }

    }

    /**
     * Converts a content-space rectangle into image pixels. With imageBounds left at 100 and 400
     * wide over an image 800 pixels wide, the scale is 2, so a left edge at 150 becomes
     * (150-100)*2 = 100. Results are cut to the range 0 to the image size, and the box records
     * that size as its width and height.
     */
    private Box rectToBox(RectF rect) {
        Box box = new Box();
        double scaleX = this.imageWidth / (double)this.imageBounds.width();
        double scaleY = this.imageHeight / (double)this.imageBounds.height();
        box.getP1().setY((double)(rect.top - this.imageBounds.top) * scaleY);
        box.getP1().setX((double)(rect.left - this.imageBounds.left) * scaleX);
        box.getP2().setY((double)(rect.bottom - this.imageBounds.top) * scaleY);
        box.getP2().setX((double)(rect.right - this.imageBounds.left) * scaleX);
        if(box.getP1().getX() < (double)0.0F) {
            box.getP1().setX((double)0.0F);
        }

        if(box.getP1().getY() < (double)0.0F) {
            box.getP1().setY((double)0.0F);
        }

        if(box.getP2().getX() > this.imageWidth) {
            box.getP2().setX(this.imageWidth);
        }

        if(box.getP2().getY() > this.imageHeight) {
            box.getP2().setY(this.imageHeight);
        }

        box.setWidth(this.imageWidth);
        box.setHeight(this.imageHeight);
        return box;
    }

    /**
     * Derives where the drawable sits and resets the view for a new image. It assumes the image is
     * centered in the view and scaled by the image matrix, so imageBounds is the intrinsic size
     * times that scale, placed around the view's center in view-local coordinates.
     */
    private void fitImage(Drawable drawable, int left, int right, int top, int bottom) {
        this.imageHeight = (double)drawable.getIntrinsicHeight();
        this.imageWidth = (double)drawable.getIntrinsicWidth();
        this.getImageMatrix().getValues(this.matrixValues);
        // Half the view size from the layout edges, in the view's own coordinates; the integer
        // division drops a half pixel on odd sizes.
        float centerX = (float)((right - left) / 2);
        float centerY = (float)((bottom - top) / 2);
        this.imageBounds.set(centerX - this.matrixValues[0] * (float)drawable.getIntrinsicWidth() / 2.0F, centerY - this.matrixValues[4] * (float)drawable.getIntrinsicHeight() / 2.0F, centerX + this.matrixValues[0] * (float)drawable.getIntrinsicWidth() / 2.0F, centerY + this.matrixValues[4] * (float)drawable.getIntrinsicHeight() / 2.0F);
        this.initialBounds.set(centerX - this.imageBounds.width() / 4.0F, centerY - this.imageBounds.height() / 4.0F, centerX + this.imageBounds.width() / 4.0F, centerY + this.imageBounds.height() / 4.0F);
        // For a displayed image 800 by 600, the tolerance is 1% of 800, that is 8 units.
        this.touchTolerance = (int)(Math.max(this.imageBounds.bottom - this.imageBounds.top, this.imageBounds.right - this.imageBounds.left) * 0.01F);
        this.zoomScale = 1.0f;
        this.handleRadius = minHandleSize / this.zoomScale;
        this.translateX = 0.0f;
        this.translateY = 0.0f;
        BoundingBoxListener listener = this.listener;
        if(listener != null) {
            listener.onImageReset();
        }

        this.nonRealAlpha = 0xff;
        this.realAlpha = 0xff;
        this.hideRealBoxes = false;
        this.hideNonRealBoxes = false;
        // Brightness 50 maps to an offset of 0 and contrast 10 to a factor of 1.0, so the image
        // starts without color changes.
        this.setBrightness(50);
        this.setContrast(10);
        this.touchMode = 15;
        listener = this.listener;
        if(listener != null) {
            listener.onTouchModeChanged(15);
        }

        this.updateZoomBounds();
    }

    /**
     * Grows the active box by handleRadius in content units; beginTouch and isNearEdge rebuild
     * touchRect in their own units before they read it.
     */
    private void updateHitRect() {
        if(hasActiveBox) {
            touchRect.set(activeBox.getRect().left - handleRadius, activeBox.getRect().top - handleRadius, activeBox.getRect().right + handleRadius, activeBox.getRect().bottom + handleRadius);
        }

    }

    /**
     * Dividing by zoomScale keeps the drawn width fixed on screen: a 3-pixel line at zoom 3 is 1
     * content unit, which the canvas scales back to 3 pixels.
     */
    private void scaleStroke(Paint paint) {
        paint.setStrokeWidth(lineWidth / zoomScale);
    }

    private void scaleText(Paint paint) {
        paint.setTextSize(textSize / zoomScale);
    }

    /**
     * Selects the first visible committed box with an edge near the tapped point. Groups are
     * searched in HashMap order, which is not defined, so where boxes overlap which one wins is
     * not fixed. Nothing is selected while committed boxes are hidden or noBounds is set, matching
     * what onDraw shows.
     */
    private void selectBoxAt(float x, float y) {
        if(!noBounds) {
            if(!hideRealBoxes) {
                Iterator<Map.Entry<String, ArrayList<OverlayBox>>> entries = boxesByLabel.entrySet().iterator();
                Map.Entry<String, ArrayList<OverlayBox>> entry;
                boolean found;
                do {
                    if(!entries.hasNext()) {
                        return;
                    }

                    entry = entries.next();
                    found = false;
                    if(!hiddenLabels.contains(entry.getKey())) {
                        for (OverlayBox box : entry.getValue()) {
                            if(this.isNearEdge(box.getRect(), x, y)) {
                                activeBox = box;
                                found = true;
                                break;
                            }
                        }
                    }
                } while(!found);

                // The box leaves its group while edited, so commitActiveBox has to file it again
                // or endEditing drops it; an emptied group stays in the map.
                entry.getValue().remove(activeBox);
                hasActiveBox = true;
                // Lowers the count at once, so the reported count leaves out the box under edit.
                this.updateBoxCount(--boxCount);
                BoundingBoxListener listener = this.listener;
                if(listener != null) {
                    listener.onBoxSelected(true);
                }

                this.invalidate();
            }
        }
    }

    /**
     * Creates a new box in whole-box mode, sized to half the visible part of the image and
     * centered in it, so it appears on screen at any zoom.
     */
    private void startNewBox(int color, String label) {
        touchMode = 15;
        touchHandles = 15;
        BoundingBoxListener listener = this.listener;
        if(listener != null) {
            listener.onTouchModeChanged(15);
        }

        activeBox = new OverlayBox();
        activeBox.setRect(new RectF());
        RectF visibleRect = new RectF();
        // With the visible image part spanning 250 to 750 on x, the box is 250 wide and spans 375
        // to 625. When the visible part is missing or no larger than touchTolerance, the box falls
        // back to initialBounds.
        if(visibleRect.setIntersect(zoomBounds, imageBounds) && visibleRect.height() > (float)touchTolerance && visibleRect.width() > (float)touchTolerance) {
            float boxWidth = Math.max((float)touchTolerance, visibleRect.width() / 2.0F);
            float boxHeight = Math.max((float)touchTolerance, visibleRect.height() / 2.0F);
            float boxLeft = visibleRect.left + (visibleRect.width() - boxWidth) / 2.0F;
            float boxTop = visibleRect.top + (visibleRect.height() - boxHeight) / 2.0F;
            float boxRight = visibleRect.right - (visibleRect.width() - boxWidth) / 2.0F;
            float boxBottom = visibleRect.bottom - (visibleRect.height() - boxHeight) / 2.0F;
            activeBox.getRect().set(boxLeft, boxTop, boxRight, boxBottom);
        } else {
            activeBox.getRect().set(initialBounds);
        }

        Paint pen = new Paint(Paint.ANTI_ALIAS_FLAG);
        pen.setColor(color);
        pen.setStyle(Paint.Style.STROKE);
        pen.setStrokeWidth((float)this.getResources().getDimensionPixelSize(R.dimen.one_dp));
        activeBox.setPaint(pen);
        activeBox.setLabel(label);
        // The slug starts equal to the label until updateActiveBox sets both.
        activeBox.setSlug(label);
        this.initBoxPaints(activeBox, color);
        hasActiveBox = true;
        this.invalidate();
    }

    // Default-argument helper for startBox: bit 1 defaults the color, bit 2 the label.
    public static void startBoxWithDefaults(BoundingBoxView view, String color, String label, int mask, Object marker) {
        // An empty color makes startBox use its fixed fallback color; an empty label gives a box
        // whose label drawBox skips and whose group key in commitActiveBox is the empty string.
        if ((mask & 1) != 0) {
            color = "";
        }

        if ((mask & 2) != 0) {
            label = "";
        }

        view.startBox(color, label);
    }

    /**
     * Gives a box its own label paints and measuring rectangles, so drawBox can measure and place
     * each label without sharing state between boxes. The text size is set unzoomed here; drawBox
     * rescales it each frame.
     */
    private void initBoxPaints(OverlayBox box, int color) {
        Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setColor(ContextCompat.getColor(this.getContext(), R.color.white));
        labelPaint.setStyle(Paint.Style.STROKE);
        labelPaint.setTextSize((float)this.getContext().getResources().getDimensionPixelSize(R.dimen.text_normal));
        labelPaint.setTextAlign(Paint.Align.LEFT);
        box.setTextPaint(labelPaint);
        TextPaint backgroundPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(color);
        backgroundPaint.setStyle(Paint.Style.FILL);
        box.setLabelBackgroundPaint(backgroundPaint);
        box.setTextBounds(new Rect());
        box.setTextRect(new RectF());
        box.setLabelBackground(new RectF());
    }

    /**
     * Every count change goes through here, so the listener sees each new value.
     */
    private void updateBoxCount(int count) {
        this.boxCount = count;
        BoundingBoxListener listener = this.listener;
        if(listener != null) {
            listener.onBoxCountChanged(count);
        }

    }

    /**
     * Inverts onDraw's transform at the two view edges: screen x 0 maps to (1 - 1/zoom)*center -
     * translateX and screen x 2*center to (1 + 1/zoom)*center - translateX. With center 500, zoom
     * 2 and no pan, the visible range is 250 to 750.
     */
    private void updateZoomBounds() {
        zoomBounds.set((1.0f - 1.0f / zoomScale) * viewCenter.x - translateX, (1.0f - 1.0f / zoomScale) * viewCenter.y - translateY, viewCenter.x * (1.0f + 1.0f / zoomScale) - translateX, viewCenter.y * (1.0f + 1.0f / zoomScale) - translateY);
    }

    /**
     * A 4x5 color matrix that multiplies red, green and blue by contrast and adds brightness,
     * leaving alpha alone; ColorMatrix clamps results to 0 to 255, so channel 100 with contrast
     * 1.5 and brightness 25.5 gives 175.5.
     */
    private void applyColorMatrix(float contrast, float brightness) {
        ColorMatrix cm = new ColorMatrix(new float[]{contrast, (float)0, (float)0, (float)0, brightness, (float)0, contrast, (float)0, (float)0, brightness, (float)0, (float)0, contrast, (float)0, brightness, (float)0, (float)0, (float)0, (float)1, (float)0});
        this.setColorFilter(new ColorMatrixColorFilter(cm));
    }

    /**
     * Inverse of rectToBox, scaled by the box's own recorded image size, so boxes made against
     * another resolution still land in place: a box 1600 wide over imageBounds 400 wide scales by
     * 0.25, and x 400 becomes imageBounds.left + 100.
     */
    private RectF boxToRect(Box box) {
        RectF rectF = new RectF();
        double scaleX = (double)this.imageBounds.width() / box.getWidth();
        double scaleY = (double)this.imageBounds.height() / box.getHeight();
        rectF.top = (float)(box.getP1().getY() * scaleY + (double)this.imageBounds.top);
        rectF.left = (float)(box.getP1().getX() * scaleX + (double)this.imageBounds.left);
        rectF.bottom = (float)(box.getP2().getY() * scaleY + (double)this.imageBounds.top);
        rectF.right = (float)(box.getP2().getX() * scaleX + (double)this.imageBounds.left);
        return rectF;
    }

    // Default-argument helper for createBox: bit 2 defaults the color.
    public static OverlayBox createBoxWithDefaults(BoundingBoxView view, Box box, int color, int mask, Object marker) {
        // Only bit 2 is read; without it the given color is used as the fallback.
        if ((mask & 2) != 0) {
            color = view.defaultColor;
        }

        return view.createBox(box, color);
    }

    /**
     * Pushes each edge that crossed the image border back onto it. In whole-box mode, when the box
     * is smaller than the image, the opposite edge moves too so the size is kept: a 100-wide box
     * dragged to -20..80 over an image from 0 to 1000 gets right 80+20 = 100 and left 0. In any
     * other mode the crossing edge is cut and the box shrinks.
     */
    private void clampToImage(int mode) {
        if(activeBox.getRect().left < imageBounds.left) {
            if(mode == 15 && activeBox.getRect().right - activeBox.getRect().left < imageBounds.right - imageBounds.left) {
                activeBox.getRect().right += imageBounds.left - activeBox.getRect().left;
            }

            activeBox.getRect().left = imageBounds.left;
        }

        if(activeBox.getRect().right > imageBounds.right) {
            if(mode == 15 && activeBox.getRect().right - activeBox.getRect().left < imageBounds.right - imageBounds.left) {
                activeBox.getRect().left -= activeBox.getRect().right - imageBounds.right;
            }

            activeBox.getRect().right = imageBounds.right;
        }

        if(activeBox.getRect().top < imageBounds.top) {
            if(mode == 15 && activeBox.getRect().bottom - activeBox.getRect().top < imageBounds.bottom - imageBounds.top) {
                activeBox.getRect().bottom += imageBounds.top - activeBox.getRect().top;
            }

            activeBox.getRect().top = imageBounds.top;
        }

        if(activeBox.getRect().bottom > imageBounds.bottom) {
            if(mode == 15 && activeBox.getRect().bottom - activeBox.getRect().top < imageBounds.bottom - imageBounds.top) {
                activeBox.getRect().top -= activeBox.getRect().bottom - imageBounds.bottom;
            }

            activeBox.getRect().bottom = imageBounds.bottom;
        }

    }

    // A pathColor of -1 keeps the box's own colors.
    private void drawBox(Canvas canvas, OverlayBox box, int pathColor, int labelAlpha) {
        if(pathColor != -1) {
            box.getPaint().setColor(pathColor);
            box.getLabelBackgroundPaint().setColor(pathColor);
        }

        this.scaleStroke(box.getPaint());
        canvas.drawRect(box.getRect(), box.getPaint());
        if(!TextUtils.isEmpty(box.getLabel())) {
            box.getTextPaint().setAlpha(labelAlpha);
            this.scaleText(box.getTextPaint());
            box.getTextPaint().getTextBounds(box.getLabel(), 0, box.getLabel().length(), box.getTextBounds());
            box.getTextRect().left = box.getTextBounds().left;
            box.getTextRect().top = box.getTextBounds().top;
            box.getTextRect().right = box.getTextBounds().right;
            box.getTextRect().bottom = box.getTextBounds().bottom;
            box.getLabelBackgroundPaint().setAlpha(labelAlpha);
            float padding = labelPadding / zoomScale;
            box.getLabelBackground().left = box.getRect().left;
            box.getLabelBackground().top = box.getRect().top - box.getTextRect().height() - 3.0F * padding;
            box.getLabelBackground().right = box.getRect().left + box.getTextRect().width() + 2.0F * padding;
            box.getLabelBackground().bottom = box.getRect().top - padding;
            // The corner radii of 40 are not divided by zoomScale, unlike the padding and text
            // size.
            canvas.drawRoundRect(box.getLabelBackground(), 40.0F, 40.0F, box.getLabelBackgroundPaint());
            // Subtracting the text bounds' left offset lines the first glyph up exactly one
            // padding inside the tag.
            canvas.drawText(box.getLabel(), box.getRect().left - box.getTextRect().left + padding, box.getRect().top - 2.0F * padding, box.getTextPaint());
        }
    }

    /**
     * Draws the eight handles of the active box: round handles at the middles of the four edges,
     * with white fill and a box-colored stroke, and square handles at the corners, with
     * box-colored fill and a white stroke. Their size is cornerSize divided by zoomScale, so they
     * keep a fixed size on screen.
     */
    private void drawCornerHandles(Canvas canvas) {
        float cornerRadius = cornerSize / zoomScale / 2.0F;
        this.scaleStroke(edgeStrokePaint);
        this.scaleStroke(cornerStrokePaint);
        cornerRect.left = activeBox.getRect().left - cornerRadius;
        cornerRect.right = activeBox.getRect().left + cornerRadius;
        cornerRect.top = activeBox.getRect().top + activeBox.getRect().height() / 2.0F - cornerRadius;
        cornerRect.bottom = activeBox.getRect().top + activeBox.getRect().height() / 2.0F + cornerRadius;
        canvas.drawOval(cornerRect, cornerFillPaint);
        canvas.drawOval(cornerRect, cornerStrokePaint);
        cornerRect.left = activeBox.getRect().right - cornerRadius;
        cornerRect.right = activeBox.getRect().right + cornerRadius;
        cornerRect.top = activeBox.getRect().top + activeBox.getRect().height() / 2.0F - cornerRadius;
        cornerRect.bottom = activeBox.getRect().top + activeBox.getRect().height() / 2.0F + cornerRadius;
        canvas.drawOval(cornerRect, cornerFillPaint);
        canvas.drawOval(cornerRect, cornerStrokePaint);
        cornerRect.left = activeBox.getRect().left + activeBox.getRect().width() / 2.0F - cornerRadius;
        cornerRect.right = activeBox.getRect().left + activeBox.getRect().width() / 2.0F + cornerRadius;
        cornerRect.top = activeBox.getRect().top - cornerRadius;
        cornerRect.bottom = activeBox.getRect().top + cornerRadius;
        canvas.drawOval(cornerRect, cornerFillPaint);
        canvas.drawOval(cornerRect, cornerStrokePaint);
        cornerRect.left = activeBox.getRect().left + activeBox.getRect().width() / 2.0F - cornerRadius;
        cornerRect.right = activeBox.getRect().left + activeBox.getRect().width() / 2.0F + cornerRadius;
        cornerRect.top = activeBox.getRect().bottom - cornerRadius;
        cornerRect.bottom = activeBox.getRect().bottom + cornerRadius;
        canvas.drawOval(cornerRect, cornerFillPaint);
        canvas.drawOval(cornerRect, cornerStrokePaint);
        cornerRect.left = activeBox.getRect().left - cornerRadius;
        cornerRect.right = activeBox.getRect().left + cornerRadius;
        cornerRect.top = activeBox.getRect().top - cornerRadius;
        cornerRect.bottom = activeBox.getRect().top + cornerRadius;
        canvas.drawRect(cornerRect, edgeFillPaint);
        canvas.drawRect(cornerRect, edgeStrokePaint);
        cornerRect.left = activeBox.getRect().right - cornerRadius;
        cornerRect.right = activeBox.getRect().right + cornerRadius;
        cornerRect.top = activeBox.getRect().top - cornerRadius;
        cornerRect.bottom = activeBox.getRect().top + cornerRadius;
        canvas.drawRect(cornerRect, edgeFillPaint);
        canvas.drawRect(cornerRect, edgeStrokePaint);
        cornerRect.left = activeBox.getRect().left - cornerRadius;
        cornerRect.right = activeBox.getRect().left + cornerRadius;
        cornerRect.top = activeBox.getRect().bottom - cornerRadius;
        cornerRect.bottom = activeBox.getRect().bottom + cornerRadius;
        canvas.drawRect(cornerRect, edgeFillPaint);
        canvas.drawRect(cornerRect, edgeStrokePaint);
        cornerRect.left = activeBox.getRect().right - cornerRadius;
        cornerRect.right = activeBox.getRect().right + cornerRadius;
        cornerRect.top = activeBox.getRect().bottom - cornerRadius;
        cornerRect.bottom = activeBox.getRect().bottom + cornerRadius;
        canvas.drawRect(cornerRect, edgeFillPaint);
        canvas.drawRect(cornerRect, edgeStrokePaint);
    }

    /**
     * Draws a dashed rounded outline around the handle that touchMode names, a corner for two
     * adjacent bits, or around the whole box for 15. For other bit mixes dashRect keeps whatever
     * it last held.
     */
    private void drawEdgeHandles(Canvas canvas) {
        float edgeOffset = (labelPadding + 10.0F) / zoomScale;
        switch(touchMode) {
            case 1:
                dashRect.left = activeBox.getRect().left - edgeOffset;
                dashRect.right = activeBox.getRect().left + edgeOffset;
                dashRect.top = activeBox.getRect().top + activeBox.getRect().height() / 2.0F - edgeOffset;
                dashRect.bottom = activeBox.getRect().top + activeBox.getRect().height() / 2.0F + edgeOffset;
                break;
            case 3:
                dashRect.left = activeBox.getRect().left - edgeOffset;
                dashRect.right = activeBox.getRect().left + edgeOffset;
                dashRect.top = activeBox.getRect().top - edgeOffset;
                dashRect.bottom = activeBox.getRect().top + edgeOffset;
                break;
            case 2:
                dashRect.left = activeBox.getRect().left + activeBox.getRect().width() / 2.0F - edgeOffset;
                dashRect.right = activeBox.getRect().left + activeBox.getRect().width() / 2.0F + edgeOffset;
                dashRect.top = activeBox.getRect().top - edgeOffset;
                dashRect.bottom = activeBox.getRect().top + edgeOffset;
                break;
            case 4:
                dashRect.left = activeBox.getRect().right - edgeOffset;
                dashRect.right = activeBox.getRect().right + edgeOffset;
                dashRect.top = activeBox.getRect().top + activeBox.getRect().height() / 2.0F - edgeOffset;
                dashRect.bottom = activeBox.getRect().top + activeBox.getRect().height() / 2.0F + edgeOffset;
                break;
            case 6:
                dashRect.left = activeBox.getRect().right - edgeOffset;
                dashRect.right = activeBox.getRect().right + edgeOffset;
                dashRect.top = activeBox.getRect().top - edgeOffset;
                dashRect.bottom = activeBox.getRect().top + edgeOffset;
                break;
            case 8:
                dashRect.left = activeBox.getRect().left + activeBox.getRect().width() / 2.0F - edgeOffset;
                dashRect.right = activeBox.getRect().left + activeBox.getRect().width() / 2.0F + edgeOffset;
                dashRect.top = activeBox.getRect().bottom - edgeOffset;
                dashRect.bottom = activeBox.getRect().bottom + edgeOffset;
                break;
            case 9:
                dashRect.left = activeBox.getRect().left - edgeOffset;
                dashRect.right = activeBox.getRect().left + edgeOffset;
                dashRect.top = activeBox.getRect().bottom - edgeOffset;
                dashRect.bottom = activeBox.getRect().bottom + edgeOffset;
                break;
            case 12:
                dashRect.left = activeBox.getRect().right - edgeOffset;
                dashRect.right = activeBox.getRect().right + edgeOffset;
                dashRect.top = activeBox.getRect().bottom - edgeOffset;
                dashRect.bottom = activeBox.getRect().bottom + edgeOffset;
                break;
            case 15:
                dashRect.left = activeBox.getRect().left - edgeOffset;
                dashRect.right = activeBox.getRect().right + edgeOffset;
                dashRect.top = activeBox.getRect().top - edgeOffset;
                dashRect.bottom = activeBox.getRect().bottom + edgeOffset;
                break;
            default:
        }

        dashPathArray[0] = 20.0F / zoomScale;
        dashPathArray[1] = 20.0F / zoomScale;
        dashPaint.setPathEffect(new DashPathEffect(dashPathArray, 0.0F));
        this.scaleStroke(dashPaint);
        canvas.drawRoundRect(dashRect, 10.0F / zoomScale, 10.0F / zoomScale, dashPaint);
    }

    /**
     * A tap is an up event less than 200 ms after down that moved no more than touchSlop pixels on
     * each axis.
     */
    private boolean isTap(float downX, float upX, float downY, float upY) {
        long duration = System.currentTimeMillis() - touchDownTime;
        float dx = Math.abs(downX - upX);
        float dy = Math.abs(downY - upY);
        return duration < 200L && dx <= (float)touchSlop && dy <= (float)touchSlop?true:false;
    }

    /**
     * Nudges take screen pixels and divide by zoomScale, so a step covers the same distance on
     * screen at any zoom. They move what touchMode names, so in whole-box mode the box slides and
     * otherwise the last chosen edges move; activeBox must have been created or selected at least
     * once.
     */
    public final void nudgeDown(float amount) {
        this.dragActiveBox(0.0F, amount / zoomScale);
    }

    public final void nudgeLeft(float amount) {
        this.dragActiveBox(-amount / zoomScale, 0.0F);
    }

    public final void nudgeRight(float amount) {
        this.dragActiveBox(amount / zoomScale, 0.0F);
    }

    public final void nudgeUp(float amount) {
        this.dragActiveBox(0.0F, -amount / zoomScale);
    }

    /**
     * The box under edit is not put back into boxesByLabel; a selected box was already taken out
     * of its group and off the count, so it is dropped.
     */
    public final void endEditing() {
        hasActiveBox = false;
        this.invalidate();
    }

    /**
     * 50 and 10 are the neutral settings: brightness offset 0, contrast 1.0.
     */
    public final void resetColorAdjustments() {
        this.setBrightness(50);
        this.setContrast(10);
    }

    /**
     * Restores zoom 1 with no pan; colors and boxes are left alone.
     */
    public final void resetZoom() {
        zoomScale = 1.0f;
        translateX = 0.0f;
        translateY = 0.0f;
        handleRadius = minHandleSize / zoomScale;
        this.updateZoomBounds();
        this.invalidate();
    }

    /**
     * Replaces the display boxes and swaps each box's label, matched by slug, for the display
     * name. Placeholder boxes are skipped as in setBoxes, and the editable boxes are left alone.
     */
    public final void setDisplayBoxes(List<Box> boxes, ArrayList<Job.DataClasses> labels) {
        this.boxes.clear();
        if(boxes != null) {
            for (Box bnbBox : boxes) {
                // Boxes with both start coordinates at -1 are placeholders.
                if(bnbBox.getP1().getX() == (double)-1.0F && bnbBox.getP1().getY() == (double)-1.0F) {
                    continue;
                }

                // Mask 2 gives the view's default color, though onDraw paints display boxes in
                // boxColor anyway.
                OverlayBox box = createBoxWithDefaults(this, bnbBox, 0, 2, null);
                if(labels != null) {
                    for (Job.DataClasses dataClass : labels) {
                        // When several data classes share a slug, the last match wins.
                        if(Objects.equals(dataClass.getSlug(), box.getLabel())) {
                            box.setLabel(dataClass.getDisplayName());
                            box.setSlug(dataClass.getSlug());
                        }
                    }
                }

                this.boxes.add(box);
            }
        }

        this.invalidate();
    }

    /**
     * An empty or null color uses the fixed fallback; a string that Color.parseColor cannot read
     * throws IllegalArgumentException from here.
     */
    public final void startBox(String color, String label) {
        int boxColor = -16776961;
        if(!TextUtils.isEmpty(color)) {
            boxColor = Color.parseColor(color);
        }

        this.startNewBox(boxColor, label);
    }

    /**
     * Recolors and relabels the box under edit; activeBox must already exist. The shown label
     * comes from dataClass's display name and the slug from the slug argument, and commitActiveBox
     * later groups the box under that display name.
     */
    public final void updateActiveBox(String color, String label, String slug, Job.DataClasses dataClass) {
        int boxColor = -16776961;
        if(!TextUtils.isEmpty(color)) {
            boxColor = Color.parseColor(color);
        }

        activeBox.getPaint().setColor(boxColor);
        activeBox.setLabel(dataClass.getDisplayName());
        activeBox.setSlug(slug);
        this.initBoxPaints(activeBox, boxColor);
        this.invalidate();
    }

    public final int getBoxCount() {
        return boxCount;
    }

    /**
     * Exports committed boxes in image pixels, with the slug as both label and slug.
     */
    public final List<Box> getBoxes() {
        ArrayList<Box> boxes = new ArrayList<>();
        if(!noBounds) {
            for (Map.Entry<String, ArrayList<OverlayBox>> entry : boxesByLabel.entrySet()) {
                for (OverlayBox overlayBox : entry.getValue()) {
                    Box box = this.rectToBox(overlayBox.getRect());
                    box.setLabel(overlayBox.getSlug());
                    box.setSlug(overlayBox.getSlug());
                    boxes.add(box);
                }
            }
        }

        // The list is never empty: when there are no boxes, one new, unset Box stands in.
        if(boxes.isEmpty()) {
            boxes.add(new Box());
        }

        return boxes;
    }

    /**
     * Inverse of setBrightness: value 70 gives an offset of 102, and (102+255)*10/51 gives back
     * 70.
     */
    public final int getBrightness() {
        return (int)((this.brightness + 255.0F) * 10.0F / 51.0F);
    }

    public final int getContrast() {
        return (int)(this.contrast * 10.0F);
    }

    /**
     * Returns the live dash array, so writes by the caller change the next dash pattern.
     */
    public final float[] getDashPathArray() {
        return this.dashPathArray;
    }

    /**
     * Each hidden label must have been registered by setLabelColors, or requireNonNull throws
     * NullPointerException.
     */
    public final ArrayList<Job.DataClasses> getHiddenLabels() {
        ArrayList<Job.DataClasses> labels = new ArrayList<>();
        for (String s : hiddenLabels) {
            labels.add(Objects.requireNonNull(labelDataClasses.get(s)));
        }

        return labels;
    }

    public final boolean getHideNonRealBoxes() {
        return hideNonRealBoxes;
    }

    public final boolean getHideRealBoxes() {
        return hideRealBoxes;
    }

    /**
     * Converts 0 to 255 into a percentage with integer division: 255 gives 100 and 128 gives 50.
     */
    public final int getNonRealAlpha() {
        return nonRealAlpha * 100 / 255;
    }

    public final int getRealAlpha() {
        return realAlpha * 100 / 255;
    }

    /**
     * Builds an editable box from image coordinates, colored by its label when setLabelColors knew
     * that label, and with null label and slug turned into empty strings.
     */
    public final OverlayBox createBox(Box box, int defaultColor) {
        OverlayBox overlayBox = new OverlayBox();
        overlayBox.setRect(this.boxToRect(box));
        String dataClass = box.getLabel();
        if(dataClass == null) {
            dataClass = "";
        }

        // The color lookup uses the label and falls back to the defaultColor argument, which is
        // then overwritten with the chosen color.
        Integer labelColor = labelColors.get(dataClass);
        if(labelColor == null) {
            labelColor = defaultColor;
        }

        defaultColor = labelColor.intValue();
        Paint pen = new Paint(Paint.ANTI_ALIAS_FLAG);
        pen.setColor(defaultColor);
        pen.setStyle(Paint.Style.STROKE);
        pen.setStrokeWidth((float)this.getResources().getDimensionPixelSize(R.dimen.one_dp));
        overlayBox.setPaint(pen);
        dataClass = box.getLabel();
        if(dataClass == null) {
            dataClass = "";
        }

        overlayBox.setLabel(dataClass);
        dataClass = box.getSlug();
        if(dataClass == null) {
            dataClass = "";
        }

        overlayBox.setSlug(dataClass);
        this.initBoxPaints(overlayBox, defaultColor);
        return overlayBox;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The image, every box and the handles are drawn under one transform, zoom about
        // viewCenter then pan, so they move together; restore at the end undoes it.
        canvas.save();
        canvas.scale(zoomScale, zoomScale, viewCenter.x, viewCenter.y);
        canvas.translate(translateX, translateY);
        super.onDraw(canvas);
        if(!noBounds && !hideRealBoxes) {
            for (Map.Entry<String, ArrayList<OverlayBox>> entry : boxesByLabel.entrySet()) {
                if(!hiddenLabels.contains(entry.getKey())) {
                    for (OverlayBox overlayBox : entry.getValue()) {
                        // Alpha is set on every frame, since setRealAlpha only stores the value.
                        overlayBox.getPaint().setAlpha(realAlpha);
                        this.scaleStroke(overlayBox.getPaint());
                        this.drawBox(canvas, overlayBox, -1, realAlpha);
                    }
                }
            }
        }

        if(!hideNonRealBoxes) {
            for (OverlayBox nonRealBox : staticBoxes) {
                nonRealBox.getPaint().setAlpha(nonRealAlpha);
                // The static fill is 40% of the outline alpha: 255 gives a fill alpha of 102.
                staticFillPaint.setAlpha((int)((double)nonRealAlpha * 0.4D));
                canvas.drawRect(nonRealBox.getRect(), staticFillPaint);
                this.drawBox(canvas, nonRealBox, -1, nonRealAlpha);
            }

            for (FocusPathItem focusItem : focusPaths) {
                focusItem.getPaint().setAlpha(nonRealAlpha);
                this.drawScaledPath(canvas, focusItem.getPath(), focusItem.getPaint());
            }
        }

        // Guide lines run along the active box's edges across the whole image, to help line them
        // up.
        if(hasActiveBox) {
            this.scaleStroke(guideLinePaint);
            canvas.drawLine(imageBounds.left, activeBox.getRect().top, imageBounds.right, activeBox.getRect().top, guideLinePaint);
            canvas.drawLine(imageBounds.left, activeBox.getRect().bottom, imageBounds.right, activeBox.getRect().bottom, guideLinePaint);
            canvas.drawLine(activeBox.getRect().left, imageBounds.top, activeBox.getRect().left, imageBounds.bottom, guideLinePaint);
            canvas.drawLine(activeBox.getRect().right, imageBounds.top, activeBox.getRect().right, imageBounds.bottom, guideLinePaint);
            this.drawBox(canvas, activeBox, -1, 0xff);
            // The handles take the active box's pen color.
            edgeFillPaint.setColor(activeBox.getPaint().getColor());
            cornerStrokePaint.setColor(activeBox.getPaint().getColor());
            this.drawCornerHandles(canvas);
            this.drawEdgeHandles(canvas);
        }

        // Display boxes are drawn last, so they sit above everything else.
        for (OverlayBox displayBox : boxes) {
            this.drawBox(canvas, displayBox, boxColor, 0xff);
        }

        canvas.restore();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if(changed) {
            Drawable d = this.getDrawable();
            if(d != null) {
                this.fitImage(d, left, right, top, bottom);
            }
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mWidthMode = MeasureSpec.getMode(widthMeasureSpec);
        int mHeightMode = MeasureSpec.getMode(heightMeasureSpec);
        int mWidth = MeasureSpec.getSize(widthMeasureSpec);
        int mHeight = MeasureSpec.getSize(heightMeasureSpec);
        if(mWidthMode == MeasureSpec.EXACTLY && mHeightMode != MeasureSpec.EXACTLY && mHeight < mWidth) {
            this.setMeasuredDimension(mWidth, mWidth);
        } else if(mHeightMode == MeasureSpec.EXACTLY && mWidthMode != MeasureSpec.EXACTLY) {
            this.setMeasuredDimension(mHeight, mHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.initialBounds.set((float)w / 4.0F, (float)h / 4.0F, (float)w - (float)w / 4.0F, (float)h - (float)h / 4.0F);
        this.updateHitRect();
        this.viewCenter.set((float)w / 2.0F, (float)h / 2.0F);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Stops parent views such as scroll containers from taking over drags and pinches.
        this.getParent().requestDisallowInterceptTouchEvent(true);
        // The detector sees each event before the switch, so scaling is already set when
        // handleMove runs.
        this.scaleDetector.onTouchEvent(event);
        switch(event.getActionMasked()) {
            case 0:
                this.beginTouch(event);
                break;
            case 1:
                this.activePointerId = -1;
                // getX without an index reads pointer index 0, the pointer that is lifting on a
                // single-finger up.
                if(this.isTap(this.downX, event.getX(), this.downY, event.getY())) {
                    if(!hasActiveBox) {
                        this.selectBoxAt(event.getX(), event.getY());
                    }

                    this.performClick();
                }
                break;
            case 2:
                this.handleMove(event);
                break;
            case 3:
                this.activePointerId = -1;
                break;
            case 6:
                this.switchPointer(event);
        }

        return true;
    }

    /**
     * Static boxes are cleared together with the focus paths.
     */
    public final void clearFocusPaths() {
        focusPaths.clear();
        staticBoxes.clear();
        this.invalidate();
    }

    /**
     * Drops every editable and display box and the box under edit; static boxes and focus paths
     * stay.
     */
    public final void clearAll() {
        this.updateBoxCount(0);
        hasActiveBox = false;
        boxesByLabel.clear();
        boxes.clear();
        this.invalidate();
    }

    /**
     * Files the box under edit into its label group and adds one to the count; does nothing when
     * no box is being edited.
     */
    public final void commitActiveBox() {
        if(hasActiveBox) {
            ArrayList<OverlayBox> list = boxesByLabel.get(activeBox.getLabel());
            if(list == null) {
                list = new ArrayList<>();
                // A box with a null label throws NullPointerException here.
                boxesByLabel.put(Objects.requireNonNull(activeBox.getLabel()), list);
            }

            list.add(activeBox);
            hasActiveBox = false;
            this.updateBoxCount(boxCount + 1);
            this.invalidate();
        }

    }

    public final void setBoundingBoxListener(BoundingBoxListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces all committed boxes, grouped by label, and drops any box under edit. Placeholders
     * are skipped and not counted, so the count equals the boxes kept.
     */
    public final void setBoxes(List<Box> boxes) {
        this.boxes.clear();
        boxesByLabel.clear();
        hasActiveBox = false;
        int count = 0;
        if(boxes != null) {
            for (Box box : boxes) {
                if(box.getP1().getX() == (double)-1.0F && box.getP1().getY() == (double)-1.0F) {
                    continue;
                }

                ++count;
                OverlayBox overlayBox = this.createBox(box, -16776961);
                if(boxesByLabel.get(overlayBox.getLabel()) == null) {
                    boxesByLabel.put(overlayBox.getLabel(), new ArrayList<>());
                }

                ArrayList<OverlayBox> list = boxesByLabel.get(overlayBox.getLabel());
                if(list != null) {
                    list.add(overlayBox);
                }
            }
        }

        this.updateBoxCount(count);
        this.invalidate();
    }

    /**
     * Maps 0 to 100 onto an offset from -255 to 255: 0 gives -255, 50 gives 0 and 100 gives 255.
     * Values below 0 give -255 and values above 100 give 255.
     */
    public final void setBrightness(int value) {
        float newValue = 255.0f;
        if(value < 0) {
            newValue = -255.0f;
        } else if(value <= 100) {
            newValue = 51.0f * (float)value / 10.0f - 255.0f;
        }

        brightness = newValue;
        this.applyColorMatrix(contrast, brightness);
    }

    /**
     * Maps 0 to 100 onto a factor from 0 to 10: 10 gives 1.0; values below 0 give 0 and values
     * above 100 give 10.
     */
    public final void setContrast(int value) {
        float newValue = 10.0f;
        if(value < 0) {
            newValue = 0.0f;
        } else if(value <= 100) {
            newValue = (float)value / 10.0f;
        }

        contrast = newValue;
        this.applyColorMatrix(newValue, brightness);
    }

    /**
     * Replaces the focus outlines, then centers the view on the union of their bounds and zooms in
     * on it. All outlines share one pen whose stroke width stays at Paint's default of 0, which
     * Android draws as a one-pixel hairline.
     */
    public final void setFocusPathList(List<Focus> focusList) {
        focusPaths.clear();
        Paint pen = new Paint(Paint.ANTI_ALIAS_FLAG);
        pen.setColor(-16711936);
        pen.setStyle(Paint.Style.STROKE);
        RectF focusBounds = new RectF();
        RectF totalFocusBox = null;
        if(focusList != null) {
            int i = 0;

            for(Iterator<Focus> iterator = focusList.iterator(); iterator.hasNext(); ++i) {
                Focus focusPath = iterator.next();
                if(i < 0) {
                    CollectionsKt.throwIndexOverflow();
                }

                // Each outline carries its own image size, so its points are handed to buildPath
                // with image-to-view scales and the image's top-left offset.
                double scaleX = (double)this.imageBounds.width() / focusPath.getWidth();
                double scaleY = (double)this.imageBounds.height() / focusPath.getHeight();
                Path path = HiveUtilsKt.buildPath(focusPath.getPoints(), scaleX, scaleY, this.imageBounds.left, this.imageBounds.top);
                FocusPathItem item = new FocusPathItem();
                item.setPaint(pen);
                item.setPath(path);
                focusPaths.add(item);
                focusPaths.get(i).getPath().computeBounds(focusBounds, true);
                if(totalFocusBox != null) {
                    totalFocusBox.union(focusBounds);
                } else {
                    totalFocusBox = new RectF(focusBounds);
                }
            }
        }

        if(!focusPaths.isEmpty()) {
            // Moves the union's center onto viewCenter, since a content point p draws at (p +
            // translate - center)*zoom + center.
            translateX = viewCenter.x - totalFocusBox.centerX();
            translateY = viewCenter.y - totalFocusBox.centerY();
            // Fit zoom per axis, lowered by its own reciprocal and never below 1: view height 1000
            // over an outline 100 high gives 10 - 0.1 = 9.9, view width 800 over 200 gives 4 -
            // 0.25 = 3.75, and the smaller, 3.75, is used, capped at maxZoom.
            float heightZoom = viewCenter.y * 2.0F / totalFocusBox.height();
            heightZoom = heightZoom - 1.0F / heightZoom;
            if(heightZoom < 1.0F) {
                heightZoom = 1.0F;
            }

            float widthZoom = 2.0F * viewCenter.x / totalFocusBox.width();
            widthZoom -= 1.0F / widthZoom;
            if(widthZoom < 1.0F) {
                widthZoom = 1.0F;
            }

            zoomScale = Math.min(maxZoom, Math.min(heightZoom, widthZoom));
            handleRadius = minHandleSize / zoomScale;
            this.updateZoomBounds();
        }

        this.invalidate();
    }

    /**
     * Replaces the hidden set with the labels' keys; each label must be non-null or requireNonNull
     * throws.
     */
    public final void setHiddenLabels(List<Job.DataClasses> labels) {
        hiddenLabels.clear();
        if(labels != null) {
            for (Job.DataClasses dataClass : labels) {
                hiddenLabels.add(Objects.requireNonNull(dataClass.getLabel()));
            }
        }

        this.invalidate();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // matrixValues is assigned only in this class's constructor, so it is null only when this
        // override runs from the superclass constructor, before fitImage could work.
        if(drawable != null && this.matrixValues != null) {
            this.fitImage(drawable, this.getLeft(), this.getRight(), this.getTop(), this.getBottom());
        }

    }

    /**
     * Rebuilds both label maps, keyed by each data class's label.
     */
    public final void setLabelColors(ArrayList<Job.DataClasses> labels) {
        labelDataClasses.clear();
        labelColors.clear();
        if(labels != null) {
            for (Job.DataClasses labelColor : labels) {
                labelDataClasses.put(Objects.requireNonNull(labelColor.getLabel()), labelColor);

                try {
                    // A color string that cannot be parsed falls back to the default color instead
                    // of failing.
                    labelColors.put(labelColor.getLabel(), Color.parseColor(labelColor.getColor()));
                } catch(Exception e) {
                    labelColors.put(labelColor.getLabel(), defaultColor);
                }
            }
        }

    }

    public final void setNoBounds(boolean value) {
        noBounds = value;
        this.invalidate();
    }

    /**
     * Maps a percentage to 0 to 255: 50 gives 127; values below 0 give 0 and above 100 give 255.
     */
    public final void setNonRealAlpha(int value) {
        int alpha;
        if(value < 0) {
            alpha = 0;
        } else if(value > 100) {
            alpha = 0xff;
        } else {
            alpha = value * 0xff / 100;
        }

        nonRealAlpha = alpha;
        this.invalidate();
    }

    public final void setRealAlpha(int value) {
        // Scaled before the range checks, which replace it for values outside 0 to 100: 40 gives
        // 102.
        int alpha = 255 * value / 100;
        if(value < 0) {
            alpha = 0;
        } else if(value > 100) {
            alpha = 0xff;
        }

        realAlpha = alpha;
        this.invalidate();
    }

    /**
     * Replaces the static boxes. They all share one outline pen, so the alpha that onDraw sets on
     * one sets it for all.
     */
    public final void setStaticObjects(List<Box> objects) {
        this.staticBoxes.clear();
        Paint boxPain = new Paint(Paint.ANTI_ALIAS_FLAG);
        boxPain.setColor(staticColor);
        boxPain.setStyle(Paint.Style.STROKE);
        boxPain.setStrokeWidth((float)this.getResources().getDimensionPixelSize(R.dimen.one_dp));
        if(objects != null) {

            for (Box box : objects) {

                OverlayBox boxBox = new OverlayBox();
                boxBox.setPaint(boxPain);
                boxBox.setRect(this.boxToRect(box));
                String label = box.getLabel();
                String newlabel = "";
                if (label == null) {
                    label = newlabel;
                }

                boxBox.setLabel(label);
                String slug = box.getSlug();
                if (slug != null) {
                    newlabel = slug;
                }

                boxBox.setSlug(newlabel);
                this.initBoxPaints(boxBox, this.staticColor);
                this.staticBoxes.add(boxBox);
            }
        }

        this.invalidate();
    }

    // Draws the path in screen space so the stroke width is not scaled by the zoom.
    public final void drawScaledPath(Canvas canvas, Path path, Paint pen) {
        canvas.save();
        Matrix matrix = canvas.getMatrix();
        Matrix undoMatrix = new Matrix();
        matrix.invert(undoMatrix);
        canvas.concat(undoMatrix);
        scratchPath.set(path);
        scratchPath.transform(matrix);

        float[] strokeScalePoints = new float[]{0.0F, 0.0F, 1.0F, 0.0F};
        matrix.mapPoints(strokeScalePoints);
        float strokeScale = (float)Math.sqrt(Math.pow((double)(strokeScalePoints[0] - strokeScalePoints[2]), 2.0D) + Math.pow((double)(strokeScalePoints[1] - strokeScalePoints[3]), 2.0D));
        scaledPaint.set(pen);
        scaledPaint.setStrokeMiter(pen.getStrokeMiter() * strokeScale);
        scaledPaint.setStrokeWidth(pen.getStrokeWidth() * strokeScale);
        canvas.drawPath(scratchPath, scaledPaint);
        canvas.restore();
    }

    public final void setHideNonRealBoxes(boolean hide) {
        hideNonRealBoxes = hide;
        this.invalidate();
    }

    public final void setHideRealBoxes(boolean hide) {
        hideRealBoxes = hide;
        this.invalidate();
    }


    /*
     * The names under which the bounding-box task screens (BBTasksActivity, BBBadgeTasksActivity)
     * call the members above.
     */

    /** Starts a new box in the default colour, with no label yet (startBox). */
    public final void addNewBox() {
        // Mask 3 turns both arguments into empty strings: the fallback color and no label.
        startBoxWithDefaults(this, null, null, 3, null);
    }

    /** addNewBox. */
    public final void startNewBox() {
        addNewBox();
    }

    /** Gives the box being edited the chosen label (updateActiveBox); the slug is exported. */
    public final void applyLabel(int id, String name, String color, Job.DataClasses dataClass) {
        // The slug comes from dataClass, not from name, and the shown label is dataClass's display
        // name.
        updateActiveBox(color, name, dataClass.getSlug(), dataClass);
    }

    /** updateActiveBox. */
    public final void setBoxLabel(String color, String label, String slug, Job.DataClasses dataClass) {
        updateActiveBox(color, label, slug, dataClass);
    }

    /** Finishes editing and keeps the box (commitActiveBox). */
    public final void cancelEditing() {
        // Does nothing when no box is being edited.
        commitActiveBox();
    }

    /** cancelEditing. */
    public final void confirmBox() {
        commitActiveBox();
    }

    /** Leaves editing without keeping the box being edited (endEditing). */
    public final void clearSelection() {
        endEditing();
    }

    /** Deletes the box being edited: it is out of its label group while edited (endEditing). */
    public final void deleteSelectedBox() {
        // The count was already lowered when the box was selected, and a new box was never
        // counted, so the count stays right after the box is dropped.
        endEditing();
    }

    /** deleteSelectedBox. */
    public final void deleteCurrentBox() {
        deleteSelectedBox();
    }

    /** Removes every box (clearAll). */
    public final void clearBoxes() {
        clearAll();
    }

    /** Back to the whole image, unzoomed (resetZoom). */
    public final void resetTransform() {
        resetZoom();
    }

    /** resetTransform. */
    public final void resetView() {
        resetTransform();
    }

    /** Shows the image afresh after a restart (resetZoom). */
    public final void reload() {
        // Only zoom and pan are reset; colors and boxes stay.
        resetZoom();
    }

    /**
     * Amounts are screen pixels, converted by zoom in the nudge methods.
     */
    public final void moveUp(float amount) {
        nudgeUp(amount);
    }

    public final void moveDown(float amount) {
        nudgeDown(amount);
    }

    public final void moveLeft(float amount) {
        nudgeLeft(amount);
    }

    public final void moveRight(float amount) {
        nudgeRight(amount);
    }

    /** setHideNonRealBoxes: true hides the static (non-real) boxes. */
    public final void updateNonRealBoxesVisibility(boolean hide) {
        // Hiding the non-real boxes also hides the focus outlines.
        setHideNonRealBoxes(hide);
    }

    /** setHideRealBoxes: true hides the real boxes. */
    public final void updateRealBoxesVisibility(boolean hide) {
        setHideRealBoxes(hide);
    }

    /** updateNonRealBoxesVisibility. */
    public final void toggleNonRealBoxes(boolean hide) {
        setHideNonRealBoxes(hide);
    }

    /** updateRealBoxesVisibility. */
    public final void toggleRealBoxes(boolean hide) {
        setHideRealBoxes(hide);
    }

    /** Shows the correct boxes of a test answer (setDisplayBoxes). */
    public final void showAnswer(List<Box> boxes, ArrayList<Job.DataClasses> labels) {
        // Replaces any earlier answer boxes and leaves the editable boxes alone.
        setDisplayBoxes(boxes, labels);
    }

}
