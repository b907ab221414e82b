package com.belvorix.hive.app.home;

/**
 * Callback for a signature option being chosen or cleared, identified by an int.
 */
public interface SignatureOptionListener {

    void onOptionSelected(int option);

    void onOptionCleared(int option);

}
