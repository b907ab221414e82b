/*
 * Holds one language's title and instructions, with the language required and the other two
 * nullable. equals and hashCode use all three, so two translations for the same language with
 * different titles are unequal.
 */
package com.belvorix.hive.core.uimodel;

import java.io.Serializable;
import kotlin.jvm.internal.Intrinsics;

public final class Translation implements Serializable {
    private final String instructions;
    private final String language;
    private final String title;

    /**
     * Arguments run language, title, instructions; only language is null-checked, which lets
     * hashCode use it directly.
     */
    public Translation(String str, String str2, String str3) {
        Intrinsics.checkNotNullParameter(str, "language");
        this.language = str;
        this.title = str2;
        this.instructions = str3;
    }

    public final String getInstructions() {
        return this.instructions;
    }

    public final String getLanguage() {
        return this.language;
    }

    public final String getTitle() {
        return this.title;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Translation)) {
            return false;
        }
        Translation translation = (Translation) obj;
        if (!Intrinsics.areEqual((Object) this.language, (Object) translation.language)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.title, (Object) translation.title)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.instructions, (Object) translation.instructions)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // The language hash is multiplied by 31 twice and the title hash once, and a null title or
        // instructions adds 0.
        int hashCode = this.language.hashCode() * 31;
        String str2 = this.title;
        int i = 0;
        int hashCode2 = (hashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = this.instructions;
        if (str3 != null) {
            i = str3.hashCode();
        }
        return hashCode2 + i;
    }

    public String toString() {
        return "Translation(language=" + this.language + ", title=" + this.title + ", instructions=" + this.instructions + ")";
    }
}
