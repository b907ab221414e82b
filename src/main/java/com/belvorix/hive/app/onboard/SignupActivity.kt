/*
 * Runs the registration form. initViews wires each field, the country picker and the signup
 * button, and attemptSignup checks the fields before passing them to presenter.signup. The chosen
 * country is kept on the presenter as selectedCountry. setSelectedCountry stores it there and
 * shows its name in the country field. navigateToIntro, also reached through acceptTerms, opens
 * the intro screen as a fresh task.
 */
package com.belvorix.hive.app.onboard

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.belvorix.hive.app.widgets.CustomTextInputLayout
import com.belvorix.hive.ResourceIds
import com.belvorix.hive.core.uimodel.CodeName
import com.belvorix.hive.util.BaseMvpActivity
import com.belvorix.hive.util.isLengthValid
import com.belvorix.hive.util.isValidEmail
import com.belvorix.hive.util.clearErrorOnTextChange
import com.belvorix.hive.mvp.scene.RegisterScene
import com.belvorix.hive.mvp.scene.RegisterView
import com.google.android.material.textfield.TextInputLayout
import com.hivereactnative.R

class SignupActivity : BaseMvpActivity<RegisterScene, RegisterView>(), RegisterScene, Navigable {

    private fun attemptSignup() {
        // Reset errors
        findViewById<CustomTextInputLayout>(ResourceIds.emailInputLayout).error = null
        findViewById<CustomTextInputLayout>(ResourceIds.nameInputLayout).error = null
        findViewById<CustomTextInputLayout>(ResourceIds.phoneInputLayout).error = null
        findViewById<CustomTextInputLayout>(ResourceIds.addressInputLayout).error = null
        findViewById<CustomTextInputLayout>(ResourceIds.passwordInputLayout).error = null


        // Store values at the time of the signup attempt.
        val email = findViewById<AutoCompleteTextView>(ResourceIds.email).text.toString().trim()
        // Passwords are not trimmed, so spaces count as characters both for the length check and
        // for matching the confirmation.
        val password = findViewById<AutoCompleteTextView>(ResourceIds.password).text.toString()
        val passwordConfirmation = findViewById<AutoCompleteTextView>(ResourceIds.passwordConfirmation).text.toString()
        val name = findViewById<AutoCompleteTextView>(ResourceIds.name).text.toString().trim()
        val address = findViewById<AutoCompleteTextView>(ResourceIds.address).text.toString().trim()
        val phone = findViewById<AutoCompleteTextView>(ResourceIds.phone).text.toString().trim()
        // Read from the presenter, where setSelectedCountry stores it; null means no country has
        // been picked.
        val country = presenter.selectedCountry
        val referral = findViewById<AutoCompleteTextView>(ResourceIds.referral).text.toString().trim()

        // All checks run every time, so each invalid field shows its error. Focus goes to the last
        // failing check in the order country, address, phone, password, email, name. With phone
        // and email both empty, the email field is focused, and an empty name always takes focus.
        var cancel = false
        var focus: View? = null

        // Check for a selected country
        when {
            country == null -> {
                findViewById<TextInputLayout>(ResourceIds.countryInputLayout).error = getString(R.string.error_field_required)
                focus = findViewById<AutoCompleteTextView>(ResourceIds.country)
                cancel = true
            }
        }

        if (TextUtils.isEmpty(address)) {
            findViewById<CustomTextInputLayout>(ResourceIds.addressInputLayout).error = getString(R.string.error_field_required)
            focus = findViewById<AutoCompleteTextView>(ResourceIds.address)
            cancel = true
        }

        if (TextUtils.isEmpty(phone)) {
            findViewById<CustomTextInputLayout>(ResourceIds.phoneInputLayout).error = getString(R.string.error_field_required)
            focus = findViewById<AutoCompleteTextView>(ResourceIds.phone)
            cancel = true
        }

        // Check for a valid password
        when {
            password.isEmpty() -> {
                findViewById<CustomTextInputLayout>(ResourceIds.passwordInputLayout).error = getString(R.string.error_field_required)
                focus = findViewById<AutoCompleteTextView>(ResourceIds.password)
                cancel = true
            }
            !isLengthValid(password) -> {
                findViewById<CustomTextInputLayout>(ResourceIds.passwordInputLayout).error = getString(R.string.error_invalid_password)
                focus = findViewById<AutoCompleteTextView>(ResourceIds.password)
                cancel = true
            }
            // Checked only when the password is present and of valid length. A mismatch is
            // reported on the password layout, not on the confirmation field.
            passwordConfirmation != password -> {
                findViewById<CustomTextInputLayout>(ResourceIds.passwordInputLayout).error = getString(R.string.error_password_unmatch)
                focus = findViewById<AutoCompleteTextView>(ResourceIds.password)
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

        if (TextUtils.isEmpty(name)) {
            findViewById<CustomTextInputLayout>(ResourceIds.nameInputLayout).error = getString(R.string.error_field_required)
            focus = findViewById<AutoCompleteTextView>(ResourceIds.name)
            cancel = true
        }

        if (cancel) {
            focus?.requestFocus()
        } else {
            // country is non-null here because a null country sets cancel, so the !! cannot throw
            // on this path.
            presenter.signup(name, email, phone, address, country?.code!!, password, referral)
        }
    }

    private fun initViews() {
        findViewById<Button>(ResourceIds.signupButton).setOnClickListener { attemptSignup()}
        findViewById<AutoCompleteTextView>(ResourceIds.name).clearErrorOnTextChange(findViewById<CustomTextInputLayout>(ResourceIds.nameInputLayout))
        findViewById<AutoCompleteTextView>(ResourceIds.email).clearErrorOnTextChange(findViewById<CustomTextInputLayout>(ResourceIds.emailInputLayout))
        findViewById<AutoCompleteTextView>(ResourceIds.phone).clearErrorOnTextChange(findViewById<CustomTextInputLayout>(ResourceIds.phoneInputLayout))
        findViewById<AutoCompleteTextView>(ResourceIds.address).clearErrorOnTextChange(findViewById<CustomTextInputLayout>(ResourceIds.addressInputLayout))
        findViewById<AutoCompleteTextView>(ResourceIds.password).clearErrorOnTextChange(findViewById<CustomTextInputLayout>(ResourceIds.passwordInputLayout))
        findViewById<Toolbar>(ResourceIds.toolbar).setNavigationOnClickListener { onBackPressed() }
        // LinkMovementMethod makes links inside the terms text respond to taps.
        findViewById<TextView>(ResourceIds.termsAndConditions).isClickable = true
        findViewById<TextView>(ResourceIds.termsAndConditions).movementMethod = LinkMovementMethod.getInstance()

        findViewById<AutoCompleteTextView>(ResourceIds.country).setOnClickListener {
            // The picker is given the current selection, which is null before any choice.
            ChooseCountryFragment.newInstance(presenter.selectedCountry).show(supportFragmentManager, ChooseCountryFragment::class.java.name)
        }

        // Puts a drop-down arrow on the right of the country field; the other three drawable slots
        // are left empty.
        findViewById<AutoCompleteTextView>(ResourceIds.country).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_drop_down, 0)
    }

    override fun navigateToIntro() {
        val intent = Intent(this, IntroActivity::class.java)
        // set the new task and clear flags
        intent.apply {
            // NEW_TASK with CLEAR_TASK empties the back stack, so the intro screen becomes its
            // root and Back cannot return to signup.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        startActivity(intent)
        finish()
    }

    /**
     * Stores the country on the presenter even when null. Only a non-null country updates the text
     * and clears the required-field error that attemptSignup set; a null leaves the old text and
     * any error in place.
     */
    override fun setSelectedCountry(country: CodeName?) {
        presenter.selectedCountry = country
        country?.let {
            findViewById<AutoCompleteTextView>(ResourceIds.country).setText(country.name)
            findViewById<TextInputLayout>(ResourceIds.countryInputLayout).error = null
            findViewById<TextInputLayout>(ResourceIds.countryInputLayout).isErrorEnabled = false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_signup)
        initViews()
    }

    override fun getMvpView(): RegisterScene {
        return this
    }

    /**
     * Both scene accessors give the presenter this activity.
     */
    override fun getState(): RegisterScene = getMvpView()

    // RegisterScene's other name for navigateToIntro.
    override fun acceptTerms() {
        navigateToIntro()
    }
}
