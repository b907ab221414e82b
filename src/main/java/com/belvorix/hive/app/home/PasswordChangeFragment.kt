/*
 * Lets the user change their password using old, new and confirmation fields, submitted by the
 * password button or the item_save menu entry. Submitting clears old errors, trims the inputs and
 * validates all three fields in one pass, putting a message on each failing field's input layout.
 * On success, it passes the old and new passwords to presenter.openVerification. The fragment is
 * its own ErrorView state: showError shows a dialog with the error, and showRetry shows a success
 * dialog.
 */
package com.belvorix.hive.app.home

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.Button
import com.belvorix.hive.app.widgets.AlertDialogBuilder
import com.belvorix.hive.app.widgets.CustomTextInputLayout
import com.belvorix.hive.mvp.scene.ErrorView
import com.belvorix.hive.mvp.scene.VerifyRouterView
import com.belvorix.hive.util.BaseFragment2
import com.belvorix.hive.util.clearErrorOnTextChange
import com.belvorix.hive.util.isLengthValid
import com.hivereactnative.R

class PasswordChangeFragment() : BaseFragment2<ErrorView, VerifyRouterView>(),
    ErrorView {

    companion object

    private fun submitPasswordChange() {
        // Reset errors.
        requireView().findViewById<CustomTextInputLayout>(R.id.oldPasswordInputLayout).error = null
        // Errors are cleared first so fields fixed since the last attempt lose their old messages.
        requireView().findViewById<CustomTextInputLayout>(R.id.newPasswordInputLayout).error = null
        requireView().findViewById<CustomTextInputLayout>(R.id.confirmNewPasswordInputLayout).error = null

        val oldPasswordEditText = requireView().findViewById<AutoCompleteTextView>(R.id.oldPassword)

        // Store values at the time of the submit attempt.
        val oldPassword = oldPasswordEditText.text.toString().trim()
        // Values are trimmed before all checks and before submitting, so "  secret  " is validated
        // and sent as "secret".
        val newPassword = requireView().findViewById<AutoCompleteTextView>(R.id.newPassword).text.toString().trim()
        val newConfirmPassword = requireView().findViewById<AutoCompleteTextView>(R.id.confirmNewPassword).text.toString().trim()
        // cancel adds up across every check, so all invalid fields show errors after one tap, not
        // just the first.
        var cancel = false
        var focusView: View? = null

        // Check for a valid password confirmation.
        if (TextUtils.isEmpty(newConfirmPassword)) {
            // The else-if chain gives the confirmation field at most one message: empty, then
            // invalid length, then mismatch. The mismatch is only checked when the confirmation
            // passes the length check.
            requireView().findViewById<CustomTextInputLayout>(R.id.confirmNewPasswordInputLayout).error = getString(R.string.error_field_required)
            focusView = requireView().findViewById(R.id.confirmNewPassword)
            cancel = true
        } else if (!isLengthValid(newConfirmPassword)) {
            requireView().findViewById<CustomTextInputLayout>(R.id.confirmNewPasswordInputLayout).error = getString(R.string.error_invalid_password)
            focusView = requireView().findViewById(R.id.confirmNewPassword)
            cancel = true
        } else if(newPassword != newConfirmPassword) {
            requireView().findViewById<CustomTextInputLayout>(R.id.confirmNewPasswordInputLayout).error = getString(R.string.error_password_unmatch)
            focusView = requireView().findViewById(R.id.confirmNewPassword)
            cancel = true
        }

        // Check for a valid new password.
        if (TextUtils.isEmpty(newPassword)) {
            // New password runs after confirmation and overwrites focusView, so the new password
            // field gets focus over the confirmation when both fail.
            requireView().findViewById<CustomTextInputLayout>(R.id.newPasswordInputLayout).error = getString(R.string.error_field_required)
            focusView = requireView().findViewById(R.id.newPassword)
            cancel = true
        } else if (!isLengthValid(newPassword)) {
            requireView().findViewById<CustomTextInputLayout>(R.id.newPasswordInputLayout).error = getString(R.string.error_invalid_password)
            focusView = requireView().findViewById(R.id.newPassword)
            cancel = true
        }

        // Check for a valid old password.
        if (TextUtils.isEmpty(oldPassword)) {
            // Old password is checked last, so its field gets focus over both others. If all three
            // are empty, focus goes to the old password field.
            requireView().findViewById<CustomTextInputLayout>(R.id.oldPasswordInputLayout).error = getString(R.string.error_field_required)
            focusView = oldPasswordEditText
            cancel = true
        } else if (!isLengthValid(oldPassword, true)) {
            // The old password check passes true as the second argument to isLengthValid and uses
            // its own message, unlike the two new-password checks.
            requireView().findViewById<CustomTextInputLayout>(R.id.oldPasswordInputLayout).error = getString(R.string.error_invalid_password_login)
            focusView = oldPasswordEditText
            cancel = true
        }


        if (cancel) {
            // There was an error; don't submit and focus the first
            // form field with an error.
            focusView?.requestFocus()
        } else {
            // Only the old and new values are passed on. The confirmation was used only for the
            // match check above.
            presenter.openVerification(oldPassword, newPassword)
        }
    }

    /**
     * Binds view elements and attaches listeners.
     */
    private fun bindViews(view: View) {
        val oldPasswordEditText = view.findViewById<AutoCompleteTextView>(R.id.oldPassword)
        val oldPasswordTextView = view.findViewById<CustomTextInputLayout>(R.id.oldPasswordInputLayout)
        // Each field clears its own layout's error when its text changes, so a message stays only
        // until the user edits that field.
        oldPasswordEditText.clearErrorOnTextChange(oldPasswordTextView)

        val newPasswordEditText = view.findViewById<AutoCompleteTextView>(R.id.newPassword)
        val newPasswordTextView = view.findViewById<CustomTextInputLayout>(R.id.newPasswordInputLayout)
        newPasswordEditText.clearErrorOnTextChange(newPasswordTextView)

        val confirmPasswordEditText = view.findViewById<AutoCompleteTextView>(R.id.confirmNewPassword)
        val confirmPasswordTextView = view.findViewById<CustomTextInputLayout>(R.id.confirmNewPasswordInputLayout)
        confirmPasswordEditText.clearErrorOnTextChange(confirmPasswordTextView)
        // The function reference sends button taps through onSubmitClick, which ignores the
        // clicked view and runs the same submit as the menu.
        view.findViewById<Button>(R.id.password_button).setOnClickListener(::onSubmitClick)
    }

    private fun onSubmitClick(view: View) {
        submitPasswordChange()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Listeners are attached right after inflation, so the form works as soon as the view is
        // shown.
        return inflater.inflate(R.layout.fragment_password, container, false).also {
            bindViews(it)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId) {
            R.id.item_save ->{
                submitPasswordChange()
            }
        }
        // Returns true for every item, so all menu selections are handled here, not only
        // item_save.
        return true
    }

    override val state: ErrorView get() {
        // The fragment is its own state object, and that is how the presenter reaches showError
        // and showRetry.
        return this
    }

    override fun showError(error: Throwable) {
        // A throwable with no message shows an empty message body under the error title.
        AlertDialogBuilder(requireContext())
            .setCancelable(false)
            .setMessageText(error.message ?: "")
            .setTitleRes(R.string.error)
            .setHideNegativeButton(true)
            .setNegativeButtonRes(R.string.ok, null)
            .create().show()
    }

    override fun showRetry() {
        // Despite the method name, this shows the password update success message with the success
        // title.
        AlertDialogBuilder(requireContext())
            .setCancelable(false)
            .setMessageRes(R.string.password_update_success)
            .setTitleRes(R.string.success)
            .setHideNegativeButton(true)
            .setNegativeButtonRes(R.string.ok, null)
            .create().show()
    }

}
