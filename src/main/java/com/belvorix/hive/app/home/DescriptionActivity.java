/*
 * Shows a title and a block of text for the launching intent. onCreate passes the intent to the
 * presenter with handleIntent and then installs the toolbar. showNameAndEmail puts the given title
 * on the action bar and the text in the description view.
 */
package com.belvorix.hive.app.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.belvorix.hive.ResourceIds;
import com.belvorix.hive.ui.common.MessageDialogView;
import com.belvorix.hive.ui.common.MessageDialogContract;
import com.belvorix.hive.util.BaseMvpActivity;
import com.hivereactnative.R;

public final class DescriptionActivity extends BaseMvpActivity<MessageDialogView, MessageDialogContract> implements MessageDialogView {

    private final void setupToolbar() {
        this.setSupportActionBar((Toolbar) this.findViewById(ResourceIds.toolbar));
        ((Toolbar) this.findViewById(ResourceIds.toolbar)).setNavigationOnClickListener((OnClickListener) (new OnClickListener() {
            public final void onClick(View it) {
                DescriptionActivity.this.onBackPressed();
            }
        }));
    }

    @Override
    public void showNameAndEmail(String title, String description) {
        // The title is skipped when no support action bar is set, as happens for a call made
        // before setupToolbar runs at the end of onCreate.
        ActionBar supportActionBar = this.getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setTitle(title);
        }

        TextView tvDescription = (TextView) this.findViewById(ResourceIds.descriptionText);
        tvDescription.setText((CharSequence) description);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_description);
        MessageDialogContract presenter = this.getPresenter();
        Intent intent = this.getIntent();
        // The intent reaches the presenter before setupToolbar installs the action bar, so a title
        // shown during this call is dropped by the null check in showNameAndEmail.
        presenter.handleIntent(intent);
        this.setupToolbar();
    }

    @Override
    public DescriptionActivity getState() {
        return this;
    }
}
