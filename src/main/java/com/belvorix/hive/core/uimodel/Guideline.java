/*
 * Groups an optional id, a list of translations and a list of generic practice tasks into one
 * serializable value. The constructor rejects null lists through Intrinsics, while the id may be
 * null. Equality and hashing compare all three fields by value, so two guidelines built from equal
 * but distinct lists are equal.
 */
package com.belvorix.hive.core.uimodel;

import java.io.Serializable;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class Guideline<T> implements Serializable {
    private final Long id;
    private final List<PracticeTask<T>> practiceTasks;
    private final List<Translation> translations;

    /**
     * The lists are stored as passed, so later changes the caller makes to them show through this
     * object and shift its hashCode.
     */
    public Guideline(Long l2, List<Translation> list, List<PracticeTask<T>> list2) {
        Intrinsics.checkNotNullParameter(list, "translations");
        Intrinsics.checkNotNullParameter(list2, "practiceTasks");
        this.id = l2;
        this.translations = list;
        this.practiceTasks = list2;
    }

    /**
     * getPracticeTasks under the name the test presenters read it by.
     */
    public final List<PracticeTask<T>> getTasks() {
        return getPracticeTasks();
    }

    public final List<PracticeTask<T>> getPracticeTasks() {
        return this.practiceTasks;
    }

    public final List<Translation> getTranslations() {
        return this.translations;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Guideline)) {
            return false;
        }
        Guideline guideline = (Guideline) obj;
        if (!Intrinsics.areEqual((Object) this.id, (Object) guideline.id)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.translations, (Object) guideline.translations)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.practiceTasks, (Object) guideline.practiceTasks)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        Long l2 = this.id;
        // A null id adds 0; the two lists need no null check because the constructor already
        // rejected null.
        return ((((l2 != null ? l2.hashCode() : 0) * 31) + this.translations.hashCode()) * 31) + this.practiceTasks.hashCode();
    }

    public String toString() {
        return "Guideline(id=" + this.id + ", translations=" + this.translations + ", practiceTasks=" + this.practiceTasks + ")";
    }
}
