package com.belvorix.hive.app.widgets;

import android.graphics.Paint;
import android.graphics.Path;

import androidx.annotation.NonNull;

import kotlin.jvm.internal.Intrinsics;

/**
 * Pairs a Paint with a Path. Both fields are public and start null. While a field is still unset,
 * its getter calls Intrinsics.throwUninitializedPropertyAccessException with the field name.
 */
public final class FocusPathItem {
    @NonNull
    public Paint paint;

    @NonNull
    public Path path;

    @NonNull
    public final Paint getPaint() {
        Paint value = this.paint;
        if (value == null) {
            Intrinsics.throwUninitializedPropertyAccessException("paint");
        }

        return value;
    }

    public final void setPaint(@NonNull Paint paint) {
        Intrinsics.checkNotNullParameter(paint, "<set-?>");
        this.paint = paint;
    }

    @NonNull
    public final Path getPath() {
        Path value = this.path;
        if (value == null) {
            Intrinsics.throwUninitializedPropertyAccessException("path");
        }

        return value;
    }

    public final void setPath(@NonNull Path path) {
        Intrinsics.checkNotNullParameter(path, "<set-?>");
        this.path = path;
    }
}
