package com.belvorix.hive.app.home;

/**
 * Implemented by the activity hosting SignatureFragment: told once the user has confirmed the
 * "signature updated" dialog.
 */
public interface SignatureListener {
    /**
     * Takes no arguments, so the host learns only that the confirmation happened.
     */
    void onSignatureConfirmed();
}
