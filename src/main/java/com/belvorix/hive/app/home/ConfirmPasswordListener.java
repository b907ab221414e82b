package com.belvorix.hive.app.home;

/**
 * Implemented by a fragment that opens ConfirmPasswordFragment as its child: receives the password
 * once the dialog has checked it.
 */
public interface ConfirmPasswordListener {
    /**
     * ConfirmPasswordFragment calls this on its parent fragment, after its own check.
     */
    void onSelected(String password);
}
