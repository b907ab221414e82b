/*
 * Inflates the ban layout into this frame and turns the end of the ban subtitle into a tappable
 * link with no underline. Tapping the link starts MainActivity with the boolean extra "ContactUs"
 * set to true. The link starts at character 34 when the device language is Spanish and at 24
 * otherwise, and it ends one character before the end of the string.
 */
package com.belvorix.hive.common.views;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belvorix.hive.app.home.MainActivity;
import com.belvorix.hive.ResourceIds;
import com.hivereactnative.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.Locale;

public final class BannedUserView extends FrameLayout {
    public BannedUserView(Context context) {
        super(context);
        this.setup();
    }

    public final void setup() {
        LayoutInflater.from(this.getContext()).inflate(R.layout.banned_user_layout, this);
        SpannableString spannableString = new SpannableString(this.getContext().getString(R.string.user_ban_subtitle2));
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                Intent intent = new Intent(BannedUserView.this.getContext(), MainActivity.class);
                // 131072 is Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, so an instance of MainActivity
                // already in the task is brought forward instead of a new one being stacked on
                // top.
                intent.addFlags(131072);
                intent.putExtra("ContactUs", true);
                BannedUserView.this.getContext().startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };
        if (Intrinsics.areEqual(Locale.getDefault().getLanguage(), "es")) {
            // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE. The fixed start offsets require the
            // translated string to be long enough: setSpan throws when start passes end, so a
            // 30-character Spanish string gives start 34 and end 29 and fails.
            spannableString.setSpan(clickableSpan, 34, spannableString.length() - 1, 33);
        } else {
            spannableString.setSpan(clickableSpan, 24, spannableString.length() - 1, 33);
        }

        ((TextView) this.findViewById(ResourceIds.banSubtitleText)).setText(spannableString);
        ((TextView) this.findViewById(ResourceIds.banSubtitleText)).setMovementMethod(LinkMovementMethod.getInstance());
        ((TextView) this.findViewById(ResourceIds.banSubtitleText)).setHighlightColor(0);
    }
}
