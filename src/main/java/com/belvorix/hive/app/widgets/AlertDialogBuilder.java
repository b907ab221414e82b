/*
 * Collects dialog settings through chained setters and turns them into a Dialog built from
 * layout_custom_alert_dialog when create() runs. Each setter stores one field and returns the same
 * builder. Many setters are alternate names that forward to a single underlying setter, so several
 * names write the same field. create() copies texts, colours, icon and visibility into the views
 * at the moment it runs, so changing those afterwards affects only later dialogs. The click and
 * dismiss handlers instead read the listener fields through the builder when they fire.
 */
package com.belvorix.hive.app.widgets;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.belvorix.hive.util.HiveUtilsKt;
import com.hivereactnative.R;

import kotlin.jvm.internal.Intrinsics;

public final class AlertDialogBuilder {
    /**
     * Used both to build the Dialog and to resolve every string, colour and dimension resource
     * that the setters and create() look up.
     */
    private final Context context;

    private String title;
    /**
     * Filled by setMessage or setMessageText; create() shows it only while description is null,
     * because description overwrites it in the same view.
     */
    private SpannableString message;
    /**
     * When non-null, it replaces message in the description view and is set as a spannable buffer.
     */
    private SpannableStringBuilder description;

    private String positiveText;
    private String negativeText;
    private DialogInterface.OnClickListener positiveListener;
    private DialogInterface.OnClickListener negativeListener;
    private DialogInterface.OnDismissListener dismissListener;

    private boolean hidePositiveButton;
    private boolean hideNegativeButton;

    /**
     * Any negative value hides the icon in create(); setShowIcon(false) puts it back to -1.
     */
    private int iconRes = -1;
    private boolean cancelable;
    /**
     * Both button colours follow one rule: create() resolves the value only when it is above 0, so
     * the -1 default and 0 both keep the layout's colour.
     */
    private int positiveTextColor = -1;
    private int negativeTextColor = -1;
    /** A colour resource for the title; -1 keeps the layout's colour. */
    private int titleTextColor = -1;
    /** Shows the close (X) button at the top, which dismisses the dialog. */
    private boolean closeButtonVisible;

    public AlertDialogBuilder(Context context) {
        this.context = context;
    }

    /**
     * Dismisses the dialog and then calls the positive listener with BUTTON_POSITIVE. A null
     * listener leaves a button that only closes the dialog. The listener is read from the builder
     * when the click happens, not when create() ran.
     */
    private static void onPositiveClick(Dialog dialog, @NonNull AlertDialogBuilder builder, View v) {
        Intrinsics.checkNotNullParameter(dialog, "$dialog");
        Intrinsics.checkNotNullParameter(builder, "this$0");
        dialog.dismiss();
        DialogInterface.OnClickListener listener = builder.positiveListener;
        if (listener != null) {
            listener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        }

    }

    /**
     * Same steps as the positive handler, but it reports BUTTON_NEGATIVE and reads
     * negativeListener.
     */
    private static void onNegativeClick(Dialog dialog, @NonNull AlertDialogBuilder builder, View v) {
        Intrinsics.checkNotNullParameter(dialog, "$dialog");
        Intrinsics.checkNotNullParameter(builder, "this$0");
        dialog.dismiss();
        DialogInterface.OnClickListener listener = builder.negativeListener;
        if (listener != null) {
            listener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
        }

    }

    /**
     * Passes the Dialog captured in create() to the listener rather than the interface it
     * receives. It runs on every dismissal, including button clicks, the close button and a
     * cancel.
     */
    private static void onDismiss(@NonNull AlertDialogBuilder builder, Dialog dialog, DialogInterface dialogInterface) {
        Intrinsics.checkNotNullParameter(builder, "this$0");
        Intrinsics.checkNotNullParameter(dialog, "$dialog");
        DialogInterface.OnDismissListener listener = builder.dismissListener;
        if (listener != null) {
            listener.onDismiss(dialog);
        }

    }

