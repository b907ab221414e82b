/*
 * Runs the email-and-password login screen. onCreate wires the form, and attemptLogin validates it
 * locally. Only a form that passes goes on to a reCAPTCHA check, whose token is sent with the
 * credentials to presenter.login. The presenter drives the rest through the LoginScene callbacks,
 * which open home, show the language picker or set the language text. Field errors appear on the
 * input layouts and clear as the user types, and the terms error hides whenever the checkbox
 * changes.
 */
package com.belvorix.hive.app.onboard

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.Toolbar
import com.belvorix.hive.app.home.MainActivity
import com.belvorix.hive.app.widgets.CustomTextInputLayout
import com.belvorix.hive.ResourceIds
import com.belvorix.hive.analytics.RemoteConfigManager
import com.belvorix.hive.analytics.LanguageSelectionManager
import com.belvorix.hive.mvp.scene.LoginPresenter
import com.belvorix.hive.mvp.scene.LoginScene
import com.belvorix.hive.util.BaseMvpActivity
import com.belvorix.hive.util.isLengthValid
import com.belvorix.hive.util.isValidEmail
import com.belvorix.hive.util.clearErrorOnTextChange
import com.belvorix.hive.mvp.ProgressState as AlertMessage
import com.belvorix.hive.ui.connection.ConnectionMonitor as AppError
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.safetynet.SafetyNet
import com.hivereactnative.R
import javax.inject.Inject

/**
 * A login screen that offers login via email/password.
 */
class LoginActivity : BaseMvpActivity<LoginScene, LoginPresenter>(), LoginScene {

    @Inject
    lateinit var languageSelectionHelper: RemoteConfigManager

    /**
     * Supplies the language name shown in the language field, both on creation and after state
     * restore.
     */
    @Inject
    lateinit var languageSelectionManager: LanguageSelectionManager


    /**
     * Attempts to sign in the account specified by the login form.
     * Errors will be presented if there are any
     */
    private fun attemptLogin() {
        // Reset errors
        findViewById<AutoCompleteTextView>(ResourceIds.email).error = null
        findViewById<EditText>(ResourceIds.password).error = null

        // Store values at the time of the login attempt.
        val email = findViewById<AutoCompleteTextView>(ResourceIds.email).text.toString().trim()
        // The password is trimmed too, so spaces around it are dropped before the checks and
        // before presenter.login.
        val password = findViewById<EditText>(ResourceIds.password).text.toString().trim()

        // Every check runs even after one fails, so all errors show at once. Focus ends on the
        // field of the last failing check: with both fields empty, the email field gets focus
        // because it is checked after the password.
        var cancel = false
        var focus: View? = null

        // Check for a valid password
        when {
            password.isEmpty() -> {
                findViewById<CustomTextInputLayout>(ResourceIds.passwordInputLayout).error = getString(R.string.error_field_required)
                focus = findViewById<EditText>(ResourceIds.password)
                cancel = true
            }
            !isLengthValid(password, true) -> {
                findViewById<CustomTextInputLayout>(ResourceIds.passwordInputLayout).error = getString(R.string.error_invalid_password_login)
                focus = findViewById<EditText>(ResourceIds.password)
                cancel = true
            }
        }

        // Check for a valid email
        when {
            email.isEmpty() -> {
                findViewById<CustomTextInputLayout>(ResourceIds.emailInputLayout).error = getString(R.string.error_field_required)
                focus = findViewById<AutoCompleteTextView>(ResourceIds.email)
                cancel = true
            }
            !isValidEmail(email) -> {
                findViewById<CustomTextInputLayout>(ResourceIds.emailInputLayout).error = getString(R.string.error_invalid_email)
                focus = findViewById<AutoCompleteTextView>(ResourceIds.email)
                cancel = true
            }
        }

        // The terms check shows its own error text but never sets focus. If only this check fails,
        // cancel is true, focus stays null and requestFocus is skipped.
        if(!findViewById<AppCompatCheckBox>(ResourceIds.termsCheckBox).isChecked){
            findViewById<TextView>(ResourceIds.termsError).visibility = View.VISIBLE
            cancel = true
        }

        if (cancel) {
            focus?.requestFocus()
        } else {
            // Only a form that passed every check reaches reCAPTCHA.
            verifyWithRecaptcha(email, password)
        }
    }


    private fun openForgotPassword() {
        val intent = Intent(this, ForgotPasswordActivity::class.java)
        startActivity(intent)
    }

    private fun showUnknownError() {
        // run returns its last expression, this, so breakdown is the configured alert built from
        // the aliased ProgressState and ConnectionMonitor types.
        val breakdown = AlertMessage(AlertMessage.DialogType.ALERT).run {
            title(R.string.error)
            message(R.string.error_unknown_server)
            errorType(AppError.ConnectionState.UNKNOWN)
            this
        }
        showAlert(breakdown)
    }


