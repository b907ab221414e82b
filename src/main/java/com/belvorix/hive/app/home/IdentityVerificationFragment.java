/*
 * Lets the user pick a front and a back image, previews each with Glide, and hands both image URIs
 * to the presenter on submit. A tap raises a per-side pending flag and asks the presenter to pick
 * an image. onActivityResult then uses that flag to decide which side the result belongs to: it
 * converts the result through the presenter, stores the URI, previews it, and clears the flag.
 * Submit starts disabled and is enabled once either URI is non-null. Images loaded at start arrive
 * through showImages, and upload outcomes arrive through showSuccessResult or showErrorResult,
 * which show dialogs.
 */
package com.belvorix.hive.app.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.belvorix.hive.ResourceIds;
import com.belvorix.hive.dagger.GlideProvider;
import com.belvorix.hive.mvp.scene.IdentityVerificationPresenter;
import com.belvorix.hive.mvp.scene.IdentityVerificationView;
import com.belvorix.hive.util.BaseFragment2;
import com.belvorix.hive.app.widgets.AlertDialogBuilder;
import com.hivereactnative.R;

public final class IdentityVerificationFragment extends BaseFragment2<IdentityVerificationView, IdentityVerificationPresenter> implements IdentityVerificationView {
    /**
     * Shared instance of the nested Companion, which has a private constructor and no members.
     */
    public static final Companion Companion = new Companion();
    /**
     * Set only by the back-side listener and cleared in onActivityResult; it marks the next
     * activity result as a back image. The front flag is checked first, so if both are set, one
     * result serves the front and the back stays pending.
     */
    private boolean backPickPending;
    /**
     * Holds the last non-null URI returned by handleImageResult for the back side. It is null
     * until a pick succeeds and is passed to submit unchanged.
     */
    private String backImageUri;
    private boolean frontPickPending;
    private String frontImageUri;

    /**
     * Each call builds a new listener with its own lastClickTime, so the add and change buttons
     * throttle separately.
     */
    private final View.OnClickListener createFrontClickListener() {
        return new View.OnClickListener() {
            // Starts at 0. Example: a tap at 5000 ms is accepted, one at 5600 ms is dropped
            // because 600 < 1000, and one at 6100 ms is accepted.
            private long lastClickTime;

            @Override
            public void onClick(View v) {
                Object presenter;
                // ignore repeated taps within one second
                if (SystemClock.elapsedRealtime() - this.lastClickTime < 1000) {
                    return;
                }
                this.lastClickTime = SystemClock.elapsedRealtime();
                // The flag must be set before pickImage so that onActivityResult can attribute the
                // returned image to the front side.
                IdentityVerificationFragment.this.frontPickPending = true;
                presenter = IdentityVerificationFragment.this.getPresenter();
                ((IdentityVerificationPresenter) presenter).pickImage(IdentityVerificationFragment.this);
            }
        };
    }

    /**
     * Mirror of createFrontClickListener, but it raises backPickPending.
     */
    private final View.OnClickListener createBackClickListener() {
        return new View.OnClickListener() {
            private long lastClickTime;

            @Override
            public void onClick(View v) {
                Object presenter;
                // ignore repeated taps within one second
                if (SystemClock.elapsedRealtime() - this.lastClickTime < 1000) {
                    return;
                }
                this.lastClickTime = SystemClock.elapsedRealtime();
                IdentityVerificationFragment.this.backPickPending = true;
                presenter = IdentityVerificationFragment.this.getPresenter();
                ((IdentityVerificationPresenter) presenter).pickImage(IdentityVerificationFragment.this);
            }
        };
    }