    /**
     * Builds a fresh Dialog from the current fields on every call; nothing here calls show(), so
     * the caller must.
     */
    public final Dialog create() {
        Dialog dialog = new Dialog(context);
        dialog.setCancelable(this.cancelable);
        // Window features must be requested before setContentView, so this order cannot be
        // swapped.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_custom_alert_dialog);

        // The casts require these ids to be TextViews in layout_custom_alert_dialog.
        TextView titleView = (TextView) dialog.findViewById(R.id.title);
        TextView descriptionView = (TextView) dialog.findViewById(R.id.description);
        TextView positiveButton = (TextView) dialog.findViewById(R.id.positiveButton);
        TextView negativeButton = (TextView) dialog.findViewById(R.id.negativeButton);
        // The flags are crossed: the one-button dialogs hide "negative" and put their OK action on
        // the negative button, so that flag hides the other (positive) button.
        positiveButton.setVisibility(hideNegativeButton ? View.GONE : View.VISIBLE);
        negativeButton.setVisibility(hidePositiveButton ? View.GONE : View.VISIBLE);
        // Captured so the static handlers can read the listener fields at click time.
        final AlertDialogBuilder builder = this;
        positiveButton.setOnClickListener(view -> AlertDialogBuilder.onPositiveClick(dialog, builder, view));
        negativeButton.setOnClickListener(view -> AlertDialogBuilder.onNegativeClick(dialog, builder, view));

        dialog.setOnDismissListener(dialogInterface -> AlertDialogBuilder.onDismiss(builder, dialog, dialogInterface));
        // A null or empty title removes the title view entirely (GONE), so it leaves no blank gap.
        titleView.setVisibility(TextUtils.isEmpty(this.title) ? View.GONE : View.VISIBLE);
        titleView.setText(this.title);
        // LinkMovementMethod lets ClickableSpans in the message or description react to taps.
        // Highlight colour 0 is fully transparent, so a tapped link gets no tinted background.
        descriptionView.setMovementMethod(LinkMovementMethod.getInstance());
        descriptionView.setHighlightColor(0);
        // Message is set first and description second, so description wins when both exist. With
        // neither set, the view gets null and shows no text.
        descriptionView.setText(this.message);
        if (description != null) {
            descriptionView.setText(description, TextView.BufferType.SPANNABLE);
        }

        ImageView imageView = (ImageView) dialog.findViewById(R.id.dialogImage);
        // Example: the default -1 or setShowIcon(false) hides the image; setIconRes with a
        // drawable id shows it.
        if (this.iconRes < 0) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setImageResource(this.iconRes);
            imageView.setVisibility(View.VISIBLE);
        }

        Window window = dialog.getWindow();
        if (window != null) {
            View decorView = window.getDecorView();
            if (decorView != null) {
                // Makes the window's own background transparent, so only what the layout draws is
                // visible.
                decorView.setBackgroundResource(R.color.transparent);
            }
        }

        // The value is looked up as a colour resource through ContextCompat.getColor, so it must
        // be a resource id, not an ARGB int.
        if (positiveTextColor > 0) {
            positiveButton.setTextColor(ContextCompat.getColor(context, this.positiveTextColor));
        }

        if (this.negativeTextColor > 0) {
            negativeButton.setTextColor(ContextCompat.getColor(context, this.negativeTextColor));
        }

        // Null or empty text keeps the label the layout defines; the same holds for the negative
        // button below.
        if (!TextUtils.isEmpty(this.positiveText)) {
            positiveButton.setText(this.positiveText);
        }

        if (!TextUtils.isEmpty(this.negativeText)) {
            negativeButton.setText(this.negativeText);
        }

        // -1 is MATCH_PARENT and -2 below is WRAP_CONTENT. When isDrawerFixed returns true, the
        // width becomes the default_dialog_width dimension instead of the full window width.
        int width = -1;
        if (HiveUtilsKt.isDrawerFixed(this.context))
            width = this.context.getApplicationContext().getResources().getDimensionPixelSize(R.dimen.default_dialog_width);
        Window layoutWindow = dialog.getWindow();
        if (layoutWindow != null) {
            layoutWindow.setLayout(width, -2);
        }

        // Uses the same rule as the button colours: only values above 0 are resolved.
        if (this.titleTextColor > 0) {
            titleView.setTextColor(ContextCompat.getColor(context, this.titleTextColor));
        }

        // Found without a cast and checked for null, so the layout may omit it. Its click only
        // dismisses the dialog, which still reaches the dismiss listener.
        View closeButton = dialog.findViewById(R.id.dialogCloseButton);
        if (closeButton != null) {
            closeButton.setVisibility(closeButtonVisible ? View.VISIBLE : View.GONE);
            closeButton.setOnClickListener(view -> dialog.dismiss());
        }

