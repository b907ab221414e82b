/*
 * Lets the user provide a signature either by drawing on a pad overlay or by picking an image,
 * then hands its file path to the presenter for submission. bindViews wires every control during
 * onCreateView, and both routes end in signaturePath: saveSignature writes the drawn bitmap to a
 * file, while onActivityResult takes the path the presenter extracts from the picker result.
 * loadSignatureImage previews that path with Glide and switches between the upload controls and
 * the change icon. The submit button starts disabled and becomes usable once a path exists.
 * showSignatureUpdated disables it again and shows a dialog whose OK notifies the host activity
 * when it implements SignatureListener.
 */
package com.belvorix.hive.app.home;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.belvorix.hive.ResourceIds;
import com.belvorix.hive.app.widgets.AlertDialogBuilder;
import com.belvorix.hive.dagger.GlideProvider;
import com.belvorix.hive.base.utils.DeviceUtils;
import com.belvorix.hive.ui.image.ImageEditor;
import com.belvorix.hive.view.profile.ProfileSignatureActions;
import com.belvorix.hive.view.profile.ProfileSignatureScene;
import com.belvorix.hive.util.BasePresenterFragment;
import com.github.gcacace.signaturepad.views.SignaturePad;
import com.hivereactnative.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Fragment to capture or upload a signature.
 */
