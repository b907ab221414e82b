/*
 * Builds a positioned hint dialog from layout_intro_description. Chained setters store the
 * settings, and create() applies them to a new Dialog. It pins the window to the top or bottom
 * centre with a vertical offset and shows either an up or a down arrow. The button and dismiss
 * handlers read the listener fields from the builder when they fire, while every other setting is
 * copied into the views once per create() call. The message is a string resource id that the
 * TextView resolves itself.
 */
package com.belvorix.hive.app.widgets;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.belvorix.hive.util.HiveUtilsKt;
import com.hivereactnative.R;

import kotlin.jvm.internal.Intrinsics;

public final class MessageDialogBuilder {

    private final Context context;

    private String title;
    private String positiveText;
    private String negativeText;
    private DialogInterface.OnClickListener positiveListener;
    private DialogInterface.OnClickListener negativeListener;
    private DialogInterface.OnDismissListener dismissListener;

    private boolean hidePositiveButton;
    private boolean hideNegativeButton;
    private boolean fullscreen;

    /**
     * Boxed so that null can mean no message; create() then leaves the layout's own text in place.
     */
    private Integer messageRes;
    private int iconRes = -1;
    private boolean cancelable;
    private int positiveTextColor = -1;
    private int negativeTextColor = -1;
    /**
     * Written directly to the window's y, so it is a pixel distance from whichever edge the
     * gravity picks. The -1 default is applied as it is.
     */
    private int offsetY = -1;
    /**
     * True shows the up arrow and makes the down arrow INVISIBLE; false swaps them.
     */
    private boolean arrowUp = true;
    /**
     * The tutorial's placement: pinned to the bottom of the window instead of the top.
     */
    private boolean alignBottom;
    /**
     * Upper bound in pixels for the message area; 0 or below leaves it unbounded.
     */
    private int maxHeight;
    /**
     * The window behind the dialog is dimmed unless setDimBackground(false) is called.
     */
    private boolean dimBackground = true;