        return dialog;
    }

    /**
     * Because create() crosses the pairing, true here hides the view with id positiveButton.
     */
    public final AlertDialogBuilder setHideNegativeButton(boolean hideNegativeButton) {
        this.hideNegativeButton = hideNegativeButton;
        return this;
    }

    /**
     * True hides the view with id negativeButton.
     */
    public final AlertDialogBuilder setHidePositiveButton(boolean hidePositiveButton) {
        this.hidePositiveButton = hidePositiveButton;
        return this;
    }

    /**
     * The field defaults to false, so back presses and outside taps do not close the dialog unless
     * this is called with true.
     */
    public final AlertDialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    /**
     * Resolves the string immediately and stores it as a SpannableString, replacing any earlier
     * message.
     */
    public final AlertDialogBuilder setMessageRes(int message) {
        return this.setMessageText(context.getResources().getString(message));
    }

    public final AlertDialogBuilder setMessage(SpannableString message) {
        this.message = message;
        return this;
    }

    /**
     * Takes precedence over message in create(). Null is rejected by the parameter check, so this
     * setter cannot clear the description once set.
     */
    @NonNull
    public final AlertDialogBuilder setDescription(@NonNull SpannableStringBuilder description) {
        Intrinsics.checkNotNullParameter(description, "description");
        this.description = description;
        return this;
    }

    @NonNull
    public final AlertDialogBuilder setMessageText(@NonNull String message) {
        // Wraps plain text with no spans, so one field can hold both plain and spannable messages.
        this.message = new SpannableString(message);
        return this;
    }

    @NonNull
    public final AlertDialogBuilder setOnDismissListener(@Nullable DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
        return this;
    }

    /**
     * Any non-negative id shows the icon. A later setShowIcon(false) resets it to -1, and a later
     * setShowIcon(true) keeps it.
     */
    @NonNull
    public final AlertDialogBuilder setIconRes(@DrawableRes int iconRes) {
        this.iconRes = iconRes;
        return this;
    }

    @NonNull
    public final AlertDialogBuilder setPositiveButtonRes(@StringRes int buttonText,
                                                         @Nullable DialogInterface.OnClickListener listener) {
        // Resolves the label immediately and forwards it. The listener may be null, which gives a
        // button that only dismisses.
        String text = this.context.getResources().getString(buttonText);
        Intrinsics.checkNotNullExpressionValue(text, "context.resources.getString(buttonText)");
        return this.setPositiveButton(text, listener);
    }

    @NonNull
    public final AlertDialogBuilder setPositiveButton(@NonNull String buttonText,
                                                      @Nullable DialogInterface.OnClickListener positiveListener) {
        Intrinsics.checkNotNullParameter(buttonText, "buttonText");
        this.positiveText = buttonText;
        this.positiveListener = positiveListener;
        return this;
    }

    @NonNull
    public final AlertDialogBuilder setNegativeButtonRes(@StringRes int buttonText,
                                                         @Nullable DialogInterface.OnClickListener listener) {
        String text = this.context.getResources().getString(buttonText);
        Intrinsics.checkNotNullExpressionValue(text, "context.resources.getString(buttonText)");
        return this.setNegativeButton(text, listener);
    }

    @NonNull
    public final AlertDialogBuilder setNegativeButton(@NonNull String buttonText,
                                                      @Nullable DialogInterface.OnClickListener negativeListener) {
        Intrinsics.checkNotNullParameter(buttonText, "buttonText");
        this.negativeText = buttonText;
        this.negativeListener = negativeListener;
        return this;
    }

    @NonNull
    public final AlertDialogBuilder setPositiveTextColor(int positiveTextColor) {
        this.positiveTextColor = positiveTextColor;
        return this;
    }

    @NonNull
    public final AlertDialogBuilder setTitleRes(@StringRes int title) {
        String text = context.getResources().getString(title);
        Intrinsics.checkNotNullExpressionValue(text, "context.resources.getString(title)");
        return setTitle(text);
    }

    // The home screen's (MainActivity's) forms of the setters: string resources by id.
    @NonNull
    public final AlertDialogBuilder setMessage(@StringRes int message) {
        return setMessageRes(message);
    }

    @NonNull
    public final AlertDialogBuilder setTitle(@StringRes int title) {
        return setTitleRes(title);
    }

    @NonNull
    public final AlertDialogBuilder setPositiveButton(@StringRes int buttonText,
                                                      @Nullable DialogInterface.OnClickListener listener) {
        return setPositiveButtonRes(buttonText, listener);
    }

    @NonNull
    public final AlertDialogBuilder setNegativeButton(@StringRes int buttonText,
                                                      @Nullable DialogInterface.OnClickListener listener) {
        return setNegativeButtonRes(buttonText, listener);
    }

    /** The title's text colour, as a colour resource. */
    @NonNull
    public final AlertDialogBuilder setTitleColor(int titleTextColor) {
        this.titleTextColor = titleTextColor;
        return this;
    }

    /**
     * The payment settings screen's switch for the icon: true shows the icon set by setIconRes, or
     * the app logo when none is set; false hides it.
     */
    @NonNull
    public final AlertDialogBuilder setShowIcon(boolean showIcon) {
        // Call order matters. With iconRes still -1, true picks ic_hive_logo; after setIconRes(x),
        // true keeps x; calling setIconRes after false shows the icon again.
        if (!showIcon) {
            this.iconRes = -1;
        } else if (this.iconRes < 0) {
            this.iconRes = R.drawable.ic_hive_logo;
        }
        return this;
    }

    /** The identity verification screen's name for setShowIcon. */
    @NonNull
    public final AlertDialogBuilder setIconVisible(boolean iconVisible) {
        return setShowIcon(iconVisible);
    }

    /** The signature screen's name for setCloseButtonVisible: the dialog can be closed by its X. */
    @NonNull
    public final AlertDialogBuilder setDismissible(boolean dismissible) {
        return setCloseButtonVisible(dismissible);
    }

    @NonNull
    public final AlertDialogBuilder setCloseButtonVisible(boolean closeButtonVisible) {
        this.closeButtonVisible = closeButtonVisible;
        return this;
    }

    @NonNull
    public final AlertDialogBuilder setTitle(@NonNull String title) {
        Intrinsics.checkNotNullParameter(title, "title");
        this.title = title;
        return this;
    }

    /*
     * The task screens' forms (BBTasksActivity, BBBadgeTasksActivity, UploadTasksActivity).
     */

    /** setTitleRes. */
    @NonNull
    public final AlertDialogBuilder titleRes(@StringRes int title) {
        return setTitleRes(title);
    }

    /** setTitle. */
    @NonNull
    public final AlertDialogBuilder title(@NonNull String title) {
        return setTitle(title);
    }

    /** setMessageText. */
    @NonNull
    public final AlertDialogBuilder message(@NonNull String message) {
        return setMessageText(message);
    }

    /** setMessageText. */
    @NonNull
    public final AlertDialogBuilder setMessage(@NonNull String message) {
        return setMessageText(message);
    }

    /** setCancelable. */
    @NonNull
    public final AlertDialogBuilder cancelable(boolean cancelable) {
        return setCancelable(cancelable);
    }

    /** setNegativeButtonRes. */
    @NonNull
    public final AlertDialogBuilder negativeButton(@StringRes int buttonText,
                                                   @Nullable DialogInterface.OnClickListener listener) {
        return setNegativeButtonRes(buttonText, listener);
    }

    /** setPositiveButtonRes. */
    @NonNull
    public final AlertDialogBuilder positiveButton(@StringRes int buttonText,
                                                   @Nullable DialogInterface.OnClickListener listener) {
        return setPositiveButtonRes(buttonText, listener);
    }

    /** The dialog's accent: the colour resource of the positive button's text. */
    @NonNull
    public final AlertDialogBuilder accentColor(int colorRes) {
        return setPositiveTextColor(colorRes);
    }

    /** accentColor. */
    @NonNull
    public final AlertDialogBuilder setAccentColor(int colorRes) {
        return accentColor(colorRes);
    }

    /** setPositiveTextColor. */
    @NonNull
    public final AlertDialogBuilder setPositiveButtonColor(int colorRes) {
        return setPositiveTextColor(colorRes);
    }

    /**
     * true makes a one-button notice as the other one-button dialogs do (see create): only the
     * negative button shows, and it reads "OK" unless a text was set for it.
     */
    @NonNull
    public final AlertDialogBuilder setShowOkButton(boolean showOkButton) {
        // False changes nothing: it neither shows the positive view again nor clears the text. A
        // negative text set before this call is kept, and one set after it replaces OK.
        if (showOkButton) {
            setHideNegativeButton(true);
            if (TextUtils.isEmpty(this.negativeText)) {
                this.negativeText = context.getString(R.string.ok);
            }
        }
        return this;
    }

    /** create. */
    @NonNull
    public final Dialog build() {
        // Each call builds another Dialog from the same fields.
        return create();
    }
}
