/*
 * Carries one notification entry (id, title, type, link, an optional creation date and read/seen
 * flags) as a serializable value whose equality and hash cover all seven fields. Only the read
 * flag can change after construction, through setRead. Because read takes part in equals and
 * hashCode, flipping it changes both, so a Notification used as a HashMap key or HashSet member
 * has to be removed before setRead and re-added after.
 */
package com.belvorix.hive.core.uimodel;

import java.io.Serializable;
import java.util.Date;

public final class Notification implements Serializable {
    private final String id;
    private final String title;
    private final String type;
    private final String link;
    /**
     * May be null, since the constructor checks only the four strings; hashCode then adds 0 for
     * it.
     */
    private final Date createdOn;
    private boolean read;
    private final boolean seen;

    public Notification(String id, String title, String type, String link, Date createdOn, boolean read, boolean seen) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(id, "id");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(title, "title");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(type, "type");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(link, "link");
        this.id = id;
        this.title = title;
        this.type = type;
        this.link = link;
        this.createdOn = createdOn;
        this.read = read;
        this.seen = seen;
    }

    public final Date getCreatedOn() {
        return createdOn;
    }

    public final String getId() {
        return id;
    }

    public final boolean isRead() {
        return read;
    }

    public final String getTitle() {
        return title;
    }

    public final String getType() {
        return type;
    }

    /**
     * This changes state that hashCode and equals read, so two notifications that were equal
     * before the call differ afterwards if only one of them is changed.
     */
    public final void setRead(boolean read) {
        this.read = read;
    }

    @Override
    public String toString() {
        return "Notification(id=" + this.id + ", title=" + this.title + ", type=" + this.type + ", link=" + this.link + ", createdOn=" + this.createdOn + ", read=" + this.read + ", seen=" + this.seen + ')';
    }

    @Override
    public int hashCode() {
        int result = this.id.hashCode();
        result = result * 31 + this.title.hashCode();
        result = result * 31 + this.type.hashCode();
        result = result * 31 + this.link.hashCode();
        result = result * 31 + (this.createdOn == null ? 0 : this.createdOn.hashCode());
        // Booleans fold in as 1 or 0; for example read=true and seen=false add 1 and then 0 in the
        // last two 31-multiplier steps.
        result = result * 31 + (this.read ? 1 : 0);
        result = result * 31 + (this.seen ? 1 : 0);
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof Notification)) {
            return false;
        } else {
            Notification notification = (Notification) other;
            if (!kotlin.jvm.internal.Intrinsics.areEqual(this.id, notification.id)) {
                return false;
            } else if (!kotlin.jvm.internal.Intrinsics.areEqual(this.title, notification.title)) {
                return false;
            } else if (!kotlin.jvm.internal.Intrinsics.areEqual(this.type, notification.type)) {
                return false;
            } else if (!kotlin.jvm.internal.Intrinsics.areEqual(this.link, notification.link)) {
                return false;
            } else if (!kotlin.jvm.internal.Intrinsics.areEqual(this.createdOn, notification.createdOn)) {
                return false;
            } else if (this.read != notification.read) {
                return false;
            } else {
                // This is reached only when the six earlier fields all matched, so the seen
                // comparison alone decides the result.
                return this.seen == notification.seen;
            }
        }
    }

}
