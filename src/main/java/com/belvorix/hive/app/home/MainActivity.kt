/*
 * Runs the app's main screen: a navigation drawer (or a fixed side panel when the isDrawerFixed
 * resource is true), a toolbar with a balance popup, and two tab strips, one for leaderboards and
 * one for settings, that choose which fragment fills navigation_container. A drawer pick goes
 * through onNavigationItemSelected, which records lastSelectedMenuId and calls a show method; each
 * show method sets the title, shows or hides the tab strips and passes a fragment class and tag to
 * replaceFragment. The presenter drives the screen through MainView callbacks such as bindProfile,
 * updatePaymentButtons, restoreLastScreen and showHomeOrLogin. It is also asked for login state,
 * refreshes, payments and updates. onCreate must set drawerFixed before setupViews runs, because
 * the icon and title code reads it.
 */
package com.belvorix.hive.app.home

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.belvorix.hive.ResourceIds
import com.belvorix.hive.app.onboard.LandingActivity
import com.belvorix.hive.app.widgets.AlertDialogBuilder
import com.belvorix.hive.core.uimodel.AnnouncementDetails
import com.belvorix.hive.entity.Profile
import com.belvorix.hive.presenter.LeaderboardPresenter
import com.belvorix.hive.presenter.Period
import com.belvorix.hive.analytics.LanguageSelectionManager
import com.belvorix.hive.analytics.RemoteConfigManager
import com.belvorix.hive.account.presenter.PaymentMethodPresenter
import com.belvorix.hive.base.utils.DeviceUtils
import com.belvorix.hive.feature.util.showToast
import com.belvorix.hive.app.home.MainPresenter
import com.belvorix.hive.app.home.MainView
import com.belvorix.hive.ui.contract.PaymentRequestView
import com.belvorix.hive.state.OnboardingState
import com.belvorix.hive.util.BaseMvpActivity
import com.belvorix.hive.contactus.ContactUsFragment
import com.belvorix.hive.contactus.DemographicInfoFragment
import com.belvorix.hive.util.hideKeyboard
import com.belvorix.hive.util.isOnlineNetwork
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.android.gms.security.ProviderInstaller
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import com.hivereactnative.R
import java.text.DecimalFormat
import javax.inject.Inject
import com.belvorix.hive.app.home.NotificationFragment as NotificationsFragment
import com.belvorix.hive.app.home.PasswordChangeFragment as PasswordFragment
import com.belvorix.hive.app.home.HomeDetailFragment as EmailSettingsFragment

/**
 * The activity is its own navigation, spinner, theme and jobs listener, so drawer picks, language
 * picks, theme choices and jobs-fetched events all arrive as overrides in this class.
 */