    private fun verifyWithRecaptcha(email: String, password: String) {
        val activity = this
        // Asks SafetyNet for a reCAPTCHA token using the site key resource. The listeners are
        // registered against this activity, so Play services removes them when the activity stops.
        SafetyNet.getClient(this)
            .verifyWithRecaptcha(getString(R.string.recaptcha_site_key))
            .addOnSuccessListener(this) { response ->
                // Indicates communication with reCAPTCHA service was
                // successful.
                val userResponseToken = response.tokenResult
                // A null token and an empty one both fail this test and lead to the unknown-error
                // alert instead of a login call.
                if (response.tokenResult?.isNotEmpty() == true) {
                    presenter.login(email, password, userResponseToken)
                } else {
                    // No token was returned
                    activity.showUnknownError()
                }
            }
            .addOnFailureListener(this) { e ->
                activity.showUnknownError()
                // The alert is shown for every failure; only the logged text differs, using the
                // status code name for ApiException and the message otherwise.
                if (e is ApiException) {
                    // An error occurred when communicating with the
                    // reCAPTCHA service; log its status code.
                    val statusCode = e.statusCode
                    timber.log.Timber.d("Error: ${CommonStatusCodes.getStatusCodeString(statusCode)}")
                } else {
                    // A different, unknown type of error occurred.
                    timber.log.Timber.d("Error: ${e.message}")
                }
            }
    }


    override fun setSelectedLanguage(selectedLanguage: String) {
        findViewById<AutoCompleteTextView>(ResourceIds.language).setText(selectedLanguage)
    }

    override fun showLanguageDialog(){
        // The fragment's class name serves as its tag in the fragment manager.
        ChooseLanguageFragment.newInstance().show(supportFragmentManager, ChooseLanguageFragment::class.java.name)
    }

    override fun navigateToHome() {
        timber.log.Timber.d("Show Home Scene")
        val intent = Intent(this, MainActivity::class.java)
        // Clearing the task removes the login screen and everything under it from the back stack,
        // so Back from home does not return here.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)

        // Set up the login form.
        findViewById<EditText>(ResourceIds.password).setOnEditorActionListener { _, id, _ ->
            when (id) {
                // IME_NULL is the action id reported for the Enter key of a hardware keyboard.
                EditorInfo.IME_NULL, EditorInfo.IME_ACTION_DONE -> {
                    attemptLogin()
                    return@setOnEditorActionListener true
                }
            }
            return@setOnEditorActionListener false
        }

        findViewById<Button>(ResourceIds.loginButton).setOnClickListener { attemptLogin() }

        findViewById<AutoCompleteTextView>(ResourceIds.email).clearErrorOnTextChange(findViewById<CustomTextInputLayout>(ResourceIds.emailInputLayout))
        findViewById<EditText>(ResourceIds.password).clearErrorOnTextChange(findViewById<CustomTextInputLayout>(ResourceIds.passwordInputLayout))
        findViewById<TextView>(ResourceIds.forgotPassword).setOnClickListener { openForgotPassword() }
        findViewById<Toolbar>(ResourceIds.toolbar).setNavigationOnClickListener { onBackPressed() }

        // Setting an editor action listener replaces the earlier one, so this is the one that
        // stays. It calls attemptLogin only on IME_ACTION_DONE and returns false, which lets the
        // keyboard's default action run as well.
        findViewById<EditText>(ResourceIds.password).setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                attemptLogin()
            }
            false
        }

        // Any change of the checkbox, to checked or unchecked, hides the terms error; attemptLogin
        // shows it again if the box is still unchecked.
        findViewById<AppCompatCheckBox>(ResourceIds.termsCheckBox).setOnCheckedChangeListener { _, _ -> findViewById<TextView>(ResourceIds.termsError).visibility = View.GONE }

        // Tapping passes the click to the presenter rather than opening the dialog here.
        findViewById<AutoCompleteTextView>(ResourceIds.language).setOnClickListener { presenter.onLanguageClicked() }
        findViewById<AutoCompleteTextView>(ResourceIds.language).setText(languageSelectionManager.currentLanguage())
    }


    override fun onRestoreInstanceState(savedInstanceState: Bundle)
    {
        // This runs after the framework restores view state, so the hints and language text set
        // here overwrite whatever was restored, keeping the field in step with currentLanguage().
        super.onRestoreInstanceState(savedInstanceState)
        findViewById<CustomTextInputLayout>(ResourceIds.languageInputLayout).setHint(R.string.select_language)
        findViewById<CustomTextInputLayout>(ResourceIds.emailInputLayout).setHint(R.string.prompt_email)
        findViewById<CustomTextInputLayout>(ResourceIds.passwordInputLayout).setHint(R.string.prompt_password)
        findViewById<AutoCompleteTextView>(ResourceIds.language).setText(languageSelectionManager.currentLanguage())
    }

    override fun getMvpView(): LoginScene {
        return this
    }

    /**
     * Both scene accessors give the presenter this activity.
     */
    override fun getState(): LoginScene = getMvpView()

    // LoginScene's other names, each mapped to the login screen's own action.
    override fun close() {
        finish()
    }

    override fun showRating(tag: String) {
        // The tag is written into the language field unchanged.
        setSelectedLanguage(tag)
    }

    override fun cancelReview() {
        showLanguageDialog()
    }

    override fun submitReview() {
        navigateToHome()
    }
}
