/*
 * Holds a code and name pair that Gson fills from the JSON keys "Code" and "Name". Equality and
 * hashing look only at the code, and the name is what toString shows, so two entries with the same
 * code but different names count as the same.
 */
package com.belvorix.hive.core.uimodel;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public final class CodeName implements Serializable {
    @SerializedName("Code")
    private String code;
    @SerializedName("Name")
    private String name;

    public final String getCode() {
        return this.code;
    }

    public final String getName() {
        return this.name;
    }

    public final void setCode(String str) {
        this.code = str;
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        String str = this.code;
        return str != null ? str.equals(((CodeName) obj).code) : false;
    }

    public int hashCode() {
        String str = this.code;
        // A null code is hashed as the empty string, so hashCode never throws even when code is
        // missing.
        if (str == null) {
            str = "";
        }
        return str.hashCode();
    }

    public String toString() {
        String str = this.name;
        // A missing name is shown as an empty string rather than the text "null".
        return str != null ? String.valueOf(str) : "";
    }
}
