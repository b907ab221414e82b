package com.belvorix.hive.app.widgets;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import h.p.c.i_2;

/**
 * Mutable holder of a rectangle, an optional text and label, and the paints and rects used to draw
 * them. The non-null fields are public, have no initializer and stay null until set.
 */
public final class OverlayBox {
    /**
     * Text and label may be null, and their accessors store and return the value unchecked.
     */
    @Nullable
    private String text;

    @NonNull
    public RectF tempTextBoxRectF;

    @NonNull
    public Rect tempTextBoxRect;

    @NonNull
    public RectF textBoxRect;

    @NonNull
    public Paint textBoxPaint;

    @NonNull
    public Paint textPaint;

    @NonNull
    public Paint paint;

    @NonNull
    public RectF rect;

    @Nullable
    private String label;

    @Nullable
    public final String getText() {
        return this.text;
    }

    public final void setText(@Nullable String text) {
        this.text = text;
    }

    @NonNull
    public final Paint getPaint() {
        Paint value = this.paint;
        // Every non-null getter works the same way: an unset field makes it call i_2.q with the
        // field name before returning.
        if (value == null) {
            i_2.q("paint");
        }

        return value;
    }

    public final void setPaint(@NonNull Paint paint) {
        // Every non-null setter first hands its argument to i_2.e under the name "<set-?>".
        i_2.e(paint, "<set-?>");
        this.paint = paint;
    }

    @NonNull
    public final RectF getRect() {
        RectF value = this.rect;
        if (value == null) {
            i_2.q("rect");
        }

        return value;
    }

    public final void setRect(@NonNull RectF rect) {
        i_2.e(rect, "<set-?>");
        this.rect = rect;
    }

    @Nullable
    public final String getLabel() {
        return this.label;
    }

    public final void setLabel(@Nullable String label) {
        this.label = label;
    }

    @NonNull
    public final Rect getTempTextBoxRect() {
        Rect value = this.tempTextBoxRect;
        if (value == null) {
            i_2.q("tempTextBoxRect");
        }

        return value;
    }

    public final void setTempTextBoxRect(@NonNull Rect tempTextBoxRect) {
        i_2.e(tempTextBoxRect, "<set-?>");
        this.tempTextBoxRect = tempTextBoxRect;
    }

    @NonNull
    public final RectF getTempTextBoxRectF() {
        RectF value = this.tempTextBoxRectF;
        if (value == null) {
            i_2.q("tempTextBoxRectF");
        }

        return value;
    }

    public final void setTempTextBoxRectF(@NonNull RectF tempTextBoxRectF) {
        i_2.e(tempTextBoxRectF, "<set-?>");
        this.tempTextBoxRectF = tempTextBoxRectF;
    }

    @NonNull
    public final Paint getTextBoxPaint() {
        Paint value = this.textBoxPaint;
        if (value == null) {
            i_2.q("textBoxPaint");
        }

        return value;
    }

    public final void setTextBoxPaint(@NonNull Paint textBoxPaint) {
        i_2.e(textBoxPaint, "<set-?>");
        this.textBoxPaint = textBoxPaint;
    }

    @NonNull
    public final RectF getTextBoxRect() {
        RectF value = this.textBoxRect;
        if (value == null) {
            i_2.q("textBoxRect");
        }

        return value;
    }

    public final void setTextBoxRect(@NonNull RectF textBoxRect) {
        i_2.e(textBoxRect, "<set-?>");
        this.textBoxRect = textBoxRect;
    }

    @NonNull
    public final Paint getTextPaint() {
        Paint value = this.textPaint;
        if (value == null) {
            i_2.q("textPaint");
        }

        return value;
    }

    public final void setTextPaint(@NonNull Paint textPaint) {
        i_2.e(textPaint, "<set-?>");
        this.textPaint = textPaint;
    }
}
