/*
 * Presents a simple title and description dialog. A caller packs both strings into a Bundle under
 * the TITLE and DESCRIPTION keys with the shared ArgsBuilder. setArguments reads them back from
 * the Intent extras, and onAttachScene shows them on the attached view. setArguments has to run
 * before the view is attached; otherwise showMessage receives null for both values.
 */
package com.belvorix.hive.presenter;

import android.content.Intent;
import android.os.Bundle;

import com.belvorix.hive.ui.common.MessageDialogContract;
import com.belvorix.hive.ui.common.MessageDialogView;
import com.belvorix.hive.base.BasePresenter;

public final class MessageDialogScene extends BasePresenter<MessageDialogView>
        implements MessageDialogContract {

    /**
     * Used to fill the arguments bundle used to instantiate this class.
     *
     */
    public static final ArgsBuilder builder = new ArgsBuilder();

    private String title;
    private String description;

    @Override
    public void setArguments(Intent intent) {
        // String.valueOf turns a missing extra into the four-letter text "null" rather than a null
        // reference, so the view always receives a non-null string.
        this.title = String.valueOf(intent.getStringExtra("TITLE"));
        this.description = String.valueOf(intent.getStringExtra("DESCRIPTION"));
    }

    @Override
    public void onAttachScene(MessageDialogView scene) {
        super.onAttachScene(scene);
        // The message is pushed on every attach, so a re-attached view shows the same title and
        // description again.
        scene.showMessage(title, description);
    }

    public final static class ArgsBuilder {
        public final Bundle createArguments(String title, String description) {
            Bundle bundle = new Bundle();
            bundle.putString("TITLE", title);
            bundle.putString("DESCRIPTION", description);
            return bundle;
        }

        /**
         * The private constructor leaves the static builder field as the only ArgsBuilder
         * instance.
         */
        private ArgsBuilder() {
        }
    }
}
