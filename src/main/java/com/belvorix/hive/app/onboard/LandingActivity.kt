/*
 * Runs the signup landing screen: it wires the form, the intro pager and the language and "how did
 * you find us" pickers, and turns a valid form into a signup call on the presenter. The reasons
 * picker keeps its state in signupFindList and otherReason. onCreate seeds that list from two
 * parallel string arrays, a fragment result under "find_signup" replaces both fields, and
 * refreshSignupReasonText renders them into the text field. attemptSignup checks the password, the
 * email and the terms checkbox, then calls presenter.signup either directly or after getting a
 * reCAPTCHA token through SafetyNet, depending on a remote flag. Most SignUpScene callbacks at the
 * end simply forward to the screen's own actions.
 */
package com.belvorix.hive.app.onboard

import android.content.Intent
import android.content.SharedPreferences
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.util.DisplayMetrics
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.viewpager.widget.ViewPager
import com.belvorix.hive.ResourceIds
import com.belvorix.hive.app.widgets.CustomTextInputLayout
import com.belvorix.hive.app.widgets.LandingPagerAdapter
import com.belvorix.hive.core.uimodel.SignupFind
import com.belvorix.hive.analytics.LanguageSelectionManager
import com.belvorix.hive.analytics.RemoteConfigManager
import com.belvorix.hive.ui.connection.ConnectionMonitor as ConnectivityModels
import com.belvorix.hive.account.presenter.LanguagePresenter
import com.belvorix.hive.mvp.ProgressState
import com.belvorix.hive.mvp.scene.SignUpScene
import com.belvorix.hive.mvp.scene.SignUpView
import com.belvorix.hive.util.BaseMvpActivity
import com.belvorix.hive.util.isLengthValid
import com.belvorix.hive.util.isValidEmail
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.safetynet.SafetyNet
import com.google.gson.Gson
import com.hivereactnative.R
import java.util.Locale
import javax.inject.Inject

/**
 * The activity is its own SignUpScene, because getState returns this, so every scene call from the
 * presenter lands on the methods below.
 */
class LandingActivity : BaseMvpActivity<SignUpScene, SignUpView>(), SignUpScene {

    @Inject
    lateinit var languageSelectionManager: LanguageSelectionManager
    @Inject
    lateinit var sharedPreferences: SharedPreferences
    @Inject
    lateinit var announcementManager: RemoteConfigManager

    /**
     * Holds one entry per key/value pair, in array order. Order matters: attemptSignup reads the
     * English array at the same index, and the last entry is treated as the free-text option.
     */
    private var signupFindList: ArrayList<SignupFind> = ArrayList<SignupFind>()
    /**
     * Holds the user's own wording for the last reason. Empty means there is none, and both the
     * displayed text and the signup payload then use only the stock labels.
     */
    private var otherReason: String = ""

    override fun openIntro() {
        val intent = Intent(this, IntroActivity::class.java)
        // Clearing the task removes this screen and everything under it, so Back from the intro
        // cannot return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtras(LanguagePresenter.createBundle(true))
        startActivity(intent)
        finish()
    }

    override fun showSignupFindDialog() {
        // Shows ChooseLanguageFragment, tagged with its class name in the fragment manager.
        val dialog = ChooseLanguageFragment.newInstance()
        dialog.show(supportFragmentManager, ChooseLanguageFragment::class.java.name)
    }

    override fun showSelectedLanguage(selectedLanguage: String) {
        findViewById<AutoCompleteTextView>(ResourceIds.language).setText(selectedLanguage)
    }

    override fun onSignupReasonsSelected(signupReasonList: Array<String>, otherCustomText: String) {
        // Builds the dialog from the activity's own state: signupFindList serialized to JSON by
        // Gson plus the current otherReason. Reopening the dialog therefore shows the earlier
        // choices.
        val signupJson = Gson().toJson(signupFindList)
        val dialog = HowDidYouFindFragment.newInstance(signupJson, otherReason)
        dialog.show(supportFragmentManager, HowDidYouFindFragment::class.java.name)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every result goes to the presenter first, then to the base class.
        presenter.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_landing)

