/*
 * Runs a three-step tutorial on one screen. Each step swaps the image in the tutorial image view
 * and opens a bottom-aligned dialog that cannot be cancelled. The presenter decides when each step
 * method runs. The dialog buttons dismiss the current dialog, when getDialog returns one, and
 * report back through exitTutorial, through onNextStep with the step number, or through
 * finishTutorial on the last step. Creating the screen only sets the layout and shows no step by
 * itself. The back, skip and next callbacks reach the same presenter exits without going through a
 * dialog.
 */
package com.belvorix.hive.app.home;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.bumptech.glide.Glide;
import com.belvorix.hive.app.widgets.MessageDialogBuilder;
import com.belvorix.hive.common.views.CenterBottomImageView;
import com.belvorix.hive.ResourceIds;
import com.belvorix.hive.util.BaseMvpActivity;
import com.belvorix.hive.mvp.view.TutorialPresenter;
import com.belvorix.hive.mvp.view.TutorialView;
import com.hivereactnative.R;

public final class TutorialActivity extends BaseMvpActivity<TutorialView, TutorialPresenter>
        implements TutorialView {

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_tutorial);

    }

    @Override
    public void showFirstStep() {
        // Clearing first cancels any pending load into the view, so an earlier step's image cannot
        // land after this step's image.
        Glide.with(this).clear((CenterBottomImageView) findViewById(ResourceIds.tutorialImage));
        Glide.with(this)
                .load(R.drawable.tutorial_1)
                .into((CenterBottomImageView) findViewById(ResourceIds.tutorialImage));

        // The dialog's height cap is the sum of two spacing dimensions in pixels.
        int maxHeight = getResources().getDimensionPixelSize(R.dimen.spacing_xxx_large)
                + getResources().getDimensionPixelSize(R.dimen.spacing_xxxxx_large);
        new MessageDialogBuilder(this)
                .setCancelable(false)
                .setMessage(R.string.tutorial_desc_1)
                .setTitle(getString(R.string.qualify_for_jobs, 1))
                .setNegativeButton(R.string.exit_tutorial, (dialog, which) -> {
                    // The dismissed dialog is the one getDialog returns, not the callback's own
                    // dialog argument. A null result skips the dismissal but still notifies the
                    // presenter.
                    Dialog currentDialog = getDialog();
                    if (currentDialog != null) {
                        currentDialog.dismiss();
                    }

                    getPresenter().exitTutorial();
                })
                .setPositiveButton(R.string.next, (dialog, which) -> {
                    Dialog currentDialog = getDialog();
                    if (currentDialog != null) {
                        currentDialog.dismiss();
                    }

                    // Passing 1 tells the presenter that the first step is done.
                    getPresenter().onNextStep(1);
                })
                .setAlignBottom(true)
                .setMaxHeight(maxHeight)
                .create()
                .show();
    }

    @Override
    public void showSecondStep() {
        Glide.with(this).clear((CenterBottomImageView) findViewById(ResourceIds.tutorialImage));
        Glide.with(this)
                .load(R.drawable.tutorial_2)
                .into((CenterBottomImageView) findViewById(ResourceIds.tutorialImage));

        // The cap is five times one spacing dimension; for example, 64 px gives a 320 px cap.
        int maxHeight = getResources()
                .getDimensionPixelSize(R.dimen.spacing_xxxxx_large) * 5;
        // Unlike the other steps, this dialog leaves the screen behind it undimmed.
        new MessageDialogBuilder(this)
                .setCancelable(false)
                .setMessage(R.string.tutorial_desc_2)
                .setTitle(getString(R.string.your_tools, 2))
                .setNegativeButton(R.string.exit_tutorial, (dialog, which) -> {
                    Dialog currentDialog = getDialog();
                    if (currentDialog != null) {
                        currentDialog.dismiss();
                    }

                    getPresenter().exitTutorial();
                })
                .setPositiveButton(R.string.next, (dialog, which) -> {
                    Dialog currentDialog = getDialog();
                    if (currentDialog != null) {
                        currentDialog.dismiss();
                    }

                    // Passing 2 tells the presenter that the second step is done.
                    getPresenter().onNextStep(2);
                })
                .setAlignBottom(true)
                .setDimBackground(false)
                .setMaxHeight(maxHeight)
                .create()
                .show();
    }

    @Override
    public void showThirdStep() {
        Glide.with(this).clear((CenterBottomImageView) findViewById(ResourceIds.tutorialImage));
        Glide.with(this)
                .load(R.drawable.tutorial_3)
                .into((CenterBottomImageView) findViewById(ResourceIds.tutorialImage));
        // The last dialog is capped at half the display height; for example, a display 1920 px
        // tall gives 960 px.
        DisplayMetrics metrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int maxHeight = metrics.heightPixels / 2;
        // The last step has a single button, which finishes the tutorial instead of exiting or
        // advancing.
        new MessageDialogBuilder(this)
                .setCancelable(false)
                .setMessage(R.string.tutorial_desc_3)
                .setTitle(getString(R.string.start_earning, 3))
                .setSingleButton(true)
                .setPositiveButton(R.string.get_to_work, (dialog, which) -> {
                    Dialog currentDialog = getDialog();
                    if (currentDialog != null) {
                        currentDialog.dismiss();
                    }

                    getPresenter().finishTutorial();
                })
                .setAlignBottom(true)
                .setMaxHeight(maxHeight)
                .create()
                .show();
    }

    @Override
    public TutorialActivity getHostView() {
        return this;
    }

    /**
     * The screen itself is the view the presenter attaches.
     */
    @Override
    public TutorialActivity getState() {
        return getHostView();
    }

    // The view's button callbacks: skip and back leave the tutorial early, next finishes it
    // (each step's own dialog buttons pass their step number to the presenter).

    @Override
    public void onBackClicked() {
        getPresenter().exitTutorial();
    }

    @Override
    public void onSkipClicked() {
        getPresenter().exitTutorial();
    }

    @Override
    public void onNextClicked() {
        // Next ends the tutorial through finishTutorial rather than advancing to another step.
        getPresenter().finishTutorial();
    }
}