public final class SignatureFragment extends BasePresenterFragment<ProfileSignatureScene, ProfileSignatureActions>
        implements ProfileSignatureScene {

    /**
     * Companion holds no members; the constructor taking DefaultConstructorMarker only delegates
     * to the private one so this field can create the instance.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * Path of the signature file to submit; it stays null until a drawing is saved or the picker
     * yields a path, and submitSignature requires it to be set.
     */
    private String signaturePath;

    /**
     * Public so PreferencesInjector can assign it; read through getSharedPreferences, which throws
     * while it is still null.
     */
    public SharedPreferences sharedPreferences;

    public static final class Companion {

        private Companion() {}

        public /* synthetic */ Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }

    /**
     * OK handler of the success dialog: the activity is told the signature was confirmed only when
     * it implements SignatureListener, otherwise nothing is called.
     */
    private static final void onDialogOk(FragmentActivity $it, DialogInterface di, int i) {
        Intrinsics.checkNotNullParameter($it, "$it");
        if ($it instanceof SignatureListener) {
            ((SignatureListener) $it).onSignatureConfirmed();
        }
    }

    /**
     * Each call returns a new listener with its own lastClickTime, so the upload and change images
     * are throttled separately. A click within 1000 ms of the last accepted one is dropped and
     * does not move the timestamp: with one accepted at 5000 ms, a click at 5600 is ignored and
     * one at 6100 (1100 ms later) opens the picker again.
     */
    private final View.OnClickListener createThrottledClickListener() {
        return new View.OnClickListener() {
            private long lastClickTime;

            @Override
            public void onClick(View view) {
                if (SystemClock.elapsedRealtime() - this.lastClickTime < 1000L) return;
                this.lastClickTime = SystemClock.elapsedRealtime();
                SignatureFragment.this.getPresenter().openSignaturePicker(SignatureFragment.this);
            }
        };
    }

    /**
     * Makes part of the upload hint a link that opens the terms URL from resources through a VIEW
     * intent. LinkMovementMethod lets the span receive taps, and highlight colour 0 hides the tap
     * highlight.
     */
    private final void setupTermsLink(View view) {
        String str = getString(R.string.please_upload_your_signature_here);
        Intrinsics.checkNotNullExpressionValue(str, "getString(R.string.please_upload_your_signature_here)");
        String str2 = getString(R.string.terms);
        Intrinsics.checkNotNullExpressionValue(str2, "getString(R.string.terms)");
        SpannableString spannable = new SpannableString(str);
        ClickableSpan termsSpan = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                Intrinsics.checkNotNullParameter(textView, "textView");
                Intent webviewIntent = new Intent("android.intent.action.VIEW", Uri.parse(
                        SignatureFragment.this.getString(R.string.hivemicro_terms)
                ));
                SignatureFragment.this.requireActivity().startActivity(webviewIntent);
            }

            @Override
            public void updateDrawState(TextPaint textPaint) {
                Intrinsics.checkNotNullParameter(textPaint, "ds");
                super.updateDrawState(textPaint);
                // Removes the underline the default span drawing adds, so the link is marked only
                // by colour.
                textPaint.setUnderlineText(false);
            }
        };
        try {
            SharedPreferences sharedPreferences = getSharedPreferences();
            // The language is read under the key "English - English", defaulting to the device
            // locale's language; a stored null also falls back to that locale.
            String string = sharedPreferences.getString("English - English", getResources().getConfiguration().locale.getLanguage());
            // With language "en" and a 60-character hint, characters 48 to 59 become the link; a
            // hint of 48 characters or fewer is linked entirely because the start drops to 0. Flag
            // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
            if (Intrinsics.areEqual(
                    string == null ? getResources().getConfiguration().locale.getLanguage() : string, "en")) {
                // In English only the text after the first 48 characters is the link
                spannable.setSpan(termsSpan, 48 >= str.length() ? 0 : 48, str.length(), 33);
            } else {
                // Any other language links the whole hint.
                spannable.setSpan(termsSpan, 0, str.length(), 33);
            }
        } catch (Exception e) {
            // Any exception, including the one getSharedPreferences throws when
            // PreferencesInjector has not run, also links the whole hint.
            spannable.setSpan(termsSpan, 0, str.length(), 33);
        }
        ((TextView) view.findViewById(ResourceIds.upload_hint_text)).setMovementMethod(LinkMovementMethod.getInstance());
        ((TextView) view.findViewById(ResourceIds.upload_hint_text)).setHighlightColor(0);
        ((TextView) view.findViewById(ResourceIds.upload_hint_text)).setText(spannable);
    }

    /**
     * Wires the inflated layout: submit starts disabled, the upload and change images open the
     * picker through throttled listeners, and the draw image shows the pad overlay. Submit is
     * later enabled by saveSignature, onActivityResult, or the presenter when the pad reports
     * strokes.
     */
    private final void bindViews(View view) {
        Button handledSubmitClick = view.findViewById(ResourceIds.submit_button);
        if (handledSubmitClick != null) handledSubmitClick.setEnabled(false);
        Button submitButton = view.findViewById(ResourceIds.submit_button);
        if (submitButton != null) submitButton.setOnClickListener(v -> submitSignature(this, v));
        AppCompatImageView handledUpload = view.findViewById(ResourceIds.upload_signature_image);
        if (handledUpload != null) handledUpload.setOnClickListener(createThrottledClickListener());
        AppCompatImageView handledRetake = view.findViewById(ResourceIds.change_signature_image);
        if (handledRetake != null) handledRetake.setOnClickListener(createThrottledClickListener());
        AppCompatImageView handledInfo = view.findViewById(ResourceIds.draw_signature_image);
        if (handledInfo != null) handledInfo.setOnClickListener(v -> showOverlay(view, v));
        setupTermsLink(view);
        ((SignaturePad) view.findViewById(ResourceIds.signature_pad)).setOnSignedListener(new SignaturePad.OnSignedListener() {
            @Override
            public void onStartSigning() {
            }

            @Override
            public void onSigned() {
                // A finished stroke lets the presenter enable submit.
                SignatureFragment.this.getPresenter().setSubmitEnabled(true);
            }

            @Override
            public void onClear() {
                // An emptied pad lets the presenter disable submit again.
                SignatureFragment.this.getPresenter().setSubmitEnabled(false);
            }
        });
        ((AppCompatImageView) view.findViewById(ResourceIds.close_pad_image)).setOnClickListener(v -> hideOverlay(view, v));
        ((TextView) view.findViewById(ResourceIds.clear_signature_text)).setOnClickListener(v -> clearSignature(view, this, v));
        ((TextView) view.findViewById(ResourceIds.save_signature_text)).setOnClickListener(v -> saveSignature(this, view, v));
    }

    /**
     * Sends the stored path to the presenter; checkNotNull throws NullPointerException when no
     * signature has been saved or picked, so submit must only be clickable after signaturePath is
     * set.
     */
    private static final void submitSignature(SignatureFragment this$0, View v) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        ProfileSignatureActions signaturePresenter = this$0.getPresenter();
        String str = this$0.signaturePath;
        Intrinsics.checkNotNull(str);
        signaturePresenter.submit(str);
    }

    /**
     * Shows the drawing pad layout; hideOverlay only hides it again and leaves the strokes on the
     * pad.
     */
    private static final void showOverlay(View $view, View it) {
        Intrinsics.checkNotNullParameter($view, "$view");
        $view.findViewById(ResourceIds.signature_pad_layout).setVisibility(View.VISIBLE);
    }

    private static final void hideOverlay(View $view, View it) {
        Intrinsics.checkNotNullParameter($view, "$view");
        $view.findViewById(ResourceIds.signature_pad_layout).setVisibility(View.GONE);
    }

    /**
     * Empties the pad and resets the pen to the textBlack colour, looking the pad up once through
     * the captured view and once through the fragment's current view.
     */
    private static final void clearSignature(View $view, SignatureFragment this$0, View it) {
        Intrinsics.checkNotNullParameter($view, "$view");
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        ((SignaturePad) $view.findViewById(ResourceIds.signature_pad)).clear();
        ((SignaturePad) this$0.getView().findViewById(ResourceIds.signature_pad))
                .setPenColor(ContextCompat.getColor(this$0.requireActivity(), R.color.textBlack));
    }

    /**
     * Turns the drawing into the signature file; pressing save on an empty pad shows a toast and
     * leaves the overlay open.
     */
    private static final void saveSignature(SignatureFragment this$0, View $view, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($view, "$view");
        if (this$0.getPresenter().isSignatureEmpty()) {
            Toast.makeText(this$0.getActivity(),
                    this$0.getString(R.string.signature_cant_be_empty), Toast.LENGTH_SHORT).show();
            return;
        }
        $view.findViewById(ResourceIds.signature_pad_layout).setVisibility(View.GONE);
        // Devices that DeviceUtils reports as supporting transparency get the pad's transparent
        // bitmap; others get its plain signature bitmap.
        Bitmap bitmap = DeviceUtils.INSTANCE.supportsTransparency(this$0.requireActivity())
                ? ((SignaturePad) $view.findViewById(ResourceIds.signature_pad))
                .getTransparentSignatureBitmap()
                : ((SignaturePad) $view.findViewById(ResourceIds.signature_pad)).getSignatureBitmap();
        ImageEditor.ImageProcessor imageProcessor = ImageEditor.INSTANCE;
        Context requireContext = this$0.requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
        // ImageEditor writes the bitmap to a file and the resulting path replaces any earlier
        // signaturePath.
        this$0.signaturePath = imageProcessor.saveToFile(requireContext, bitmap).getPath();
        // Submit is enabled only when saving produced a path, while loadSignatureImage runs either
        // way and with null resets the preview to the upload controls.
        if (this$0.signaturePath != null) {
            ((Button) this$0.getView().findViewById(ResourceIds.submit_button)).setEnabled(true);
        }
        this$0.loadSignatureImage(this$0.signaturePath);
    }

    /**
     * The presenter interprets the picker result and returns a path or null; null keeps the
     * previous signaturePath, so an earlier signature stays in place.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ProfileSignatureActions presenter = getPresenter();
        FragmentActivity requireActivity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
        String it = presenter.handleActivityResult(requireActivity, requestCode, resultCode, data);
        if (it != null) signaturePath = it;
        // Only a non-empty path is previewed, whereas submit is enabled for any non-null path.
        if (!TextUtils.isEmpty(signaturePath)) loadSignatureImage(signaturePath);
        if (signaturePath != null) {
            ((Button) getView().findViewById(ResourceIds.submit_button)).setEnabled(true);
        }
    }

    /**
     * Returns the injected preferences, otherwise throws UninitializedPropertyAccessException
     * naming the field; the trailing throw is never reached because that call always throws.
     */
    public final SharedPreferences getSharedPreferences() {
        SharedPreferences sharedPreferences = this.sharedPreferences;
        if (sharedPreferences != null) return sharedPreferences;
        Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
        throw null;
    }

    /**
     * Binds every control before asking the presenter to load the existing signature, then returns
     * the inflated view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_signature, container, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        bindViews(view);
        getPresenter().loadSignature();
        return view;
    }

    /**
     * Does nothing when the fragment is detached or its activity is finishing, since the dialog
     * needs a live activity. Otherwise submit is disabled so the same signature is not sent again,
     * and a success dialog is shown whose OK button calls onDialogOk.
     */
    @Override
    public void showSignatureUpdated(String signatureUrl) {
        Intrinsics.checkNotNullParameter(signatureUrl, "signatureUrl");
        if (!isAdded() || getActivity() == null) return;
        Activity activity = getActivity();
        if (!(activity == null || activity.isFinishing())) {
            View view = getView();
            Button button = (Button) (view == null ? null : view.findViewById(ResourceIds.submit_button));
            if (button != null) button.setEnabled(false);
            FragmentActivity fragmentActivity = getActivity();
            if (fragmentActivity != null) {
                new AlertDialogBuilder(fragmentActivity).setCancelable(false).setMessage(R.string.signature_updated)
                        .setTitle(R.string.success).setDismissible(true).setPositiveButton(R.string.ok,
                                (di, i) -> onDialogOk(fragmentActivity, di, i)).create().show();
            }
        }
    }

    /**
     * Needs the fragment's view to exist, since every branch reads getView() without a null check.
     */
    @Override
    public void loadSignatureImage(String url) {
        RequestOptions r = new RequestOptions().diskCacheStrategy(
                DiskCacheStrategy.AUTOMATIC);
        Intrinsics.checkNotNullExpressionValue(r, "RequestOptions()\n            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)");
        RequestOptions requestOptions = r;
        // A non-null url shows the spinner, loads the image with automatic disk caching and swaps
        // the upload group for the change icon; null restores the empty state with no spinner, no
        // image and the upload group shown.
        if (url != null) {
            ((ProgressBar) getView().findViewById(ResourceIds.signature_progress)).setVisibility(View.VISIBLE);
            GlideProvider.with(this).applyDefaultRequestOptions(requestOptions).load(url).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onResourceReady(Drawable resource, Object model,
                                               Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    ((ProgressBar) getView().findViewById(ResourceIds.signature_progress)).setVisibility(View.GONE);
                    return false;
                }

                @Override
                public boolean onLoadFailed(GlideException e, Object model,
                                            Target<Drawable> target, boolean isFirstResource) {
                    // Both callbacks return false, so Glide still applies the result or error to
                    // the target itself; only success hides the spinner, so after a failed load it
                    // stays visible.
                    return false;
                }
            }).into((ImageView) getView().findViewById(ResourceIds.signature_image));
            ((Group) getView().findViewById(ResourceIds.upload_group)).setVisibility(View.GONE);
            ((AppCompatImageView) getView().findViewById(ResourceIds.change_signature_image))
                    .setVisibility(View.VISIBLE);
        } else {
            ((ProgressBar) getView().findViewById(ResourceIds.signature_progress)).setVisibility(View.GONE);
            ((AppCompatImageView) getView().findViewById(ResourceIds.signature_image)).setImageDrawable(null);
            ((Group) getView().findViewById(ResourceIds.upload_group)).setVisibility(View.VISIBLE);
            ((AppCompatImageView) getView().findViewById(ResourceIds.change_signature_image)).setVisibility(View.GONE);
        }
    }

    /**
     * Returns this fragment as the scene the presenter drives.
     */
    @Override
    public ProfileSignatureScene asView() {
        return this;
    }

}