    /**
     * A non-null URL shows the spinner, loads the image with automatic disk caching, and
     * immediately swaps the add-photo group for the change button. A null URL clears the image and
     * restores the add-photo state.
     */
    private final void showBackImage(String backImageUrl) {
        BaseRequestOptions<?> baseRequestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        RequestOptions requestOptions = (RequestOptions) baseRequestOptions;
        if (backImageUrl != null) {
            ProgressBar progressBackImageLoader = getView().findViewById(ResourceIds.backImageProgress);
            progressBackImageLoader.setVisibility(View.VISIBLE);
            RequestBuilder<Drawable> requestBuilder = GlideProvider.with(this).applyDefaultRequestOptions(requestOptions).load(backImageUrl).listener(new RequestListener<Drawable>() {
                // Returning false lets Glide still place the drawable into the target ImageView;
                // this callback only hides the spinner.
                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    ProgressBar progressBackImageLoader2 = IdentityVerificationFragment.this.getView().findViewById(ResourceIds.backImageProgress);
                    progressBackImageLoader2.setVisibility(View.GONE);
                    return false;
                }

                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    return false;
                }
            });
            ImageView imageView2 = getView().findViewById(ResourceIds.backImage);
            requestBuilder.into(imageView2);
            Group groupAddPhotoBack = getView().findViewById(ResourceIds.addBackPhotoGroup);
            groupAddPhotoBack.setVisibility(View.GONE);
            AppCompatImageView buttonPhotoBack = getView().findViewById(ResourceIds.backPhotoButton);
            buttonPhotoBack.setVisibility(View.VISIBLE);
            return;
        }
        // The null path hides the spinner and removes any earlier drawable, so a side reset after
        // a load shows no stale image.
        ProgressBar progressBackImageLoader2 = getView().findViewById(ResourceIds.backImageProgress);
        progressBackImageLoader2.setVisibility(View.GONE);
        AppCompatImageView imageView3 = getView().findViewById(ResourceIds.backImage);
        imageView3.setImageDrawable(null);
        Group groupAddPhotoBack2 = getView().findViewById(ResourceIds.addBackPhotoGroup);
        groupAddPhotoBack2.setVisibility(View.VISIBLE);
        AppCompatImageView buttonPhotoBack2 = getView().findViewById(ResourceIds.backPhotoButton);
        buttonPhotoBack2.setVisibility(View.GONE);
    }

    /**
     * Same flow as showBackImage, applied to the front image, spinner, add group and change
     * button.
     */
    private final void showFrontImage(String frontImageUrl) {
        BaseRequestOptions<?> baseRequestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        RequestOptions requestOptions = (RequestOptions) baseRequestOptions;
        if (frontImageUrl != null) {
            ProgressBar progressFrontImageLoader = getView().findViewById(ResourceIds.frontImageProgress);
            progressFrontImageLoader.setVisibility(View.VISIBLE);
            RequestBuilder<Drawable> requestBuilder = GlideProvider.with(this).applyDefaultRequestOptions(requestOptions).load(frontImageUrl).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    ProgressBar progressFrontImageLoader2 = IdentityVerificationFragment.this.getView().findViewById(ResourceIds.frontImageProgress);
                    progressFrontImageLoader2.setVisibility(View.GONE);
                    return false;
                }

                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    return false;
                }
            });
            ImageView imageView2 = getView().findViewById(ResourceIds.frontImage);
            requestBuilder.into(imageView2);
            Group groupAddPhotoFront = getView().findViewById(ResourceIds.addFrontPhotoGroup);
            groupAddPhotoFront.setVisibility(View.GONE);
            AppCompatImageView buttonPhotoFront = getView().findViewById(ResourceIds.frontPhotoButton);
            buttonPhotoFront.setVisibility(View.VISIBLE);
            return;
        }
        ProgressBar progressFrontImageLoader2 = getView().findViewById(ResourceIds.frontImageProgress);
        progressFrontImageLoader2.setVisibility(View.GONE);
        AppCompatImageView imageView3 = getView().findViewById(ResourceIds.frontImage);
        imageView3.setImageDrawable(null);
        Group groupAddPhotoFront2 = getView().findViewById(ResourceIds.addFrontPhotoGroup);
        groupAddPhotoFront2.setVisibility(View.VISIBLE);
        AppCompatImageView buttonPhotoFront2 = getView().findViewById(ResourceIds.frontPhotoButton);
        buttonPhotoFront2.setVisibility(View.GONE);
    }

    /**
     * Submit is disabled here and enabled only in onActivityResult. Each lookup is null-checked,
     * so a layout without one of these views is simply skipped.
     */
    private final void setupViews(View view) {
        Button submitButton = view.findViewById(ResourceIds.submitButton);
        if (submitButton != null) {
            submitButton.setEnabled(false);
        }
        Button submitButton2 = view.findViewById(ResourceIds.submitButton);
        if (submitButton2 != null) {
            submitButton2.setOnClickListener(clickedView -> onSubmitClick(IdentityVerificationFragment.this, clickedView));
        }
        AppCompatImageView addFrontPhotoButton = view.findViewById(ResourceIds.addFrontPhotoButton);
        if (addFrontPhotoButton != null) {
            addFrontPhotoButton.setOnClickListener(createFrontClickListener());
        }
        AppCompatImageView frontPhotoButton = view.findViewById(ResourceIds.frontPhotoButton);
        if (frontPhotoButton != null) {
            frontPhotoButton.setOnClickListener(createFrontClickListener());
        }
        AppCompatImageView addBackPhotoButton = view.findViewById(ResourceIds.addBackPhotoButton);
        if (addBackPhotoButton != null) {
            addBackPhotoButton.setOnClickListener(createBackClickListener());
        }
        AppCompatImageView backPhotoButton = view.findViewById(ResourceIds.backPhotoButton);
        if (backPhotoButton != null) {
            backPhotoButton.setOnClickListener(createBackClickListener());
        }
    }

    /**
     * Sends the current URIs as they stand; either one may be null when only one side has been
     * picked.
     */
    private static final void onSubmitClick(IdentityVerificationFragment this$0, View view) {
        ((IdentityVerificationPresenter) this$0.getPresenter()).submit(this$0.frontImageUri, this$0.backImageUri);
    }

    /**
     * A result is converted only while a pick flag is set; otherwise only the submit-enable check
     * at the end runs.
     */
    @Override // androidx.fragment.app.Fragment
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (this.frontPickPending) {
            IdentityVerificationPresenter presenter = getPresenter();
            FragmentActivity requireActivity = requireActivity();
            String imageUri = presenter.handleImageResult(requireActivity, requestCode, resultCode, data);
            // A null conversion keeps the earlier URI instead of clearing it.
            if (imageUri != null) {
                this.frontImageUri = imageUri;
            }
            if (!TextUtils.isEmpty(this.frontImageUri)) {
                showFrontImage(this.frontImageUri);
            }
            // Clearing the flag stops later, unrelated results from overwriting the front URI.
            this.frontPickPending = false;
        } else if (this.backPickPending) {
            IdentityVerificationPresenter presenter2 = getPresenter();
            FragmentActivity requireActivity2 = requireActivity();
            String imageUri2 = presenter2.handleImageResult(requireActivity2, requestCode, resultCode, data);
            if (imageUri2 != null) {
                this.backImageUri = imageUri2;
            }
            if (!TextUtils.isEmpty(this.backImageUri)) {
                showBackImage(this.backImageUri);
            }
            this.backPickPending = false;
        }
        // Submit is enabled when at least one side is set. Example: front set and back null gives
        // an enabled button. Nothing here disables it again.
        if (this.frontImageUri == null && this.backImageUri == null) {
            return;
        }
        Button buttonSubmit = getView().findViewById(ResourceIds.submitButton);
        buttonSubmit.setEnabled(true);
    }

    /**
     * Disables submit, skipping that step if the view is already gone, then shows a non-cancelable
     * dialog built from fixed string resources. Submit stays disabled until another pick is
     * recorded.
     */
    @Override // com.belvorix.hive.presentation.verification.IdentityVerificationView
    public void showVerificationUpdatedDialog(String title, String message) {
        View view = getView();
        Button buttonSubmit = view == null ? null : view.findViewById(ResourceIds.submitButton);
        if (buttonSubmit != null) {
            buttonSubmit.setEnabled(false);
        }
        Context requireContext = requireContext();
        new AlertDialogBuilder(requireContext).setCancelable(false).setMessage(R.string.identity_verification_updated).setTitle(R.string.success).setIconVisible(true).setPositiveButton(R.string.ok, null).create().show();
    }

    /**
     * Listeners are wired before loadImages is requested, so the buttons work as soon as the view
     * is returned.
     */
    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_identity_verification, viewGroup, false);
        setupViews(inflate);
        ((IdentityVerificationPresenter) getPresenter()).loadImages();
        return inflate;
    }

    /**
     * A null argument resets that side to the add-photo state. The frontImageUri and backImageUri
     * fields are not updated here, so submit sends only URIs that came from picks.
     */
    @Override // com.belvorix.hive.presentation.verification.IdentityVerificationView
    public void showImages(String frontImage, String backImage) {
        showFrontImage(frontImage);
        showBackImage(backImage);
    }

    /**
     * Returns this fragment itself as the view state.
     */
    @Override
    public IdentityVerificationFragment getState() {
        return this;
    }

    // The contract's first names for the upload results
    @Override
    public void showSuccessResult(String resultDataStatus, String resultDataError) {
        // Success and the verification-updated dialog share one path.
        showVerificationUpdatedDialog(resultDataStatus, resultDataError);
    }

    /**
     * The message is the error text when one is present; otherwise it is the status converted with
     * String.valueOf, so a null status with a null error shows "null".
     */
    @Override
    public void showErrorResult(String resultDataStatus, String resultDataError) {
        new AlertDialogBuilder(requireContext()).setCancelable(false).setTitleRes(R.string.error)
                .setMessageText(resultDataError != null ? resultDataError : String.valueOf(resultDataStatus))
                .setHideNegativeButton(true).setNegativeButtonRes(R.string.ok, null).create().show();
    }

    /**
     * The fragment is its own view implementation for the presenter.
     */
    @Override
    public IdentityVerificationView getViewInstance() {
        return this;
    }

    /**
     * Holder type with a private constructor; its only instance is the static field above.
     */
    public static final class Companion {
        private Companion() {
        }
    }
}
