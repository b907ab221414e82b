package com.belvorix.hive.ui.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes bitmaps the app made itself (a drawn signature, an edited task image) to PNG files in the
 * app's cache directory, for upload. Callers reach the one ImageProcessor as Companion or INSTANCE.
 */
public final class ImageEditor {
    public static final ImageProcessor Companion = new ImageProcessor();
    /**
     * The same object as Companion, so code that uses either name shares one instance.
     */
    public static final ImageProcessor INSTANCE = Companion;

    private ImageEditor() {
    }

    /*
     * The upload screen's image helpers (it names this class ImageUtils): the edited image of an
     * ImageView as a bitmap, turned, and saved for upload.
     */

    /**
     * The view's image as a new bitmap at its own size, with the view's colour filter (brightness
     * and contrast) applied. Throws IllegalStateException when the view shows no image.
     */
    public static Bitmap getBitmap(ImageView view) {
        Drawable drawable = view.getDrawable();
        // A drawable with no intrinsic size (a ColorDrawable reports -1) cannot size a bitmap, and
        // createBitmap would throw on it.
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            throw new IllegalStateException("The view shows no image");
        }
        // ARGB_8888 keeps the alpha channel, so transparent areas stay transparent in the PNG.
        Bitmap result = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // Smooths the scaling when the bitmap's pixel size differs from the drawable's intrinsic
        // size, which is scaled by screen density.
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(view.getColorFilter());
        // A BitmapDrawable without a bitmap takes the generic path below.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            // A null source rect draws the whole bitmap, stretched over the result.
            canvas.drawBitmap(((BitmapDrawable) drawable).getBitmap(), null,
                    new Rect(0, 0, result.getWidth(), result.getHeight()), paint);
        } else {
            // Other drawables are drawn through a layer that carries the filter.
            canvas.saveLayer(null, paint);
            drawable.setBounds(0, 0, result.getWidth(), result.getHeight());
            drawable.draw(canvas);
            canvas.restore();
        }
        return result;
    }

    /** The view's edited image (getBitmap), turned clockwise by the given degrees. */
    public static Bitmap rotate(ImageView view, float degrees) {
        Bitmap source = getBitmap(view);
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // The matrix enlarges the output to fit the turn, so a 400x300 image turned 90 degrees
        // comes out 300x400. filter=true smooths angles that are not right angles.
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /** Saves the bitmap for upload (ImageProcessor.saveBitmap) and returns the file. */
    public static File saveToFile(Context context, Bitmap bitmap) {
        return Companion.saveBitmap(context, bitmap);
    }

    public static final class ImageProcessor {
        private ImageProcessor() {
        }

        /**
         * Saves the bitmap as a lossless PNG under a new name in the cache directory and returns
         * the file. Throws IllegalStateException when the file cannot be written.
         */
        public final File saveBitmap(Context context, Bitmap bitmap) {
            File dir = new File(context.getCacheDir(), "images");
            // isDirectory is checked first because mkdirs returns false for a directory that
            // already exists.
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IllegalStateException("Cannot create " + dir);
            }
            // Names differ per millisecond. A second save within the same millisecond writes over
            // the first file.
            File file = new File(dir, "image_" + System.currentTimeMillis() + ".png");
            try (OutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality value 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                // Wrapped as unchecked, so callers need no try block.
                throw new IllegalStateException("Cannot write " + file, e);
            }
            return file;
        }

        /** The signature screen's name for saveBitmap. */
        public final File saveToFile(Context context, Bitmap bitmap) {
            return saveBitmap(context, bitmap);
        }
    }
}
