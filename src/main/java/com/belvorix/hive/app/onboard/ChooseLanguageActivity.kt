package com.belvorix.hive.app.onboard

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import com.belvorix.hive.analytics.LanguageSelectionManager
import com.belvorix.hive.mvp.scene.LanguageScene
import com.belvorix.hive.mvp.scene.LanguageView
import com.belvorix.hive.util.BaseMvpActivity
import com.hivereactnative.R
import javax.inject.Inject

/**
 * The first-run language screen. The language field opens the language sheet (which recreates
 * this screen in the new language); Continue stores the shown language as chosen and goes on to
 * the landing screen, or, when opened from onboarding or settings, back to the screen that opened
 * it. Extras: LanguagePresenter's FROM_ONBOARDING and IN_SETTINGS.
 */
class ChooseLanguageActivity : BaseMvpActivity<LanguageScene, LanguageView>(), LanguageScene {

    @Inject
    lateinit var languageSelectionManager: LanguageSelectionManager

    /**
     * Stays false until the presenter reports the flags, so Continue then opens the landing
     * screen.
     */
    private var returnToCaller = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_choose_language)
        // Read before onStart, where the presenter is attached and reports the flags.
        presenter.readArguments(intent.extras)

        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { onBackPressed() }
        findViewById<AutoCompleteTextView>(R.id.language).setOnClickListener {
            // Tagged with the class name so the sheet can be found again in the fragment manager.
            ChooseLanguageFragment.newInstance().show(supportFragmentManager, ChooseLanguageFragment::class.java.name)
        }
        findViewById<Button>(R.id.continueButton).setOnClickListener { onContinueClicked() }
    }

    override fun onResume() {
        super.onResume()
        // Set on every resume rather than once in onCreate, so the field always shows the stored
        // language when the screen comes back.
        findViewById<AutoCompleteTextView>(R.id.language).setText(languageSelectionManager.currentLanguage())
    }

    override fun getState(): LanguageScene = this

    /**
     * fromOnboarding / inSettings: opened from another screen, so the toolbar offers Back and
     * Continue returns there instead of opening the landing screen.
     */
    override fun setOfferVisibility(offersAvailable: Boolean, isVisible: Boolean) {
        // Either flag means another screen opened this one.
        returnToCaller = offersAvailable || isVisible
        findViewById<Toolbar>(R.id.toolbar).visibility = if (returnToCaller) View.VISIBLE else View.GONE
    }

    private fun onContinueClicked() {
        // Applying the current index stores it and marks the language as chosen, so the splash
        // screen goes straight to the landing screen next time.
        languageSelectionManager.applyLanguage(languageSelectionManager.currentLanguageIndex()) {
            // Only finishing returns to the opener without stacking a new landing screen on top.
            if (returnToCaller) {
                finish()
            } else {
                startActivity(Intent(this, LandingActivity::class.java))
                // Finished after the landing screen starts, so Back from there does not return
                // here.
                finish()
            }
        }
    }
}
