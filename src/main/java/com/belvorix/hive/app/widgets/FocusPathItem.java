package com.belvorix.hive.app.widgets;

import android.graphics.Paint;
import android.graphics.Path;

import androidx.annotation.NonNull;

import h.p.c.i_2;

/**
 * Pairs a Paint with a Path. Both fields are public and start null. While a field is still unset,
 * its getter calls i_2.q with the field name.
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
            i_2.q("paint");
        }

        return value;
    }

    public final void setPaint(@NonNull Paint paint) {
        i_2.e(paint, "<set-?>");
        this.paint = paint;
    }

    @NonNull
    public final Path getPath() {
        Path value = this.path;
        if (value == null) {
            i_2.q("path");
        }

        return value;
    }

    public final void setPath(@NonNull Path path) {
        i_2.e(path, "<set-?>");
        this.path = path;
    }
}
