/*
 * Adds an end-side error icon to the input field whenever an error is set, and a string-resource
 * overload for the hint.
 */
package com.belvorix.hive.app.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.google.android.material.textfield.TextInputLayout;
import com.hivereactnative.R;

public class CustomTextInputLayout extends TextInputLayout {
  public CustomTextInputLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public void setError(@Nullable CharSequence errorText) {
    super.setError(errorText);
    if (getEditText() != null) {
      if (errorText == null) {
        // Clearing removes every compound drawable on the field, not only the error icon. The
        // other branch also sets start, top and bottom to none, and a non-null empty error still
        // shows the icon.
        getEditText().setCompoundDrawables(null, null, null, null);
      } else {
        getEditText().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_input_error, 0);
      }
    }
  }

  /**
   * The hint by string resource; the onboarding screens set it again after a language change.
   */
  public void setHint(@StringRes int hintRes) {
    setHint(getContext().getString(hintRes));
  }
}
