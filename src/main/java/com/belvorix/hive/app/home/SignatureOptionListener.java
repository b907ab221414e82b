package com.belvorix.hive.app.home;

/**
 * Callback for a signature option being chosen or cleared, identified by an int. The task
 * screens implement it as the image settings sheet's host (brightness and contrast).
 */
public interface SignatureOptionListener extends ImageSettingsListener {

    void onOptionSelected(int option);

    void onOptionCleared(int option);

}
