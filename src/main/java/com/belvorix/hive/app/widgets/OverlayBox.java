/*
 * Holds the drawing state for one overlay box: its rectangle and paint, an optional text and
 * label, and the rectangles and paints for a text box drawn with it. No constructor sets anything,
 * so paint, rect and the text-box fields must be assigned before their getters are used. A second
 * set of accessors under other names reads and writes the same fields, so a change through either
 * name changes the one stored value.
 */
package com.belvorix.hive.app.widgets;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class OverlayBox {
    /**
     * Nullable, so getText and getSlug return null when it is unset instead of failing.
     */
    @Nullable
    private String text;

    /**
     * These public fields can be assigned directly. That skips the setters' null check, and a null
     * written this way surfaces only when the getter is next called.
     */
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

    /**
     * Independent of text: setLabel does not change the slug, and no other accessor maps to this
     * field.
     */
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
        // Every non-null getter works the same way: an unset field makes it call Intrinsics.throwUninitializedPropertyAccessException with the
        // field name before returning.
        if (value == null) {
            Intrinsics.throwUninitializedPropertyAccessException("paint");
        }

        return value;
    }

    public final void setPaint(@NonNull Paint paint) {
        // Every non-null setter first hands its argument to Intrinsics.checkNotNullParameter under the name "<set-?>".
        Intrinsics.checkNotNullParameter(paint, "<set-?>");
        this.paint = paint;
    }

    @NonNull
    public final RectF getRect() {
        RectF value = this.rect;
        if (value == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rect");
        }

        return value;
    }

    public final void setRect(@NonNull RectF rect) {
        Intrinsics.checkNotNullParameter(rect, "<set-?>");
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
            Intrinsics.throwUninitializedPropertyAccessException("tempTextBoxRect");
        }

        return value;
    }

    public final void setTempTextBoxRect(@NonNull Rect tempTextBoxRect) {
        Intrinsics.checkNotNullParameter(tempTextBoxRect, "<set-?>");
        this.tempTextBoxRect = tempTextBoxRect;
    }

    @NonNull
    public final RectF getTempTextBoxRectF() {
        RectF value = this.tempTextBoxRectF;
        if (value == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tempTextBoxRectF");
        }

        return value;
    }

    public final void setTempTextBoxRectF(@NonNull RectF tempTextBoxRectF) {
        Intrinsics.checkNotNullParameter(tempTextBoxRectF, "<set-?>");
        this.tempTextBoxRectF = tempTextBoxRectF;
    }

    @NonNull
    public final Paint getTextBoxPaint() {
        Paint value = this.textBoxPaint;
        if (value == null) {
            Intrinsics.throwUninitializedPropertyAccessException("textBoxPaint");
        }

        return value;
    }

    public final void setTextBoxPaint(@NonNull Paint textBoxPaint) {
        Intrinsics.checkNotNullParameter(textBoxPaint, "<set-?>");
        this.textBoxPaint = textBoxPaint;
    }

    @NonNull
    public final RectF getTextBoxRect() {
        RectF value = this.textBoxRect;
        if (value == null) {
            Intrinsics.throwUninitializedPropertyAccessException("textBoxRect");
        }

        return value;
    }

    public final void setTextBoxRect(@NonNull RectF textBoxRect) {
        Intrinsics.checkNotNullParameter(textBoxRect, "<set-?>");
        this.textBoxRect = textBoxRect;
    }

    @NonNull
    public final Paint getTextPaint() {
        Paint value = this.textPaint;
        if (value == null) {
            Intrinsics.throwUninitializedPropertyAccessException("textPaint");
        }

        return value;
    }

    public final void setTextPaint(@NonNull Paint textPaint) {
        Intrinsics.checkNotNullParameter(textPaint, "<set-?>");
        this.textPaint = textPaint;
    }

    /*
     * The names BoundingBoxView uses for the same fields: the slug is the box's text, the text
     * bounds and text rect are the temporary text-box rects, and the label background and its
     * paint are the text box rect and paint.
     */

    @Nullable
    public final String getSlug() {
        // Delegates to getText, so the slug and the text are one value.
        return getText();
    }

    public final void setSlug(@Nullable String slug) {
        setText(slug);
    }

    @NonNull
    public final Rect getTextBounds() {
        // Goes through getTempTextBoxRect, so an unset field is reported as tempTextBoxRect, not
        // textBounds.
        return getTempTextBoxRect();
    }

    public final void setTextBounds(@NonNull Rect textBounds) {
        setTempTextBoxRect(textBounds);
    }

    @NonNull
    public final RectF getTextRect() {
        // Returns the same RectF as getTempTextBoxRectF.
        return getTempTextBoxRectF();
    }

    public final void setTextRect(@NonNull RectF textRect) {
        setTempTextBoxRectF(textRect);
    }

    @NonNull
    public final RectF getLabelBackground() {
        // Returns textBoxRect, so writing through either setter replaces what the other name
        // returns.
        return getTextBoxRect();
    }

    public final void setLabelBackground(@NonNull RectF labelBackground) {
        setTextBoxRect(labelBackground);
    }

    @NonNull
    public final Paint getLabelBackgroundPaint() {
        return getTextBoxPaint();
    }

    public final void setLabelBackgroundPaint(@NonNull Paint labelBackgroundPaint) {
        // Writes textBoxPaint; a later setTextBoxPaint call replaces it.
        setTextBoxPaint(labelBackgroundPaint);
    }
}
