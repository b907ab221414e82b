package com.belvorix.hive.app.onboard

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.AutoCompleteTextView
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import com.belvorix.hive.app.widgets.AlertDialogBuilder
import com.belvorix.hive.app.widgets.CustomTextInputLayout
import com.belvorix.hive.mvp.scene.ForgotPasswordListener
import com.belvorix.hive.mvp.scene.ForgotPasswordView
import com.belvorix.hive.util.BaseMvpActivity
import com.belvorix.hive.util.isValidEmail
import com.hivereactnative.R

/**
 * Asks for the account's email and has ForgotPasswordPresenter send the reset email; once it is
 * sent, a message names the address and closing it returns to the login screen.
 */
class ForgotPasswordActivity : BaseMvpActivity<ForgotPasswordView, ForgotPasswordListener>(), ForgotPasswordView {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forgot_password)

        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { onBackPressed() }
        findViewById<Button>(R.id.sendButton).setOnClickListener { attemptReset() }
        findViewById<AutoCompleteTextView>(R.id.email).setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                attemptReset()
            }
            // Returning false leaves the Done action unconsumed, so the keyboard's default Done
            // handling still runs.
            false
        }
    }

    override fun getState(): ForgotPasswordView = this

    private fun attemptReset() {
        val inputLayout = findViewById<CustomTextInputLayout>(R.id.emailInputLayout)
        // Cleared first so a corrected entry drops the old message.
        inputLayout.error = null
        val email = findViewById<AutoCompleteTextView>(R.id.email).text.toString().trim()
        when {
            email.isEmpty() -> inputLayout.error = getString(R.string.error_field_required)
            !isValidEmail(email) -> inputLayout.error = getString(R.string.error_invalid_email)
            else -> {
                presenter.sendResetEmail(email)
                // A valid address leaves focus where it is.
                return
            }
        }
        // Reached only after an error, so the cursor lands in the field to fix.
        findViewById<View>(R.id.email).requestFocus()
    }

    /**
     * Called (as showResetEmailSent) with the address the reset email went to.
     */
    override fun showPinError(message: String) {
        // It cannot be cancelled, so only OK closes it, and any dismissal finishes this screen.
        AlertDialogBuilder(this)
            .setCancelable(false)
            .setTitleRes(R.string.success)
            .setMessageText(getString(R.string.reset_email_sent, message))
            .setPositiveButtonRes(R.string.ok, null)
            .setOnDismissListener { finish() }
            .create().show()
    }
}