        // On dialog finish listener
        supportFragmentManager.setFragmentResultListener("find_signup", this) { requestKey, bundle ->
            // Retrieve and handle signup reasons
            signupFindList = bundle.getSerializable("find_signup_result") as ArrayList<SignupFind>
            // A missing string becomes empty, which turns off the free-text substitution in both
            // refreshSignupReasonText and attemptSignup.
            otherReason = bundle.getString("other_reason_string") ?: ""
            // Redraws the field so the new choices show at once.
            refreshSignupReasonText()
        }

        findViewById<View>(ResourceIds.log_in_button).setOnClickListener { openLogin() }
        findViewById<View>(ResourceIds.new_signup_button).setOnClickListener { attemptSignup() }

        // The referral field stays hidden until asked for. The button removes itself and reveals
        // the input, and nothing on this screen hides it again.
        findViewById<View>(ResourceIds.referral_button)
            .setOnClickListener { view ->
                view.visibility = View.GONE
                findViewById<View>(ResourceIds.referral_input_layout).visibility = View.VISIBLE
            }
        findViewById<TextView>(ResourceIds.checkbox_tos_summary).isClickable = true
        // LinkMovementMethod makes links inside the terms summary text tappable.
        findViewById<TextView>(ResourceIds.checkbox_tos_summary).movementMethod =
            LinkMovementMethod.getInstance()

        val adapter = LandingPagerAdapter(this)
        val viewPager = findViewById<ViewPager>(ResourceIds.pager)
        viewPager.adapter = adapter
        viewPager.addOnPageChangeListener(
            object : ViewPager.OnPageChangeListener {
                override fun onPageSelected(position: Int) {
                    // Keeps the radio indicator in step with the pager: page N checks the Nth
                    // child of the group, so the group needs at least as many children as the
                    // adapter has pages.
                    findViewById<RadioGroup>(ResourceIds.radioGroup)
                        .check(
                            findViewById<RadioGroup>(ResourceIds.radioGroup)
                                .getChildAt(position)
                                .getId()
                        )
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

                override fun onPageScrollStateChanged(position: Int) {}
            }
        )
        // Any change to the box, whether checked or unchecked, hides the terms error that
        // attemptSignup may have shown.
        findViewById<AppCompatCheckBox>(ResourceIds.checkbox_tos).setOnCheckedChangeListener { buttonView, isChecked
            ->
            findViewById<View>(ResourceIds.checkbox_tos_error).setVisibility(View.GONE)
        }
        // This layout is not present in every layout variant
        findViewById<LinearLayout?>(ResourceIds.social_login_layout)?.setOnClickListener {
            presenter.startSocialLogin(this)
        }
        findViewById<AutoCompleteTextView>(ResourceIds.language).setOnClickListener {
            presenter.onLanguageClicked()
        }

        findViewById<AutoCompleteTextView>(ResourceIds.signup_find_edittext).setOnClickListener {
            presenter.onSignupFindClicked()
        }
        // Both arrays are read in the current locale and paired by position. The values are the
        // labels the user sees.
        val signupValues = resources.getStringArray(R.array.signup_find_array_values)
        val signupKeys = resources.getStringArray(R.array.signup_find_array_keys)
        // zip stops at the shorter array, so an unpaired key or value is dropped. Every entry
        // starts unselected.
        signupKeys.zip(signupValues) { key, value -> signupFindList.add(SignupFind(key, value, false)) }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        // Runs after the framework has restored view state, so the hints and texts set here take
        // the place of whatever was restored.
        super.onRestoreInstanceState(savedInstanceState)
        findViewById<CustomTextInputLayout>(ResourceIds.language_input_layout).setHint(R.string.select_language)
        findViewById<CustomTextInputLayout>(ResourceIds.email_input_layout).setHint(R.string.prompt_email)
        findViewById<CustomTextInputLayout>(ResourceIds.password_input_layout).setHint(R.string.prompt_password)
        findViewById<CustomTextInputLayout>(ResourceIds.signup_find_input_layout).setHint(R.string.how_did_you_find_us)
        findViewById<AutoCompleteTextView>(ResourceIds.language).setText(languageSelectionManager.getSelectedLanguage())
        refreshSignupReasonText()
    }