class MainActivity : BaseMvpActivity<PaymentRequestView, MainPresenter>(), MainView, NavigationView.OnNavigationItemSelectedListener,
    DrawerHost, RetryListener, AdapterView.OnItemSelectedListener, ThemeFragment.IThemeState, JobsFragment.Listener {

    /**
     * Read only in onStart, to decide between the forced-update dialog, the optional-update dialog
     * or neither.
     */
    @Inject lateinit var announcementManager: RemoteConfigManager

    @Inject lateinit var sharedPreferences: SharedPreferences

    /**
     * Gives the spinner its starting index and applies a new pick, with recreate passed as the
     * callback that rebuilds the screen.
     */
    @Inject lateinit var languageSelectionManager: LanguageSelectionManager

    /**
     * Set from the isDrawerFixed boolean resource in onCreate. When true, the hamburger icon is
     * removed, closeDrawer does nothing, the title goes into the toolbarTitle text view, and every
     * navigation pick refreshes the profile when online.
     */
    private var drawerFixed: Boolean = false

    /**
     * Built once by setupBalancePopup and stays null if toolbarBalanceLayout is missing, so every
     * use goes through a null-safe call.
     */
    private var balancePopup : PopupWindow? = null

    /**
     * replaceFragment sets this to true only when the new fragment is a JobsFragment;
     * enableAnnouncementMenu can also set it. onCreateOptionsMenu reads it after each
     * invalidateOptionsMenu.
     */
    private var announcementMenuVisible: Boolean = false

    /**
     * A value of -1 means nothing has been picked yet. onBackPressed treats -1 as "leave the
     * screen", like the home item for the current login state.
     */
    private var lastSelectedMenuId: Int = -1

    /**
     * Registered in onResume for the "email" action through LocalBroadcastManager and unregistered
     * in onPause, so it only reacts while the screen is resumed. Only an int extra "action" equal
     * to 1007 opens settings; a missing extra reads as -1 and is ignored.
     */
    private val announcementReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.let {
                val action = it.getIntExtra("action", -1)
                if (action == 1007) {
                    openSettingsTabFromReceiver()
                }
            }
        }
    }

    /**
     * Shows settings tab 5. Like the other settings screens, it hides the leaderboard tabs, shows
     * the settings tabs and uses the class simple name as the tag.
     */
    private fun showIdentityVerification() {
        setTitleRes(R.string.account_settings)
        findViewById<TabLayout>(ResourceIds.leaderboardTabs).visibility = View.GONE
        findViewById<TabLayout>(ResourceIds.settingsTabs).visibility = View.VISIBLE
        replaceFragment(IdentityVerificationFragment::class.java, null, IdentityVerificationFragment::class.java.simpleName)
    }

      /**
       * Unlike most screens, this one leaves leaderboardTabs alone; the drawer branch hides them
       * first. Checking drawer_jobs keeps the drawer highlight right when Jobs is reached from
       * restoreLastScreen or showHomeOrLogin.
       */
      private fun showJobs() {
        setTitleRes(R.string.jobs)
        showFragment(JobsFragment::class.java)
        findViewById<TabLayout>(ResourceIds.settingsTabs).visibility = View.GONE
        findViewById<NavigationView>(ResourceIds.navView).setCheckedItem(R.id.drawer_jobs)
    }

     /**
      * Does nothing for a null header. The adapter is filled from the Languages array and the
      * current index is preselected, so spinner positions match the indices that selectLanguage
      * receives.
      */
     private fun setupLanguageSpinner(view: View?) {
          val languages = resources.getStringArray(R.array.Languages)
          view?.findViewById<AppCompatSpinner>(ResourceIds.languageSpinner)?.apply {
            this.adapter = ArrayAdapter(this@MainActivity, R.layout.language_switcher_item, languages)
            this.setSelection(languageSelectionManager.currentLanguageIndex())
            this.onItemSelectedListener = this@MainActivity
        }
    }

    /**
     * The unread marker on the hamburger is cleared here, because the notifications are now on
     * screen.
     */
    private fun showNotifications() {
        findViewById<TabLayout>(ResourceIds.leaderboardTabs).visibility = View.GONE
        findViewById<TabLayout>(ResourceIds.settingsTabs).visibility = View.GONE
        setTitleRes(R.string.notifications)
        showFragment(NotificationsFragment::class.java)
        setHamburgerUnread(false)
    }

    private fun showPasswordSettings() {
        setTitleRes(R.string.account_settings)
        findViewById<TabLayout>(ResourceIds.leaderboardTabs).visibility = View.GONE
        findViewById<TabLayout>(ResourceIds.settingsTabs).visibility = View.VISIBLE
        replaceFragment(PasswordFragment::class.java, null, PasswordFragment::class.java.simpleName)
    }

    /**
     * Shows settings tab 0. The arguments come from PaymentMethodPresenter.createArgs(false) and
     * are set again each time, even on a reused fragment.
     */
    private fun showPaypalConnect() {
        setTitleRes(R.string.account_settings)
        findViewById<TabLayout>(ResourceIds.leaderboardTabs).visibility = View.GONE
        findViewById<TabLayout>(ResourceIds.settingsTabs).visibility = View.VISIBLE
        val args = PaymentMethodPresenter.createArgs(false)
        replaceFragment(ConnectPaypalFragment::class.java, args, ConnectPaypalFragment::class.java.simpleName)
    }

    /**
     * The tag is PayrollFragment's simple name, which onPaymentRequested uses to find this
     * fragment and reload it.
     */
    private fun showPayroll() {
        setTitleRes(R.string.payroll)
        findViewById<TabLayout>(ResourceIds.leaderboardTabs).visibility = View.GONE
        findViewById<TabLayout>(ResourceIds.settingsTabs).visibility = View.GONE
        showFragment(PayrollFragment::class.java)
    }

    private fun showSignatureSettings() {
        setTitleRes(R.string.account_settings)
        findViewById<TabLayout>(ResourceIds.leaderboardTabs).visibility = View.GONE
        findViewById<TabLayout>(ResourceIds.settingsTabs).visibility = View.VISIBLE
        replaceFragment(SignatureFragment::class.java, null, SignatureFragment::class.java.simpleName)
    }

    private fun showStats() {
        setTitleRes(R.string.stats)
        findViewById<TabLayout>(ResourceIds.leaderboardTabs).visibility = View.GONE
        findViewById<TabLayout>(ResourceIds.settingsTabs).visibility = View.GONE
        showFragment(StatsFragment::class.java)
    }

    /**
     * A suffix is added to the tag so each period keeps its own tag: "LeaderboardFragmentdaily",
     * "LeaderboardFragmentweekly" and "LeaderboardFragmentall". A switch between periods therefore
     * never reuses the fragment of another period.
     */
    private fun showWeeklyLeaderboard() {
        setTitleRes(R.string.leader_board)
        findViewById<TabLayout>(ResourceIds.leaderboardTabs).visibility = View.VISIBLE
        findViewById<TabLayout>(ResourceIds.settingsTabs).visibility = View.GONE
        replaceFragment(
            LeaderboardFragment::class.java,
            LeaderboardPresenter.createArgs(Period.WEEKLY),
            LeaderboardFragment::class.java.simpleName+"weekly"
        )
    }

    /**
     * Wires every toolbar, drawer, header and tab listener. It must run after setContentView and
     * after drawerFixed is read, because it reads both.
     */
    private fun setupViews() {

        //handle navigation icon click
        if (!drawerFixed) {
            findViewById<Toolbar>(ResourceIds.toolbar).setNavigationIcon(R.drawable.ic_hamburger)
        } else findViewById<Toolbar>(ResourceIds.toolbar).navigationIcon = null
        // The keyboard is hidden and focus is cleared before the drawer toggles, so an open text
        // field does not keep the keyboard up over the drawer.
        findViewById<Toolbar>(ResourceIds.toolbar).setNavigationOnClickListener {
            currentFocus?.let {
                hideKeyboard(this@MainActivity, it)
                it.clearFocus()
            }

            if (!drawerFixed) {
                if (!findViewById<DrawerLayout>(ResourceIds.drawerLayout).isDrawerOpen(Gravity.START))
                    findViewById<DrawerLayout>(ResourceIds.drawerLayout).openDrawer(Gravity.START)
                else
                    closeDrawer()
            }
        }

        // All header views come from header 0; the null-safe calls simply skip any view the header
        // layout does not contain.
        findViewById<NavigationView>(ResourceIds.navView).let { nav ->

            //Hide forced theme menu item for lower than Q
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) nav.menu.findItem(R.id.drawer_theme).isVisible = false

            setupLanguageSpinner(nav.getHeaderView(0))

            // The balance label, caption and amount all open BalanceBreakdownActivity.
            nav.getHeaderView(0)
                ?.findViewById<TextView>(ResourceIds.balanceLabel)
                ?.setOnClickListener {
                openBalanceBreakdown()
            }

            nav.getHeaderView(0)?.findViewById<TextView>(ResourceIds.balanceCaption)?.setOnClickListener {
                openBalanceBreakdown()
            }

            nav.getHeaderView(0)?.findViewById<TextView>(ResourceIds.balanceAmount)?.setOnClickListener {
                openBalanceBreakdown()
            }

            // Closes the drawer and then shows the payment-request confirmation through onRetry.
            // bindProfile sets this same listener again.
            nav.getHeaderView(0)?.findViewById<TextView>(ResourceIds.headerRequestPayment)?.setOnClickListener {
                dismissDrawerAndRefresh()
            }
        }

        findViewById<LinearLayout>(ResourceIds.toolbarBalanceLayout)
            ?.setOnClickListener {
                showBalancePopup()
            }

        initNavigationItems()

        // Clearing the tint list keeps the menu icons in their own colors.
        findViewById<NavigationView>(ResourceIds.navView).itemIconTintList = null
        findViewById<NavigationView>(ResourceIds.navView).setNavigationItemSelectedListener(this)
        // setCheckedItem only moves the highlight and does not call onNavigationItemSelected, so
        // no fragment is shown here.
        findViewById<NavigationView>(ResourceIds.navView).setCheckedItem(R.id.drawer_jobs)

        // A new leaderboard tab calls onLeaderboardSelected, which reads the selected position;
        // reselecting the same tab does nothing.
        findViewById<TabLayout>(ResourceIds.leaderboardTabs).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                onLeaderboardSelected()
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) = Unit

            override fun onTabReselected(tab: TabLayout.Tab?) = Unit
        })

        // A new settings tab shows its fragment through showSelectedTab.
        findViewById<TabLayout>(ResourceIds.settingsTabs).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                showSelectedTab()
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) = Unit

            override fun onTabReselected(tab: TabLayout.Tab?) = Unit
        })

        findViewById<DrawerLayout>(ResourceIds.drawerLayout)
            .addDrawerListener(object : DrawerLayout.DrawerListener{
                override fun onDrawerClosed(drawerView: View) = Unit

                override fun onDrawerStateChanged(newState: Int) = Unit

                override fun onDrawerSlide(drawerView: View, slideOffset: Float) = Unit

                // Profile and balance are refetched each time the drawer opens, but only when
                // online; offline, the header keeps the last bound values.
                override fun onDrawerOpened(drawerView: View) {
                    if(isOnlineNetwork(this@MainActivity))  {
                        presenter.refreshProfile()
                        presenter.refreshBalance()
                    }
                }
            })

        findViewById<TextView>(ResourceIds.toolbarBalanceLabel)?.setOnClickListener {
            showBalancePopup()
        }

        findViewById<TextView>(ResourceIds.toolbarBalance)?.setOnClickListener {
            showBalancePopup()
        }

        findViewById<AppCompatImageView>(ResourceIds.paypalErrorIcon)
            ?.setOnClickListener {
                showPaypalErrorMenu()
            }
        // Runs last. bindProfile and updatePaymentButtons fill the popup later and skip it while
        // it is null.
        setupBalancePopup()
    }

    /**
     * A fixed drawer is never closed, so this does nothing when drawerFixed is true.
     */
    private fun closeDrawer() {
        if (!drawerFixed) findViewById<DrawerLayout>(ResourceIds.drawerLayout).closeDrawer(Gravity.START)
    }

    /**
     * Closes the drawer and opens the payment-request confirmation dialog.
     */
    private fun dismissDrawerAndRefresh() {
        closeDrawer()
        onRetry()
    }

    /**
     * Dismisses the popup and then opens the same payment-request confirmation dialog.
     */
    private fun dismissBalancePopup() {
        balancePopup?.dismiss()
        onRetry()
    }

    private fun setTitleRes(@StringRes titleRes: Int) {
        setToolbarTitle(getString(titleRes))
    }

    // With a fixed drawer the title is shown in the toolbar's own text view
    fun setToolbarTitle(title: String) {
        if (drawerFixed) {
            // The action bar title is blanked so the text appears only in toolbarTitle and not
            // twice.
            supportActionBar?.title = ""
            findViewById<TextView>(ResourceIds.toolbarTitle)?.text = title
        } else {
            supportActionBar?.title = title
        }
    }

    /**
     * The layout is inflated with no root, so the PopupWindow sets its size: the
     * balance_popup_width dimension for width and WRAP_CONTENT for height. Passing true makes the
     * window focusable, so it takes key events such as Back while it is open.
     */
    private fun setupBalancePopup() {

        findViewById<LinearLayout>(ResourceIds.toolbarBalanceLayout)?.let { parent ->

            val layoutInflater = applicationContext.getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater

            val layout = layoutInflater.inflate(R.layout.popup_toolbar_balance, null)

            balancePopup = PopupWindow(
                layout,
                parent.resources.getDimension(R.dimen.balance_popup_width).toInt(),
                FrameLayout.LayoutParams.WRAP_CONTENT,
                true
            )

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        balancePopup?.elevation = 20.0F
            }
        }
    }

    /**
     * Drops below toolbarBalanceLayout with no offset; does nothing while balancePopup is null.
     */
    private fun showBalancePopup() {
        balancePopup?.showAsDropDown(findViewById<LinearLayout>(ResourceIds.toolbarBalanceLayout), 0, 0)
    }

    /**
     * Any item in the paypal_error menu opens settings on the tab that is currently selected in
     * the strip; it does not force the PayPal tab. Returning true marks the click as handled.
     */
    private fun showPaypalErrorMenu() {
        val icon = findViewById<AppCompatImageView>(ResourceIds.paypalErrorIcon)

        if(icon != null) {
            val popup = PopupMenu(this, findViewById(ResourceIds.paypalErrorIcon)).also {
                it.menuInflater.inflate(R.menu.paypal_error, it.menu)
            }

            popup.setOnMenuItemClickListener {
                findViewById<NavigationView>(ResourceIds.navView).setCheckedItem(R.id.drawer_settings)
                showSelectedTab()
                lastSelectedMenuId = R.id.drawer_settings
                true
            }

            popup.show()
        }
    }

    /**
     * Trace: showSelectedTab first shows the current tab's fragment. Selecting tab 4 then fires
     * the tab listener and shows DemographicInfoFragment. If tab 4 was already selected, select
     * only counts as a reselect, but the first call has already shown it. After 100 ms the strip
     * is scrolled to its width, which the scroll view limits to its right end.
     */
    private fun showSettingsTab() {
        findViewById<NavigationView>(ResourceIds.navView).setCheckedItem(R.id.drawer_settings)
        showSelectedTab()
        findViewById<TabLayout>(ResourceIds.settingsTabs).getTabAt(4)?.select()
        lastSelectedMenuId = R.id.drawer_settings
        Handler().postDelayed({
            findViewById<TabLayout>(ResourceIds.settingsTabs).scrollX = findViewById<TabLayout>(ResourceIds.settingsTabs).width
        }, 100)
    }

    /**
     * Used when logged out. After 100 ms the settings strip scrolls to its end. After a further
     * 300 ms (about 400 ms in total) tab 6 is selected, which shows SignatureFragment through the
     * tab listener, and showSelectedTab shows it again under the same tag.
     */
    private fun showDefaultTab() {
        Handler().postDelayed({
            findViewById<TabLayout>(ResourceIds.settingsTabs).scrollX = findViewById<TabLayout>(ResourceIds.settingsTabs).width
            Handler().postDelayed({
                findViewById<TabLayout>(ResourceIds.settingsTabs).getTabAt(6)?.select()
                findViewById<NavigationView>(ResourceIds.navView).setCheckedItem(R.id.drawer_settings)
                showSelectedTab()
                lastSelectedMenuId = R.id.drawer_settings
            }, 300)
        }, 100)
    }

    /**
     * Maps strip positions 0 to 6 to settings screens. Any other position, such as -1 when no tab
     * is selected, shows nothing.
     */
    private fun showSelectedTab() {
        when(findViewById<TabLayout>(ResourceIds.settingsTabs).selectedTabPosition) {
            0 -> showPaypalConnect()
            1 -> showEditProfile()
            2 -> showPasswordSettings()
            3 -> showEmailSettings()
            4 -> showDemographicInfo()
            5 -> showIdentityVerification()
            6 -> showSignatureSettings()
        }
    }

    /**
     * Maps positions 0, 1 and 2 to daily, weekly and all-time. The drawer's Leaderboards item
     * reads the current position, so it returns to the last period viewed.
     */
    private fun onLeaderboardSelected() {
        when (findViewById<TabLayout>(ResourceIds.leaderboardTabs).selectedTabPosition) {
            0 -> showDailyLeaderboard()
            1 -> showWeeklyLeaderboard()
            2 -> showAllLeaderboard()
        }
    }

    private fun showAllLeaderboard() {
        setTitleRes(R.string.leader_board)
        findViewById<TabLayout>(ResourceIds.leaderboardTabs).visibility = View.VISIBLE
        findViewById<TabLayout>(ResourceIds.settingsTabs).visibility = View.GONE
        replaceFragment(LeaderboardFragment::class.java,
            LeaderboardPresenter.createArgs(Period.ALL),
            LeaderboardFragment::class.java.simpleName+"all")
    }

    private fun showMyBadges() {
        setTitleRes(R.string.my_badges)
        findViewById<TabLayout>(ResourceIds.settingsTabs).visibility = View.GONE
        showFragment(BadgesFragment::class.java)
    }

    private fun openBalanceBreakdown() {
        startActivity(Intent(this@MainActivity, BalanceBreakdownActivity::class.java))
    }

    private fun showContactUs() {
        findViewById<TabLayout>(ResourceIds.leaderboardTabs).visibility = View.GONE
        findViewById<TabLayout>(ResourceIds.settingsTabs).visibility = View.GONE
        setTitleRes(R.string.contact_us)
        showFragment(ContactUsFragment::class.java)
    }

    private fun showDailyLeaderboard() {
        setTitleRes(R.string.leader_board)
        findViewById<TabLayout>(ResourceIds.leaderboardTabs).visibility = View.VISIBLE
        findViewById<TabLayout>(ResourceIds.settingsTabs).visibility = View.GONE
        replaceFragment(LeaderboardFragment::class.java,
            LeaderboardPresenter.createArgs(Period.DAILY),
            LeaderboardFragment::class.java.simpleName+"daily")
    }

    private fun initNavigationItems() {}

    /**
     * Google Play services can be installed or updated in response to various
     * conditions. If a device does not have Google Play services installed,
     * is running an older, incompatible version of Google Play services,
     * or is missing some other components that your app requires,
     * GMS Core can recover from these conditions by installing or updating
     * the APK for Google Play services.
     */
    private fun checkPlayServices(activity: Activity) {
        // Both the install and the dialog run on the calling thread, which is the main thread when
        // called from onCreate. getErrorDialog can return null, hence the null-safe show. Request
        // code 0 is passed for the dialog result.
        try {
            ProviderInstaller.installIfNeeded(this)
        } catch (e: GooglePlayServicesRepairableException) {
            GoogleApiAvailability.getInstance().getErrorDialog(activity, e.connectionStatusCode, 0)?.show()
        } catch (e: GooglePlayServicesNotAvailableException) {
            //Could not install/update Google Play Services provider.
            Log.e("SecurityException", "Google Play Services not available.")
        }
    }

    /**
     * Settings tab 4. Unlike the other settings screens, it uses its own demographic_info title.
     */
    private fun showDemographicInfo() {
        setTitleRes(R.string.demographic_info)
        findViewById<TabLayout>(ResourceIds.leaderboardTabs).visibility = View.GONE
        findViewById<TabLayout>(ResourceIds.settingsTabs).visibility = View.VISIBLE
        replaceFragment(
            DemographicInfoFragment::class.java,
            null,
            DemographicInfoFragment::class.java.simpleName
        )
    }

    private fun showEditProfile() {
        setTitleRes(R.string.account_settings)
        findViewById<TabLayout>(ResourceIds.leaderboardTabs).visibility = View.GONE
        findViewById<TabLayout>(ResourceIds.settingsTabs).visibility = View.VISIBLE
        replaceFragment(EditProfileFragment::class.java, null, EditProfileFragment::class.java.simpleName)
    }

    private fun showEmailSettings() {
        setTitleRes(R.string.account_settings)
        findViewById<TabLayout>(ResourceIds.leaderboardTabs).visibility = View.GONE
        findViewById<TabLayout>(ResourceIds.settingsTabs).visibility = View.VISIBLE
        replaceFragment(EmailSettingsFragment::class.java, null, EmailSettingsFragment::class.java.simpleName)
    }

    /**
     * Uses the class simple name as the tag, with no arguments.
     */
    private fun <T : Fragment> showFragment(clazz: Class<T>) {
        showFragmentWithArgs(clazz, null)
    }

    private fun <T : Fragment> showFragmentWithArgs(clazz: Class<T>, args: Bundle?) {
        replaceFragment(clazz, args, clazz.simpleName)
    }

    /**
     * A fragment is reused only if the manager still holds one under this tag. Because replace is
     * used with no back stack, that is usually the fragment already on screen, or one restored
     * after recreation. Otherwise newInstance builds it through its no-argument constructor. A
     * null args leaves any arguments on a reused fragment as they were.
     */
    private fun <T : Fragment> replaceFragment(
        clazz: Class<T>,
        args: Bundle?,
        tag: String
    ) {
        val fragment = supportFragmentManager.findFragmentByTag(tag)
                ?: clazz.newInstance()
        if (args != null) fragment.arguments = args

        // commit is asynchronous, so the swap happens after this method returns. The menu flag
        // below is therefore taken from the fragment instance, not from the committed state.
        supportFragmentManager.beginTransaction().replace(R.id.navigation_container, fragment, tag).commit()
        // Leaving Jobs hides the announcement action again, and invalidateOptionsMenu reruns
        // onCreateOptionsMenu to apply it.
        announcementMenuVisible = fragment is JobsFragment
        invalidateOptionsMenu()
    }

    override fun showAgreementDialog() {
        // The message is must_be_18, then " \n\n ", then the agreement text. Only the agreement
        // part is made clickable below.
        val message = getString(R.string.must_be_18) + " \n\n " + getString(R.string.hive_worker_agreement)

        val spannableString = SpannableString(message)
        // A tap opens the hivemicro_terms URL with ACTION_VIEW. If no app handles it, the
        // exception is only printed.
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                val webpage = Uri.parse(getString(R.string.hivemicro_terms))
                val intent = Intent(Intent.ACTION_VIEW, webpage)
                try {
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // The underline is removed but the span keeps its default link color.
                ds.isUnderlineText = false
            }
        }

        try {
            val urlStringROI = getString(R.string.hive_worker_agreement)

            // Worked example: a 10-character must_be_18, the 4-character separator and a
            // 20-character agreement give length 34. The start is 34 - 1 - 20 = 13, the
            // separator's final space, so the span covers index 13 through 33.
            spannableString.setSpan(
                clickableSpan,
                message.length - 1 - urlStringROI.length,
                message.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

        } catch (e: Exception) {
            e.printStackTrace()
        }

        AlertDialogBuilder(this)
            .setCancelable(false)
            .setMessage(spannableString)
            .setTitle(R.string.terms_conditions)
            .setNegativeButton(R.string.exit) { _, _ -> finish() }
            .setPositiveButton(R.string.i_agree) { _, _ ->
                presenter.acceptAgreement()
            }
            .create()
            .show()
    }

    /**
     * Trace: with the drawer open, Back only closes it. If logged in and on Stats, Back routes to
     * Jobs, which records drawer_jobs, so the next Back leaves. If logged out and on Contact, Back
     * schedules the default settings tab; once that records drawer_settings, the next Back leaves.
     */
    override fun onBackPressed() {
        if (findViewById<DrawerLayout>(ResourceIds.drawerLayout).isDrawerOpen(Gravity.START)) {
            closeDrawer()
        } else {
            if (presenter.isLoggedIn()) {
                if (lastSelectedMenuId != R.id.drawer_jobs && lastSelectedMenuId != -1) {
                    findViewById<NavigationView>(ResourceIds.navView).apply {
                        this.setCheckedItem(R.id.drawer_jobs)
                        // Calling the listener directly also runs its profile refresh when the
                        // drawer is fixed, and its closeDrawer.
                        onNavigationItemSelected(this.menu.findItem(R.id.drawer_jobs))
                    }
                    return
                }
            }

            if (!presenter.isLoggedIn()) {
                if (lastSelectedMenuId != R.id.drawer_settings && lastSelectedMenuId != -1) {
                    showDefaultTab()
                    return
                }
            }

            super.onBackPressed()
        }
    }

    override fun openLanding() {
        // CLEAR_TASK together with NEW_TASK empties the whole task, so Back from the landing
        // screen cannot return here.
        startActivity(Intent(this, LandingActivity::class.java).apply { this.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK })
        finish()
    }

    /**
     * Logged in with a complete profile or finished onboarding shows Jobs. Logged in otherwise
     * opens settings tab 4. Logged out shows the default tab, which is tab 6.
     */
    override fun restoreLastScreen() {
        if (presenter.isLoggedIn()) {
            if (presenter.isProfileComplete() || OnboardingState.isComplete()) {
                showJobs()
            } else {
                showSettingsTab()
            }
        } else {
            showDefaultTab()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Must be read before setupViews, because the icon, title and drawer-closing code all
        // check this flag.
        drawerFixed = resources.getBoolean(R.bool.isDrawerFixed)

        setSupportActionBar(findViewById(ResourceIds.toolbar))

        setupViews()

        // Runs after the views are set up, so any Play services dialog opens over a built screen.
        checkPlayServices(this)
    }

    /**
     * Rebuilt on every invalidateOptionsMenu; the announcement action is shown or hidden from
     * announcementMenuVisible.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.announcement, menu)
        menu.findItem(R.id.action_announcement).isVisible = announcementMenuVisible
        return true
    }

    /**
     * The position is passed through unchanged. The activity is rebuilt only if selectLanguage
     * calls the recreate callback.
     */
    override fun onItemSelected(adapter: AdapterView<*>?, p1: View?, position: Int, p3: Long) {
        languageSelectionManager.selectLanguage(position) { recreate() }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) = Unit

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        // Only a true "ContactUs" extra changes the screen; any other new intent is ignored.
        if (intent?.getBooleanExtra("ContactUs", false) == true) {
            showContactUs()
            lastSelectedMenuId = R.id.drawer_contact
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The announcement action asks the presenter, which answers through showAnnouncements or
        // showNoAnnouncement.
        if (item.itemId == R.id.action_announcement) {
            presenter.openAnnouncements()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        // Paired with the registration in onResume, so the receiver is never left registered while
        // paused.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(announcementReceiver)
    }

    override fun onResume() {
        super.onResume()
        val filter = IntentFilter("email")
        LocalBroadcastManager.getInstance(this).registerReceiver(announcementReceiver, filter )
    }

    override fun onStart() {
        super.onStart()
        // Checked on every start, so returning to the app shows the dialog again. The
        // forced-update check wins over the optional one.
        if (announcementManager.isAppVersionUnsupported()) {
            showForceUpdateDialog()
        } else if (announcementManager.shouldShowUpdateDialog()) {
            showUpdateAvailableDialog()
        }
    }

    /**
     * Works like showSettingsTab but selects tab 1, so the tab listener shows EditProfileFragment.
     */
    fun openSettingsTabFromReceiver() {
        findViewById<NavigationView>(ResourceIds.navView).setCheckedItem(R.id.drawer_settings)
        showSelectedTab()
        findViewById<TabLayout>(ResourceIds.settingsTabs).getTabAt(1)?.select()
        lastSelectedMenuId = R.id.drawer_settings
        Handler().postDelayed({
            findViewById<TabLayout>(ResourceIds.settingsTabs).scrollX = findViewById<TabLayout>(ResourceIds.settingsTabs).width
        }, 100)
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // With a fixed drawer no open-drawer event fires, so each pick refreshes the profile here
        // instead when online.
        if(drawerFixed && isOnlineNetwork(this)) presenter.refreshProfile()

        // Handle navigation view item clicks here.
        when (item.itemId) {
            // Badges and Jobs require login. When logged out, the default settings tab is shown
            // and false is returned, so the item is not marked checked.
            R.id.drawer_badges -> {
                if (!presenter.isLoggedIn()) {
                    showDefaultTab()
                    closeDrawer()
                    return false
                }

                findViewById<View>(ResourceIds.toolbarContent)?.visibility = View.VISIBLE
                // Badges records drawer_jobs, so Back from Badges leaves the screen instead of
                // routing to Jobs.
                lastSelectedMenuId = R.id.drawer_jobs
                findViewById<TabLayout>(ResourceIds.leaderboardTabs).visibility = View.GONE
                showMyBadges()
            }
            R.id.drawer_contact -> {
                findViewById<View>(ResourceIds.toolbarContent)?.visibility = View.GONE
                showContactUs()
                lastSelectedMenuId = R.id.drawer_contact
            }
            R.id.drawer_jobs -> {
                if (!presenter.isLoggedIn()) {
                    showDefaultTab()
                    closeDrawer()
                    return false
                }

                findViewById<View>(ResourceIds.toolbarContent)?.visibility = View.VISIBLE
                lastSelectedMenuId = R.id.drawer_jobs
                findViewById<TabLayout>(ResourceIds.leaderboardTabs).visibility = View.GONE
                showJobs()
            }
            R.id.drawer_leaderboards -> {
                findViewById<View>(ResourceIds.toolbarContent)?.visibility = View.VISIBLE
                lastSelectedMenuId = R.id.drawer_leaderboards
                onLeaderboardSelected()
            }
            // Sign-out only opens the confirmation dialog and still falls through to closeDrawer
            // and return true.
            R.id.drawer_logout -> showSignOutDialog()
            R.id.drawer_notifications -> {
                findViewById<View>(ResourceIds.toolbarContent)?.visibility = View.GONE
                showNotifications()
                lastSelectedMenuId = R.id.drawer_notifications
            }
            R.id.drawer_payroll -> {
                findViewById<View>(ResourceIds.toolbarContent)?.visibility = View.GONE
                lastSelectedMenuId = R.id.drawer_payroll
                showPayroll()
            }
            R.id.drawer_settings -> {
                findViewById<View>(ResourceIds.toolbarContent)?.visibility = View.VISIBLE
                showSelectedTab()
                lastSelectedMenuId = R.id.drawer_settings
            }
            R.id.drawer_stats -> {
                findViewById<View>(ResourceIds.toolbarContent)?.visibility = View.GONE
                showStats()
                lastSelectedMenuId = R.id.drawer_stats
            }
            R.id.drawer_theme -> {
                findViewById<View>(ResourceIds.toolbarContent)?.visibility = View.GONE
                lastSelectedMenuId = R.id.drawer_theme
                // The dialog opens with the current theme name; the choice comes back through
                // onThemeSelected.
                ThemeFragment.newInstance(themeManager.currentTheme())
                    .show(supportFragmentManager, ThemeFragment::class.java.name)
            }
        }

        // Any item id not listed above just closes the drawer and returns true.
        closeDrawer()

        return true
    }

    /**
     * Cancel dismisses the dialog with no action; Sign out calls presenter.logout.
     */
    private fun showSignOutDialog() {
        AlertDialogBuilder(this)
            .setCancelable(false)
            .setMessage(R.string.sign_out_prompt)
            .setTitle(R.string.sign_out)
            .setTitleColor(R.color.appColorRed)
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.sign_out) { _, _ -> presenter.logout()
            }
            .create()
            .show()
    }

    /**
     * The dialog cannot be cancelled and has only one button. Tapping it dismisses the dialog, and
     * the next onStart shows it again while the version is still unsupported.
     */
    private fun showForceUpdateDialog() {
        AlertDialog.Builder(this).setMessage(R.string.force_update_prompt)
            .setPositiveButton(R.string.update) { _, _ ->
                presenter.requestUpdate()
            }.setCancelable(false)
            .create().show()
    }

    /**
     * Cancel only dismisses. Because onStart checks each time, the dialog returns on later starts
     * while shouldShowUpdateDialog is true.
     */
    private fun showUpdateAvailableDialog() {
        AlertDialog.Builder(this).setMessage(R.string.update_available)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                presenter.requestUpdate()
            }
            .setNegativeButton(android.R.string.cancel) { dialog, _ ->
                dialog.dismiss()
            }
            .create().show()
    }

    //Refresh payroll on request successfully
    override fun onPaymentRequested(message: String) {
        // Shows a fixed success string; the message passed in is not displayed.
        Toast.makeText(this, getString(R.string.requested_successfully), Toast.LENGTH_SHORT).show()

        // Because replace drops fragments that are not on screen, this finds the payroll fragment
        // only while it is showing. It is reloaded only if it reports that it is ready.
        val fragment = supportFragmentManager.findFragmentByTag(PayrollFragment::class.java.simpleName)

        if (fragment is PayrollFragment)
            if (fragment.isReady()) fragment.reload()
    }

    override fun bindProfile(profile: Profile) {
        val navigationView = findViewById<NavigationView>(ResourceIds.navView)

        navigationView.getHeaderView(0)?.let { headerView ->
            headerView.findViewById<TextView>(ResourceIds.balanceAmount)?.apply {
                // Values are formatted in the default locale, with a null balance read as zero.
                // For example, 12.5 shows as "$ 12.50" and null shows as "$ 0.00".
                this.text = String.format("$ %.2f", profile.balance ?: 0F)
            }

            headerView.findViewById<TextView>(ResourceIds.totalEarnings)?.apply {
                this.text = String.format("$ %.2f", profile.totalEarnings)
            }

            headerView.findViewById<TextView>(ResourceIds.totalTasks)?.apply {
                // DecimalFormat groups digits by the default locale, so 1234 shows as "1,234" in
                // an English locale. A null count shows as 0.
                this.text = DecimalFormat().format(profile.totalTasks ?: 0)
            }
            headerView.findViewById<TextView>(ResourceIds.headerRequestPayment)?.apply {
                this.setOnClickListener {
                    dismissDrawerAndRefresh()
                }
            }
        }

        findViewById<TextView>(ResourceIds.toolbarBalance)?.apply {
            this.text = String.format("$ %.2f", profile.balance ?: 0F)
        }

        // Elvis binds tighter than the comparison, so this reads (length ?: 0) > 0. A null
        // payment, a null email or an empty email all show the PayPal warning icon.
        if (profile.payment?.email?.length ?: 0 > 0) {
            findViewById<AppCompatImageView>(ResourceIds.paypalErrorIcon)?.visibility = View.GONE
        } else {
            findViewById<AppCompatImageView>(ResourceIds.paypalErrorIcon)?.visibility = View.VISIBLE
        }

        // The popup's breakdown rows map work to completedTasks, bonus to weeklyBonus, referree to
        // signupBonus and referrer to friendReferred, each zero when absent.
        balancePopup?.apply {
            this.contentView?.findViewById<TextView>(R.id.earningsCountView)?.apply {
                this.text = String.format("$ %.2f", profile.totalEarnings)
            }

            this.contentView?.findViewById<TextView>(R.id.tasksCountView)?.apply {
                this.text = DecimalFormat().format(profile.totalTasks ?: 0)
            }

            this.contentView?.findViewById<TextView>(R.id.balanceTotal)?.apply {
                this.text = String.format("$ %.2f", profile.balance ?: 0F)
            }

            this.contentView?.findViewById<TextView>(R.id.completedTasks)?.apply {
                this.text = String.format("$ %.2f", profile.balanceBreakdown?.work ?: 0F)
            }

            this.contentView?.findViewById<TextView>(R.id.weeklyBonus)?.apply {
                this.text = String.format("$ %.2f", profile.balanceBreakdown?.bonus ?: 0F)
            }

            this.contentView?.findViewById<TextView>(R.id.signupBonus)?.apply {
                this.text = String.format("$ %.2f", profile.balanceBreakdown?.referree ?: 0F)
            }

            this.contentView?.findViewById<TextView>(R.id.friendReferred)?.apply {
                this.text = String.format("$ %.2f", profile.balanceBreakdown?.referrer ?: 0F)
            }

            // Request payment dismisses the popup and opens the confirmation dialog.
            this.contentView?.findViewById<TextView>(R.id.requestPayment)?.apply {
                this.setOnClickListener {
                    dismissBalancePopup()
                }
            }
        }
    }

    /**
     * Logged out shows the default settings tab and closes the drawer; logged in shows Jobs.
     */
    override fun showHomeOrLogin() {
        if (!presenter.isLoggedIn()) {
            showDefaultTab()
            closeDrawer()
        } else {
            showJobs()
        }
    }

    override fun onAccountRequiresSetup() {
        // The flag is stored on the presenter first. The screen jumps to settings tab 4 only while
        // the profile is incomplete.
        presenter.setRequiresSetup(true)
        if (!presenter.isProfileComplete()) showSettingsTab()
    }

    override fun updatePaymentButtons(
        paypalSetup: Boolean,
        hasBitcoinAddress: Boolean,
        canRequestPayment: Boolean
    ) {
        // The request-payment button appears in the header and the popup only when all three flags
        // are true. For example, PayPal set up without a bitcoin address hides both buttons.
        if (paypalSetup && hasBitcoinAddress && canRequestPayment) {
            findViewById<NavigationView>(ResourceIds.navView)?.getHeaderView(0)?.findViewById<TextView>(ResourceIds.headerRequestPayment)?.visibility =
                View.VISIBLE

            balancePopup?.contentView?.findViewById<TextView>(R.id.requestPayment)?.visibility = View.VISIBLE
        } else {
            findViewById<NavigationView>(ResourceIds.navView)?.getHeaderView(0)?.findViewById<TextView>(ResourceIds.headerRequestPayment)?.visibility =
                View.GONE

            balancePopup?.contentView?.findViewById<TextView>(R.id.requestPayment)?.visibility = View.GONE
        }
    }

    override fun setHamburgerUnread(hasUnRead: Boolean) {
        // With a fixed drawer the icon is removed whatever hasUnRead is, so no unread marker shows
        // there.
        if (drawerFixed)
            findViewById<Toolbar>(ResourceIds.toolbar).navigationIcon = null
        else
            findViewById<Toolbar>(ResourceIds.toolbar).setNavigationIcon(if (hasUnRead) R.drawable.ic_hamburger_unread else R.drawable.ic_hamburger)
    }

    override fun getView() = this

    // BaseMvpActivity attaches the presenter to this screen.
    override fun getState() = this

    // The theme choice is kept by the profile manager.
    private val themeManager get() = profileManager

    // The leaderboard's name for setToolbarTitle (it shows the user's rank there).
    fun updateTitle(title: String) = setToolbarTitle(title)

    // A message for the user, shown at the bottom of the screen.
    fun showError(message: String) = showSnackbar(message)

    // Jobs are on screen, so the announcements action may show.
    override fun onJobsFetched() = enableAnnouncementMenu()

    override fun openMarketPage() {
        val appPackageName = packageName

        val intent = Intent(Intent.ACTION_VIEW)
        // The market URI names this app's package. queryIntentActivities with flags 0 lists every
        // activity that can open it.
        intent.data = Uri.parse("market://details?id=$appPackageName")
        val packageManager: PackageManager = packageManager
        val resolveInfos = packageManager.queryIntentActivities(intent, 0)
        if (resolveInfos.size > 0) {
            // The chooser is shown even when only one app can open the link; with none, a snackbar
            // error is shown instead.
            startActivity(Intent.createChooser(intent, getString(R.string.open_with)))
        } else {
            showError(getString(R.string.could_not_open_link))
        }
    }

    override fun onThemeSelected(newThemeName: String) {
        // The name is saved before the theme is applied, so the stored choice is already in place
        // if applying the theme rebuilds the screen.
        themeManager.saveTheme(newThemeName)
        DeviceUtils.applyTheme(newThemeName)
    }

    override fun onRetry() {
        // The dialog is cancelable, so Back or a tap outside sends nothing; OK calls
        // presenter.requestPayment.
        AlertDialogBuilder(this@MainActivity)
            .setCancelable(true)
            .setMessage(R.string.request_payment_confirmation_message)
            .setTitle(R.string.request_payment)
            .setCloseButtonVisible(false)
            .setPositiveButton(R.string.ok) { _, _ ->
                presenter.requestPayment()
            }
            .create()
            .show()
    }

    override fun enableAnnouncementMenu() {
        // The menu is invalidated only when the flag actually changes, so repeated jobs fetches do
        // not rebuild it. replaceFragment clears the flag again when a screen other than Jobs is
        // shown.
        if (!announcementMenuVisible) {
            this.announcementMenuVisible = true
            invalidateOptionsMenu()
        }
    }

    override fun showNoAnnouncement() {
        this@MainActivity.showToast(getString(R.string.no_announcement_found))
    }

    override fun showAnnouncements(announcements: List<AnnouncementDetails>) {
        // The fragment name is used as the dialog tag when it is added to the fragment manager.
        AnnouncementsFragment.newInstance(announcements).show(supportFragmentManager, AnnouncementsFragment::class.java.name)
    }
}
