/*
 * Declares four UI control hooks: a progress toggle, a button toggle, and two messages passed as
 * int values.
 */
package com.belvorix.hive.app.home;

public interface VerificationControls {
    void setProgressVisible(boolean visible);
    void setButtonEnabled(boolean visible);
    void showErrorMessage(int errorMessage);
    void showStatusMessage(int statusMessage);
}
