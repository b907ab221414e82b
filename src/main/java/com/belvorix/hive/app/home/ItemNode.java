package com.belvorix.hive.app.home;

import com.belvorix.hive.core.uimodel.Job;

import java.util.ArrayList;
import java.util.List;
import com.multilevelview.models.RecyclerViewItem;

import kotlin.jvm.internal.Intrinsics;

/**
 * Node holding a display string and a data class. The int goes straight to the RecyclerViewItem constructor (the level).
 */
public final class ItemNode extends RecyclerViewItem {
    private String value;
    private Job.DataClasses dataClass;

    public ItemNode(String value, int childNode, Job.DataClasses dataClass) {
        super(childNode);
        Intrinsics.checkNotNullParameter(value, "value");
        this.value = value;
        this.dataClass = dataClass;
    }

    public final Job.DataClasses getDataClass() {
        return dataClass;
    }

    /**
     * The nested label list's name for getDataClass.
     */
    public final Job.DataClasses getDataClasses() {
        return getDataClass();
    }

    /**
     * Whether the row opens to show children: only labels with child labels do.
     */
    public final boolean isExpandable() {
        return hasChildren();
    }

    /**
     * The child rows, or an empty list for a leaf.
     */
    public final List<RecyclerViewItem> getItems() {
        List<RecyclerViewItem> children = getChildren();
        return children != null ? children : new ArrayList<>();
    }

    public final String getValue() {
        return value;
    }

    /**
     * The item's identity among its siblings: its display string, so a label path shared by
     * several data classes ends in one item.
     */
    public final String getId() {
        return value;
    }

    /**
     * setDataClass under the name the label presenters call it by.
     */
    public final void setDataClasses(Job.DataClasses dataClass) {
        setDataClass(dataClass);
    }

    /**
     * The value is fixed at construction, and only the data class can change later. It is not
     * null-checked, unlike value.
     */
    public final void setDataClass(Job.DataClasses dataClass) {
        this.dataClass = dataClass;
    }
}