    override fun refreshSignupReasonText() {
        // joinToString separates with ", ". For example, entries A (selected), B and C (selected)
        // give "A, C".
        val selectSignupFindValues =
            signupFindList.filter { it.isSelected }.map { it.value }.joinToString()

        val signupFindText =
            if (otherReason.isNotEmpty())
                // Swaps the last entry's label for the free text. For example, selected labels
                // "Friend, Other" with otherReason "Podcast" display as "Friend, Podcast".
                selectSignupFindValues.replace(signupFindList.last().value, otherReason)
            else selectSignupFindValues
        findViewById<AutoCompleteTextView>(ResourceIds.signup_find_edittext).setText(signupFindText)
    }

    override fun restartActivity() {
        // recreate rebuilds the activity, so onCreate runs again with a fresh signupFindList.
        recreate()
    }

    override fun getHostActivity() = this

    private fun attemptSignup() {
        // Reset errors.
        findViewById<CustomTextInputLayout>(ResourceIds.email_input_layout).setError(null)
        findViewById<CustomTextInputLayout>(ResourceIds.password_input_layout).setError(null)

        // Email and referral are trimmed, while the password is kept exactly as typed.
        val email = findViewById<AutoCompleteTextView>(ResourceIds.email).text.toString().trim()
        val password = findViewById<AutoCompleteTextView>(ResourceIds.password).getText().toString()
        val referralToken = findViewById<AutoCompleteTextView>(ResourceIds.referral_edittext).getText().toString().trim()

        val signupReasons = ArrayList<String>()
        // Reasons are sent with the English labels whatever the display language, matched to
        // signupFindList by index.
        val localizedStrArray = getLocalizedStringArray("en", R.array.signup_find_array_values)

        signupFindList.forEachIndexed { index, signupFind ->
            if (signupFind.isSelected)
                signupReasons.add(localizedStrArray[index])
        }

        // For example, with a list Friend, Other where Other is selected and otherReason is
        // "Podcast", the sent list is ["Friend", "Podcast"] instead of the English "Other".
        if (otherReason.isNotEmpty() && signupFindList.lastOrNull()?.isSelected == true)
            // Mirrors the display rule: when the free-text entry is selected, it is the last
            // selected reason and is replaced by the user's own words.
            signupReasons[signupReasons.lastIndex] = otherReason

        // Every check runs before the decision, so each invalid field shows its error at the same
        // time. The password is checked before the email, so when both fail, focus ends on the
        // email field.
        var cancel = false
        var focusView: View? = null

        // Check for a valid password.
        if (TextUtils.isEmpty(password)) {
            findViewById<CustomTextInputLayout>(ResourceIds.password_input_layout).setError(getString(R.string.error_field_required))
            focusView = findViewById<AutoCompleteTextView>(ResourceIds.password)
            cancel = true
        } else if (!isLengthValid(password)) {
            findViewById<CustomTextInputLayout>(ResourceIds.password_input_layout).setError(getString(R.string.error_invalid_password))
            focusView = findViewById<AutoCompleteTextView>(ResourceIds.password)
            cancel = true
        }

        if (TextUtils.isEmpty(email)) {
            findViewById<CustomTextInputLayout>(ResourceIds.email_input_layout).setError(getString(R.string.error_field_required))
            focusView = findViewById<AutoCompleteTextView>(ResourceIds.email)
            cancel = true
        } else if (!isValidEmail(email)) {
            findViewById<CustomTextInputLayout>(ResourceIds.email_input_layout).setError(getString(R.string.error_invalid_email))
            focusView = findViewById<AutoCompleteTextView>(ResourceIds.email)
            cancel = true
        }

        val checkBoxTos = findViewById<AppCompatCheckBox>(ResourceIds.checkbox_tos)
        // The terms check sets cancel but not focusView, so when it is the only failure, no field
        // is focused.
        if (!checkBoxTos.isChecked) {
            findViewById<View>(ResourceIds.checkbox_tos_error).setVisibility(View.VISIBLE)
            cancel = true
        }

        if (cancel) {
            // There was an error; don't attempt signup and focus the
            // form field with an error, if any.
            focusView?.requestFocus()
        } else {
            // Remote config decides whether a reCAPTCHA token is needed. Without one, signup is
            // sent with an empty token string.
            if (announcementManager.isSignupRecaptchaEnabled()) {
                verifyRecaptchaAndSignup(email, password, referralToken, signupReasons)
            } else presenter.signup(email, password, referralToken, "", signupReasons)
        }
    }

