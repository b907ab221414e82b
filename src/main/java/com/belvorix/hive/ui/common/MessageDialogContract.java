package com.belvorix.hive.ui.common;

import android.content.Intent;

import com.belvorix.hive.mvp.PresentedView;

/**
 * Presenter of MessageDialogView; the title and description come from the launching Intent.
 */
public interface MessageDialogContract extends PresentedView<MessageDialogView> {
    /**
     * Reads the title and description from the intent. handleIntent only forwards here.
     */
    void setArguments(Intent intent);

    /**
     * The screen-side name of setArguments (DescriptionActivity).
     */
    default void handleIntent(Intent intent) {
        setArguments(intent);
    }
}
