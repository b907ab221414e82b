/*
 * Holds one translation of a task's texts in two parallel groups, the task description and the
 * label data, each as plain text, HTML and a list of LabelData entries. All six fields are final
 * and may be null. equals, hashCode and toString each cover all six in constructor order.
 * getTextHtml returns the label-data HTML, the same value as getLabelDataHtml.
 */
package com.belvorix.hive.core.uimodel;

import java.io.Serializable;
import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class TaskDescriptionTranslation implements Serializable {
    private final String labelData;
    private final String labelDataHtml;
    /**
     * The label entries for the label-data group, stored as the ArrayList passed in and returned
     * as is by its getter.
     */
    private final ArrayList<LabelData> labelDataList;
    private final String taskDescription;
    private final String taskDescriptionHtml;
    /**
     * The label entries for the description group; like labelDataList it is shared with whoever
     * built or reads this object.
     */
    private final ArrayList<LabelData> taskDescriptionList;

    /**
     * Arguments come as the description group (text, HTML, list) and then the label group in the
     * same order; swapping the two groups still compiles because the types match pair by pair.
     */
    public TaskDescriptionTranslation(String str, String str2, ArrayList<LabelData> arrayList, String str3, String str4, ArrayList<LabelData> arrayList2) {
        this.taskDescription = str;
        this.taskDescriptionHtml = str2;
        this.taskDescriptionList = arrayList;
        this.labelData = str3;
        this.labelDataHtml = str4;
        this.labelDataList = arrayList2;
    }

    public final String getLabelData() {
        return this.labelData;
    }

    public final String getLabelDataHtml() {
        return this.labelDataHtml;
    }

    public final ArrayList<LabelData> getLabelDataList() {
        return this.labelDataList;
    }

    public final String getTaskDescription() {
        return this.taskDescription;
    }

    public final String getTaskDescriptionHtml() {
        return this.taskDescriptionHtml;
    }

    public final ArrayList<LabelData> getTaskDescriptionList() {
        return this.taskDescriptionList;
    }

    /**
     * The translated label data HTML, the counterpart of a task's own textHtml, under the name
     * Task.getLocalizedTextData reads it by.
     */
    public final String getTextHtml() {
        return this.labelDataHtml;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TaskDescriptionTranslation)) {
            return false;
        }
        TaskDescriptionTranslation taskDescriptionTranslation = (TaskDescriptionTranslation) obj;
        if (!Intrinsics.areEqual((Object) this.taskDescription, (Object) taskDescriptionTranslation.taskDescription)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.taskDescriptionHtml, (Object) taskDescriptionTranslation.taskDescriptionHtml)) {
            return false;
        }
        // ArrayList equality compares elements in order using LabelData.equals, so the same labels
        // in another order make the translations unequal.
        if (!Intrinsics.areEqual((Object) this.taskDescriptionList, (Object) taskDescriptionTranslation.taskDescriptionList)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.labelData, (Object) taskDescriptionTranslation.labelData)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.labelDataHtml, (Object) taskDescriptionTranslation.labelDataHtml)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.labelDataList, (Object) taskDescriptionTranslation.labelDataList)) {
            return false;
        }
        return true;
    }

    /**
     * Each field is folded in with a multiply-by-31 step and a null field adds 0; with only
     * taskDescription set to s the result is s.hashCode() multiplied by 31 five times.
     */
    public int hashCode() {
        String str = this.taskDescription;
        int i2 = 0;
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.taskDescriptionHtml;
        int hashCode2 = (hashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
        ArrayList<LabelData> arrayList = this.taskDescriptionList;
        int hashCode3 = (hashCode2 + (arrayList != null ? arrayList.hashCode() : 0)) * 31;
        String str3 = this.labelData;
        int hashCode4 = (hashCode3 + (str3 != null ? str3.hashCode() : 0)) * 31;
        String str4 = this.labelDataHtml;
        int hashCode5 = (hashCode4 + (str4 != null ? str4.hashCode() : 0)) * 31;
        ArrayList<LabelData> arrayList2 = this.labelDataList;
        if (arrayList2 != null) {
            i2 = arrayList2.hashCode();
        }
        return hashCode5 + i2;
    }

    public String toString() {
        return "TaskDescriptionTranslation(taskDescription=" + this.taskDescription + ", taskDescriptionHtml=" + this.taskDescriptionHtml + ", taskDescriptionList=" + this.taskDescriptionList + ", labelData=" + this.labelData + ", labelDataHtml=" + this.labelDataHtml + ", labelDataList=" + this.labelDataList + ")";
    }
}
