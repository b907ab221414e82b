/*
 * Describes one picked image: a required Uri plus optional name, date, size and Bitmap. Only the
 * Uri is null-checked, and the other four fields are allowed to be null in equals and hashCode.
 * Value equality covers all five fields, the Bitmap included, each compared through its own
 * equals.
 */
package com.belvorix.hive.core.uimodel;

import android.graphics.Bitmap;
import android.net.Uri;
import kotlin.jvm.internal.Intrinsics;

public final class ImageModel {
    private final Bitmap bitmap;
    private final String date;
    private final String name;
    private final Integer size;
    private final Uri uri;

    /**
     * Throws if uri is null; the other values are kept as given, so a model can be built without a
     * name, date, size or bitmap.
     */
    public ImageModel(Uri uri, String str, String str2, Integer num, Bitmap bitmap2) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        this.uri = uri;
        this.name = str;
        this.date = str2;
        this.size = num;
        this.bitmap = bitmap2;
    }

    /** The image's content address, as the upload screen reads it. */
    public final Uri getUri() {
        return this.uri;
    }

    public final Bitmap getBitmap() {
        return this.bitmap;
    }

    public final String getDate() {
        return this.date;
    }

    /** getDate under the upload presenter's name: the image's date in epoch ms, as text. */
    public final String getImageDate() {
        return getDate();
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ImageModel)) {
            return false;
        }
        ImageModel imageModel = (ImageModel) obj;
        if (!Intrinsics.areEqual(this.uri, imageModel.uri)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.name, (Object) imageModel.name)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.date, (Object) imageModel.date)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.size, (Object) imageModel.size)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.bitmap, imageModel.bitmap)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // The Uri is hashed directly because the constructor guaranteed it non-null; each nullable
        // field adds 0 when absent and the running total is multiplied by 31 between fields.
        int hashCode = this.uri.hashCode() * 31;
        String str = this.name;
        int i = 0;
        int hashCode2 = (hashCode + (str != null ? str.hashCode() : 0)) * 31;
        String str2 = this.date;
        int hashCode3 = (hashCode2 + (str2 != null ? str2.hashCode() : 0)) * 31;
        Integer num = this.size;
        int hashCode4 = (hashCode3 + (num != null ? num.hashCode() : 0)) * 31;
        Bitmap bitmap2 = this.bitmap;
        if (bitmap2 != null) {
            i = bitmap2.hashCode();
        }
        return hashCode4 + i;
    }

    public String toString() {
        // The label reads ImageModels, plural, unlike the class name, so anything matching on this
        // text must expect that spelling.
        return "ImageModels(uri=" + this.uri + ", name=" + this.name + ", date=" + this.date + ", size=" + this.size + ", bitmap=" + this.bitmap + ")";
    }
}
