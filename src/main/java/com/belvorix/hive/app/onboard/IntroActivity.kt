package com.belvorix.hive.app.onboard

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.belvorix.hive.app.widgets.IntroPagerAdapter
import com.belvorix.hive.mvp.scene.LandingScene
import com.belvorix.hive.mvp.scene.LandingView
import com.belvorix.hive.util.BaseMvpActivity
import com.hivereactnative.R

/**
 * The intro after signing up: three slides, then the payout setup (PaypalActivity). Next moves to
 * the following slide and, on the last one, goes on; Skip goes on at once. The FROM_ONBOARDING
 * extra is passed on to the payout screen.
 */
class IntroActivity : BaseMvpActivity<LandingView, LandingScene>(), LandingView {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_intro)

        val pager = findViewById<ViewPager>(R.id.pager)
        pager.adapter = IntroPagerAdapter(this, PAGE_COUNT)
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                updateNextButton(position)
            }
        })
        // onPageSelected is not called for the starting page, so its label is set here, also after
        // a restore.
        updateNextButton(pager.currentItem)

        findViewById<Button>(R.id.nextButton).setOnClickListener {
            // With 3 pages, Next on pages 0 and 1 moves on. On page 2 it opens the payout setup.
            if (pager.currentItem < PAGE_COUNT - 1) {
                pager.currentItem = pager.currentItem + 1
            } else {
                openPayoutSetup()
            }
        }
        findViewById<TextView>(R.id.skipButton).setOnClickListener { openPayoutSetup() }
    }

    override fun getState(): LandingView = this

    private fun updateNextButton(position: Int) {
        findViewById<Button>(R.id.nextButton)
            .setText(if (position < PAGE_COUNT - 1) R.string.intro_next else R.string.intro_done)
    }

    private fun openPayoutSetup() {
        val intent = Intent(this, PaypalActivity::class.java)
        // Forwarded as false when this screen got no such extra.
        intent.putExtra(FROM_ONBOARDING, getIntent().getBooleanExtra(FROM_ONBOARDING, false))
        startActivity(intent)
        // Finished so Back from the payout setup does not return to the slides.
        finish()
    }

    companion object {
        /**
         * Both the adapter and the Next logic use it, so they always agree on the last page.
         */
        private const val PAGE_COUNT = 3

        /** The extra LanguagePresenter.createBundle and PaymentMethodPresenter read. */
        const val FROM_ONBOARDING = "FROM_ONBOARDING"
    }
}