    public MessageDialogBuilder(@NonNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    /**
     * Dismisses the dialog, then calls the positive listener with BUTTON_POSITIVE if one is set;
     * the negative handler below mirrors this.
     */
    private static void onPositiveClick(@NonNull Dialog dialog, @NonNull MessageDialogBuilder builder, View v) {
        Intrinsics.checkNotNullParameter(dialog, "$dialog");
        Intrinsics.checkNotNullParameter(builder, "this$0");
        dialog.dismiss();
        DialogInterface.OnClickListener listener = builder.positiveListener;
        if (listener != null) {
            listener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        }

    }

    private static void onNegativeClick(@NonNull Dialog dialog, @NonNull MessageDialogBuilder builder, View v) {
        Intrinsics.checkNotNullParameter(dialog, "$dialog");
        Intrinsics.checkNotNullParameter(builder, "this$0");
        dialog.dismiss();
        DialogInterface.OnClickListener listener = builder.negativeListener;
        if (listener != null) {
            listener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
        }
    }

    /**
     * Passes the captured Dialog to the listener. It runs for every close, including button clicks
     * and a cancel.
     */
    private static void onDismiss(@NonNull MessageDialogBuilder builder, @NonNull Dialog dialog, DialogInterface intf) {
        Intrinsics.checkNotNullParameter(builder, "this$0");
        Intrinsics.checkNotNullParameter(dialog, "$dialog");
        DialogInterface.OnDismissListener listener = builder.dismissListener;
        if (listener != null) {
            listener.onDismiss(dialog);
        }

    }

    public final Dialog create() {
        Dialog dialog;
        // The platform's translucent fullscreen theme lets the dialog span the whole screen with
        // no title bar; otherwise the default dialog theme applies.
        if (fullscreen)
            dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        else
            dialog = new Dialog(context);

        dialog.setCancelable(this.cancelable);
        // Must precede setContentView, which is where window features get locked.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_intro_description);

        TextView titleView = (TextView) dialog.findViewById(R.id.textView_description_title);
        TextView descriptionView = (TextView) dialog.findViewById(R.id.textView_description);
        TextView doneButton = (TextView) dialog.findViewById(R.id.button_done);
        TextView cancelButton = (TextView) dialog.findViewById(R.id.button_cancel);
        ImageView imageArrowUp = (ImageView) dialog.findViewById(R.id.image_arrow_up);
        ImageView imageArrowDown = (ImageView) dialog.findViewById(R.id.image_arrow_down);

        // Each flag hides the button it names: done is the positive button and cancel is the
        // negative one.
        doneButton.setVisibility(hidePositiveButton ? View.GONE : View.VISIBLE);
        cancelButton.setVisibility(hideNegativeButton ? View.GONE : View.VISIBLE);
        // 0 is View.VISIBLE. INVISIBLE keeps the hidden arrow's space, so switching direction does
        // not shift the layout.
        imageArrowUp.setVisibility(arrowUp ? 0 : View.INVISIBLE);
        imageArrowDown.setVisibility(arrowUp ? View.INVISIBLE : 0);
        // A final copy, because dialog is assigned in two branches and lambdas can capture only
        // effectively final locals.
        final Dialog dialogRef = dialog;
        final MessageDialogBuilder builder = this;
        doneButton.setOnClickListener(c -> MessageDialogBuilder.onPositiveClick(dialogRef, builder, c));
        cancelButton.setOnClickListener(c -> MessageDialogBuilder.onNegativeClick(dialogRef, builder, c));
        dialog.setOnDismissListener(d -> MessageDialogBuilder.onDismiss(builder, dialogRef, d));
        titleView.setVisibility(!TextUtils.isEmpty(this.title) ? View.VISIBLE : View.GONE);
        titleView.setText(this.title);
        // setText(int) resolves the resource inside the TextView, so the string follows the view's
        // resources.
        if (this.messageRes != null) {
            descriptionView.setText(this.messageRes.intValue());
        }

        Window window = dialog.getWindow();
        if (window != null) {
            View decorView = window.getDecorView();
            if (decorView != null) {
                decorView.setBackgroundResource(R.color.transparent);
            }
        }

        if (positiveTextColor > 0) {
            doneButton.setTextColor(ContextCompat.getColor(context, this.positiveTextColor));
        }

        if (this.negativeTextColor > 0) {
            cancelButton.setTextColor(ContextCompat.getColor(context, this.negativeTextColor));
        }

        if (!TextUtils.isEmpty(this.positiveText)) {
            doneButton.setText(this.positiveText);
        }

        if (!TextUtils.isEmpty(this.negativeText)) {
            cancelButton.setText(this.negativeText);
        }

        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT. A fixed drawer narrows the width to
        // default_dialog_width.
        int width = -1;
        if (HiveUtilsKt.isDrawerFixed(this.context))
            width = this.context.getApplicationContext().getResources().getDimensionPixelSize(R.dimen.default_dialog_width);
        Window layoutWindow = dialog.getWindow();
        if (layoutWindow != null) {
            layoutWindow.setLayout(width, -2);
        }

        layoutWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = null;
        if (layoutWindow != null)
            lp = layoutWindow.getAttributes();
        // Top-centre is set first, and alignBottom then overrides only the gravity, keeping the
        // same y. Example: offsetY 200 with alignBottom places the window 200 pixels above the
        // bottom edge.
        if (lp != null)
            lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        if (lp != null)
            lp.y = offsetY;
        if (lp != null && alignBottom)
            lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        // A value of 0 or below leaves the description's height unbounded.
        if (maxHeight > 0)
            descriptionView.setMaxHeight(maxHeight);
        // The dim flag is left as the dialog theme sets it unless setDimBackground(false) was
        // called.
        if (layoutWindow != null && !dimBackground)
            layoutWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        return dialog;
    }

    @NonNull
    public final MessageDialogBuilder setHideNegativeButton(boolean hideNegativeButton) {
        this.hideNegativeButton = hideNegativeButton;
        return this;
    }

    @NonNull
    public final MessageDialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    /**
     * Stores only the id; the text is resolved during create().
     */
    @NonNull
    public final MessageDialogBuilder setMessageRes(int message) {
        this.messageRes = message;
        return this;
    }

    /**
     * Unlike the message, the button label is resolved immediately, using this builder's context.
     */
    @NonNull
    public final MessageDialogBuilder setNegativeButtonRes(@StringRes int buttonText,
                                                           @Nullable DialogInterface.OnClickListener listener) {
        String text = this.context.getResources().getString(buttonText);
        Intrinsics.checkNotNullExpressionValue(text, "context.resources.getString(buttonText)");
        return this.setNegativeButton(text, listener);
    }

    @NonNull
    public final MessageDialogBuilder setNegativeButton(@NonNull String buttonText,
                                                        @Nullable DialogInterface.OnClickListener listener) {
        Intrinsics.checkNotNullParameter(buttonText, "buttonText");
        this.negativeText = buttonText;
        this.negativeListener = listener;
        return this;
    }

    @NonNull
    public final MessageDialogBuilder setPositiveButtonRes(@StringRes int buttonText,
                                                           @Nullable DialogInterface.OnClickListener listener) {
        String text = this.context.getResources().getString(buttonText);
        Intrinsics.checkNotNullExpressionValue(text, "context.resources.getString(buttonText)");
        return this.setPositiveButton(text, listener);
    }

    @NonNull
    public final MessageDialogBuilder setPositiveButton(@NonNull String buttonText,
                                                       @Nullable DialogInterface.OnClickListener listener) {
        Intrinsics.checkNotNullParameter(buttonText, "buttonText");
        this.positiveText = buttonText;
        this.positiveListener = listener;
        return this;
    }

    @NonNull
    public final MessageDialogBuilder setTitle(@NonNull String title) {
        Intrinsics.checkNotNullParameter(title, "title");
        this.title = title;
        return this;
    }

    @NonNull
    public final MessageDialogBuilder setOffsetY(int offsetY) {
        this.offsetY = offsetY;
        return  this;
    }

    /**
     * Read only in create(), where it selects the theme used to construct the Dialog.
     */
    public final MessageDialogBuilder setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
        return  this;
    }

