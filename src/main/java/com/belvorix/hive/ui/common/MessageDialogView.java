package com.belvorix.hive.ui.common;

import com.belvorix.hive.mvp.BaseView2;

/**
 * A dialog that shows one title and one description.
 */
public interface MessageDialogView extends BaseView2 {
    /**
     * Implementations supply only showNameAndEmail. The title goes first, the description second.
     */
    default void showMessage(String title, String description) {
        showNameAndEmail(title, description);
    }

    /**
     * The screen-side name of showMessage (DescriptionActivity).
     */
    void showNameAndEmail(String title, String description);
}
