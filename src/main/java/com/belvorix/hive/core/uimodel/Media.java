/*
 * Holds one media item's id, link and type as nullable strings, and getUrl returns the same value
 * as getLink. type is free text, not a MediaType constant. Equality and hashing cover all three
 * fields and treat null as a value.
 */
package com.belvorix.hive.core.uimodel;

import kotlin.jvm.internal.Intrinsics;

public final class Media {
    private final String id;
    private final String link;
    private final String type;

    public Media(String str, String str2, String str3) {
        this.id = str;
        this.link = str2;
        this.type = str3;
    }

    /** The media's address (getLink), as the task screens read it. */
    public final String getUrl() {
        return getLink();
    }

    public final String getLink() {
        return this.link;
    }

    public final String getType() {
        return this.type;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Media)) {
            return false;
        }
        Media media = (Media) obj;
        if (!Intrinsics.areEqual((Object) this.id, (Object) media.id)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.link, (Object) media.link)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.type, (Object) media.type)) {
            return false;
        }
        return true;
    }

    /**
     * A null field adds 0, so a Media whose three fields are all null hashes to 0 and equals any
     * other such Media.
     */
    public int hashCode() {
        String str = this.id;
        int i = 0;
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.link;
        int hashCode2 = (hashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = this.type;
        if (str3 != null) {
            i = str3.hashCode();
        }
        return hashCode2 + i;
    }

    public String toString() {
        return "Media(id=" + this.id + ", link=" + this.link + ", type=" + this.type + ")";
    }
}
