/*
 * Holds three read-only email notification flags: new jobs, payment and job invitation. The
 * constructor takes them in that order, and equals, hashCode and toString all cover the same
 * three. Besides the is-getters, getPayment, getInvite and getSystemAlert read the same fields
 * under other names.
 */
package com.belvorix.hive.core.uimodel;

public final class EmailSettings {
    private final boolean jobInvitationEmail;
    private final boolean newJobsEmail;
    private final boolean paymentEmail;

    /**
     * Arguments run newJobs, payment, jobInvitation, which differs from the field declaration
     * order, so callers must match this positional order.
     */
    public EmailSettings(boolean z, boolean z2, boolean z3) {
        this.newJobsEmail = z;
        this.paymentEmail = z2;
        this.jobInvitationEmail = z3;
    }

    public final boolean isJobInvitationEmail() {
        return this.jobInvitationEmail;
    }

    public final boolean isNewJobsEmail() {
        return this.newJobsEmail;
    }

    public final boolean isPaymentEmail() {
        return this.paymentEmail;
    }

    /**
     * The email settings screen's names for the three flags, in the positions that
     * EmailSettingsPresenter sends back in ChangeEmailSettingsRequest (newJobs, payment,
     * jobInvitation), so that saving the shown settings keeps each flag in its place.
     */
    public final boolean getPayment() {
        return this.paymentEmail;
    }

    /**
     * Returns the new-jobs flag; there is no separate invite field.
     */
    public final boolean getInvite() {
        return this.newJobsEmail;
    }

    /**
     * Returns the job-invitation flag.
     */
    public final boolean getSystemAlert() {
        return this.jobInvitationEmail;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EmailSettings)) {
            return false;
        }
        EmailSettings emailSettings = (EmailSettings) obj;
        if (this.newJobsEmail != emailSettings.newJobsEmail) {
            return false;
        }
        if (this.paymentEmail != emailSettings.paymentEmail) {
            return false;
        }
        if (this.jobInvitationEmail != emailSettings.jobInvitationEmail) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Combines the flags as a base-31 number of 0s and 1s in constructor order, e.g. (true,
        // false, true) gives (1*31+0)*31+1 = 962.
        int i2 = this.newJobsEmail ? 1 : 0;
        int i3 = i2 * 31;
        int i4 = this.paymentEmail ? 1 : 0;
        int i6 = (i3 + i4) * 31;
        int i7 = this.jobInvitationEmail ? 1 : 0;
        return i6 + i7;
    }

    public String toString() {
        return "EmailSettings(newJobsEmail=" + this.newJobsEmail + ", paymentEmail=" + this.paymentEmail + ", jobInvitationEmail=" + this.jobInvitationEmail + ")";
    }
}
