package com.belvorix.hive.app.home;

import com.belvorix.hive.core.uimodel.Job;
import com.multilevelview.d.a_2;

import kotlin.jvm.internal.Intrinsics;

/**
 * Node holding a display string and a data class. The int goes straight to the a_2 constructor.
 */
public final class ItemNode extends a_2 {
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

    public final String getValue() {
        return value;
    }

    /**
     * The value is fixed at construction, and only the data class can change later. It is not
     * null-checked, unlike value.
     */
    public final void setDataClass(Job.DataClasses dataClass) {
        this.dataClass = dataClass;
    }
}
