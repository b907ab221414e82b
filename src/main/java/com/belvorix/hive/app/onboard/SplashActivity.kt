package com.belvorix.hive.app.onboard

import android.content.Intent
import android.os.Bundle
import com.belvorix.hive.app.home.MainActivity
import com.belvorix.hive.mvp.scene.SplashContract
import com.belvorix.hive.mvp.scene.SplashView
import com.belvorix.hive.util.BaseMvpActivity
import com.hivereactnative.R

/**
 * The launcher screen: it shows the logo while SplashPresenter decides where to go (main screen
 * when logged in, the language screen until a language was chosen, otherwise the landing screen).
 * Each route replaces this screen, so Back never returns to it.
 */
class SplashActivity : BaseMvpActivity<SplashView, SplashContract>(), SplashView {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
    }

    override fun getState(): SplashView = this

    override fun openMainScreen() {
        val intent = Intent(this, MainActivity::class.java)
        // Clearing the task leaves the main screen as its only activity, so Back from it leaves
        // the app instead of reaching onboarding screens.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        finish()
    }

    override fun openLanguageScreen() {
        startActivity(Intent(this, ChooseLanguageActivity::class.java))
        // Finished after each start so this screen leaves the back stack.
        finish()
    }

    override fun openLoginScreen() {
        startActivity(Intent(this, LandingActivity::class.java))
        finish()
    }

    // SplashView's other names: the dialog, and the routes for a failed or successful start.
    override fun hideDialog() {
        hideLoading()
    }

    /**
     * A failed start falls back to the landing screen.
     */
    override fun showFailure() {
        openLoginScreen()
    }

    override fun showSuccess() {
        openMainScreen()
    }
}
