/*
 * Holds one file chosen for upload (its name, path, media type, size text and an optional video
 * length) and gives it value semantics, so two entries with the same data compare and hash alike.
 * The constructor rejects null for every field except videoFileLength, so hashCode and equals read
 * the other four without null guards. getPath simply forwards to getFilePath.
 */
package com.belvorix.hive.core.uimodel;

public final class MultipleFileUploadModel {
    private String fileName;
    private String filePath;
    private MediaType fileType;
    private final String fileSize;
    /**
     * This is the only field the constructor lets be null; hashCode counts a null as 0, and equals
     * treats two nulls as a match.
     */
    private String videoFileLength;

    public MultipleFileUploadModel(String fileName, String filePath, MediaType fileType, String fileSize, String videoFileLength) {
        // Each check throws before any field is set and names the failing parameter, so no model
        // is returned with a null in these four fields.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fileName, "fileName");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(filePath, "filePath");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fileType, "fileType");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fileSize, "fileSize");
        this.fileName = fileName;
        this.filePath = filePath;
        this.fileType = fileType;
        this.fileSize = fileSize;
        this.videoFileLength = videoFileLength;
    }

    public final String getFileName() {
        return fileName;
    }

    public final String getFilePath() {
        return filePath;
    }

    /** getFilePath under the upload presenter's name. */
    public final String getPath() {
        return getFilePath();
    }

    public final String getFileSize() {
        return fileSize;
    }

    public final MediaType getFileType() {
        return fileType;
    }

    public final String getVideoFileLength() {
        return videoFileLength;
    }

    @Override
    public String toString() {
        return "MultipleFileUploadModel(fileName=" + this.fileName + ", filePath=" + this.filePath + ", fileType=" + this.fileType + ", fileSize=" + this.fileSize + ", videoFileLength=" + this.videoFileLength + ')';
    }

    @Override
    public int hashCode() {
        // The hash folds the fields in order with the 31 multiplier: with field hashes h1 to h5
        // the result is (((h1*31+h2)*31+h3)*31+h4)*31+h5, and it wraps on int overflow.
        int result = this.fileName.hashCode();
        result = result * 31 + this.filePath.hashCode();
        result = result * 31 + this.fileType.hashCode();
        result = result * 31 + this.fileSize.hashCode();
        result = result * 31 + (this.videoFileLength == null ? 0 : this.videoFileLength.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof MultipleFileUploadModel)) {
            return false;
        } else {
            MultipleFileUploadModel model = (MultipleFileUploadModel) other;
            if (!kotlin.jvm.internal.Intrinsics.areEqual(this.fileName, model.fileName)) {
                return false;
            } else if (!kotlin.jvm.internal.Intrinsics.areEqual(this.filePath, model.filePath)) {
                return false;
            } else if (this.fileType != model.fileType) {
                return false;
            } else if (!kotlin.jvm.internal.Intrinsics.areEqual(this.fileSize, model.fileSize)) {
                return false;
            } else if (!kotlin.jvm.internal.Intrinsics.areEqual(this.videoFileLength, model.videoFileLength)) {
                return false;
            } else {
                return true;
            }
        }
    }

}