    public final MessageDialogBuilder setArrowUp(boolean up) {
        arrowUp = up;
        return  this;
    }

    // The tutorial screen's names: resource variants of the setters above and its placement
    // options.

    @NonNull
    public final MessageDialogBuilder setMessage(@StringRes int message) {
        return setMessageRes(message);
    }

    @NonNull
    public final MessageDialogBuilder setNegativeButton(@StringRes int buttonText,
                                                        @Nullable DialogInterface.OnClickListener listener) {
        return setNegativeButtonRes(buttonText, listener);
    }

    @NonNull
    public final MessageDialogBuilder setPositiveButton(@StringRes int buttonText,
                                                        @Nullable DialogInterface.OnClickListener listener) {
        return setPositiveButtonRes(buttonText, listener);
    }

    /**
     * Only the positive button is shown.
     */
    @NonNull
    public final MessageDialogBuilder setSingleButton(boolean singleButton) {
        // True hides cancel. False shows it again, because it writes the same flag as
        // setHideNegativeButton.
        return setHideNegativeButton(singleButton);
    }

    @NonNull
    public final MessageDialogBuilder setAlignBottom(boolean alignBottom) {
        this.alignBottom = alignBottom;
        return this;
    }

    @NonNull
    public final MessageDialogBuilder setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        return this;
    }

    @NonNull
    public final MessageDialogBuilder setDimBackground(boolean dimBackground) {
        this.dimBackground = dimBackground;
        return this;
    }
}