    // Reads a string array in the given language, then restores the previous locale.
    private fun getLocalizedStringArray(languageCode: String, resId: Int): Array<String> {
        val conf: Configuration = resources.configuration
        // Keeps the current locale so it can be put back and pushed through updateConfiguration
        // once the array has been read.
        val saveLocale: Locale = conf.locale

        val conf2: Configuration = resources.configuration
        conf2.locale = Locale(languageCode)
        val metrics: DisplayMetrics = DisplayMetrics()
        // A separate Resources built on the same assets, with a default DisplayMetrics and the
        // requested locale, resolves the array in that language.
        val res2: Resources = Resources(assets, metrics, conf2)
        val strings = res2.getStringArray(resId)

        conf.locale = saveLocale
        resources.updateConfiguration(conf, null)
        return strings
    }

    private fun openLogin() {
        // Starts login on top of this screen without finishing it, so Back returns here.
        val intent = Intent(this, LoginActivity::class.java)
        startActivity(intent)
    }

    private fun showUnknownServerError() {
        // Shows an alert with an unknown connection state. It is used on every reCAPTCHA failure
        // path.
        ProgressState(ProgressState.DialogType.ALERT).apply {
            setTitleRes(R.string.error)
            setMessageRes(R.string.error_unknown_server)
            setConnectionState(ConnectivityModels.ConnectionState.UNKNOWN)
            showProgressState(this)
        }
    }

    private fun verifyRecaptchaAndSignup(
        email: String,
        password: String,
        referralToken: String,
        signupReasons: ArrayList<String>
    ) {
        // Uses the site key from resources. Both listeners are bound to this activity, so their
        // callbacks are scoped to its lifecycle.
        val client = SafetyNet.getClient(this)
        client.verifyWithRecaptcha(
            getString(R.string.recaptcha_site_key)
        ).addOnSuccessListener(
            this)
        { response ->
            // Indicates communication with reCAPTCHA service was
            // successful.
            val userResponseToken = response.tokenResult
            // A null or empty token is handled like a failure, and no signup is sent.
            if (response.tokenResult?.isNotEmpty() == true) {
                presenter.signup(email, password, referralToken, userResponseToken, signupReasons)
            } else showUnknownServerError()
        }.addOnFailureListener(this) { e ->
            showUnknownServerError()
            // The error dialog is already showing at this point; the exception type only changes
            // what gets logged.
            if (e is ApiException) {
                // An error occurred when communicating with the
                // reCAPTCHA service. Refer to the status code to
                // handle the error appropriately.
                val statusCode = e.statusCode
                timber.log.Timber.d("Error: " + CommonStatusCodes.getStatusCodeString(statusCode))
            } else {
                // A different, unknown type of error occurred.
                timber.log.Timber.d("Error: " + e.message)
            }
        }

    }

    /**
     * The presenter reads the scene from here, which routes all scene calls to this activity.
     */
    override fun getState(): SignUpScene = this

    // SignUpScene's other names, each mapped to the landing screen's own action.
    override fun initViews() {
        refreshSignupReasonText()
    }

    override fun close() {
        finish()
    }

    override fun showSkip() {
        // Shows the same ChooseLanguageFragment as showSignupFindDialog.
        showSignupFindDialog()
    }

    override fun showPage(selectedValue: String) {
        // Puts the given value into the language field.
        showSelectedLanguage(selectedValue)
    }

    override fun completeOnboarding() {
        openIntro()
    }

    override fun showPermissionRationale(permission: Array<String>, name: String) {
        // Opens the reasons dialog, with the two arguments passed through as
        // onSignupReasonsSelected's parameters.
        onSignupReasonsSelected(permission, name)
    }

    override fun showIntro() {
        // Same as completeOnboarding: opens the intro and ends this task.
        openIntro()
    }

    override fun showNext() {
        refreshSignupReasonText()
    }
}
