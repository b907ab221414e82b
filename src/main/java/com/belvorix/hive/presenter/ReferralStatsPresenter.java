package com.belvorix.hive.presenter;

import android.text.TextUtils;

import com.belvorix.hive.app.home.StatDetailCallback;
import com.belvorix.hive.core.uimodel.ReferralValues;
import com.belvorix.hive.core.uimodel.StatDetail;
import com.belvorix.hive.dagger.ApiService;
import com.belvorix.hive.entity.Profile;
import com.belvorix.hive.entity.StatDetailsResponse;
import com.belvorix.hive.entity.TReferralValues;
import com.belvorix.hive.entity.Transporter;
import com.belvorix.hive.mvp.view.ReferralContract;
import com.belvorix.hive.mvp.view.ReferralView2;
import com.belvorix.hive.mvp.view.StatsCallback;
import com.belvorix.hive.base.BasePresenter;
import com.belvorix.hive.base.SchedulerProvider;
import com.belvorix.hive.analytics.ProfileManager;
import com.belvorix.hive.util.TimeFormatter;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Date;

/**
 * Handles logic for referral screen
 */
public final class ReferralStatsPresenter extends BasePresenter<ReferralView2> implements ReferralContract
{
    private final ProfileManager profileManager;
    private final SchedulerProvider schedulerProvider;
    private final ApiService hiveApi;
    public ReferralStatsPresenter (ProfileManager profileManager, SchedulerProvider schedulerProvider
            , ApiService hiveApi)
    {
        super();
        this.profileManager = profileManager;
        this.schedulerProvider = schedulerProvider;
        this.hiveApi = hiveApi;
    }
    
    /**
     * A flag indicating that the data is being requested from server
     * This should be used as a lock to <b>NOT</b> allow any other request from being sent to server
     */
    private boolean loadingStats;
    /**accumulator of all stats loaded from server for joinee. This is passed to the view to display the data*/
    private ArrayList<StatDetail> stats = new ArrayList<>();
    /** Keeps reference to the user's signup date. This is set in the start of the screen when we receive profile object from server*/
    private Date joinDate;
    /**
     * Maximum number of items to be loaded in a page
     */
    private final int pageSize = 20;
    
    /**
     * Keeps list of disposable references, which needs to be disposed while destroying/detaching the view
     */
    private CompositeDisposable disposables;
    /** Stores the name of the referrer, to be passed down to the view when Qualification Status is loaded*/
    private String referrer = "";
    /**Fetched from server to be passed down to view for displaying terms of Referral Program */
    private ReferralValues referralLimits;
    /** Set once the profile has been received, so joinDate and referrer are known */
    private boolean profileLoaded;
    /** Referral constants received before the profile, processed once the profile arrives */
    private TReferralValues pendingConstants;
    
    /**
     * A helper method to provide disposable object list to subscribe to async operations
     */
    private CompositeDisposable getDisposables ()
    {
        // Created lazily so a container exists again after onDestroy clears the field.
        CompositeDisposable composite = disposables;
        if (composite == null)
        {
            composite = new CompositeDisposable();
            disposables = composite;
        }
        return composite;
    }
    
    private void subscribe ()
    {
        // The two requests run independently. Referral constants that arrive before the profile
        // are held until onProfileLoaded has stored joinDate and referrer.
        getDisposables().add(profileManager.getProfile()
                .take(1L)//take the first immediate result
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(this::onProfileLoaded, this::onError));
    
        getDisposables().add(hiveApi.getReferralConstants()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(this::onReferralValuesLoaded, this::onReferralValuesError));
    }
    
    private void onProfileLoaded (Profile profile)
    {
        // Show the referral amounts
        ReferralView2 view = getScene();
        if (view != null)
        {
            // A missing breakdown counts as 0, so the view always receives three numbers.
            float earningsReferrer = profile.getEarningsBreakdown() == null ? 0 : profile.getEarningsBreakdown().getReferree();
            float paidOutReferrer = profile.getPaidOutBreakdown() == null ? 0 : profile.getPaidOutBreakdown().getReferree();
            float balanceReferrer = profile.getBalanceBreakdown() == null ? 0 : profile.getBalanceBreakdown().getReferree();
            view.setRgb(earningsReferrer, paidOutReferrer, balanceReferrer);
        }
        
        // Parse profile information
        joinDate = TimeFormatter.INSTANCE.parseDate(profile.getCreatedOn());
        // Kept non-null because it is passed to showReferralStatus. The check below reads the
        // profile value itself, so both null and "" hide the referrer.
        referrer = profile.getReferrer() == null ? "":profile.getReferrer();
    
        if (TextUtils.isEmpty(profile.getReferrer()))
        {
            ReferralView2 p = getScene();
            if (p != null) p.showEmptyView();
        }
        
        profileLoaded = true;
        if (pendingConstants != null)
        {
            TReferralValues pending = pendingConstants;
            pendingConstants = null;
            onReferralValuesLoaded(pending);
        }
    }
    
    private final StatDetailCallback detailCallback = new StatDetailCallback()
    {
        @Override
        public void showStatsDetail (StatDetail detail)
        {
            ReferralView2 p = getScene();
            if (p != null) p.showItem(detail);
        }
    };
    private final StatsCallback statsCallback = new StatsCallback()
    {
        @Override
        public void notifyChanged ()
        {
            // The offset is the number of items already accumulated, so the next page follows
            // them. With 40 loaded, the request starts at offset 40.
            loadStats(stats.size());
        }
    };
    
    /**
     * Callback when server responds with referral constants
     * @param constants response from server
     */
    private void onReferralValuesLoaded (TReferralValues constants)
    {
        if (!profileLoaded)
        {
            pendingConstants = constants;
            return;
        }
        
        // Parse response to local reference
        referralLimits = Transporter.INSTANCE.toReferralValues(constants);
        
        long timeMillis = System.currentTimeMillis();
        long joinTime = joinDate != null ? joinDate.getTime() : 0L;
        // Whole days elapsed, truncated. 36 hours gives 1. With no joinDate the count runs from
        // the epoch (time 0).
        long timePassed = (timeMillis - joinTime) / (24 * 60 * 60 * 1000);

        // Inclusive. On the last allowed day the remaining days passed to the view is 0, yet the
        // status is still shown.
        boolean canShowReferral = timePassed <= referralLimits.getReferralDaysLimit();

        if (canShowReferral)
        {
            ReferralView2 view = getScene();
            if (view != null)
                view.showAction(referrer, referralLimits, referralLimits.getReferralDaysLimit() - timePassed);
        }
        
        // Visibility is set whether or not the status was shown, so a past-limit user gets the
        // section hidden.
        ReferralView2 view = getScene();
        if (view != null)
            view.setHeaderVisible(canShowReferral);
    }
    
    /**
     * Callback on error while fetching referral constants
     * Hides the referral programme
     * @param throwable exception
     */
    private void onReferralValuesError (Throwable throwable)
    {
        // Any failure hides the referral section rather than showing partial terms.
        ReferralView2 view = getScene();
        if (view != null)
            view.setHeaderVisible(false);
    }
    
    /**
     * Requests a page of stat details from the server, unless a request is already running
     * @param offset paging offset
     */
    private void loadStats (int offset)
    {
        // Calls made while a page is in flight are dropped, not queued. Both result handlers clear
        // the flag. If either one skipped it, paging would stop for good.
        if (!loadingStats)
        {
            loadingStats = true;
            
            // The second parameter keeps its default value
            hiveApi.fetchStatDetails(offset)
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .subscribe(this::onStatsLoaded, this::onStatsError);
        }
    }
    
    private void onStatsError (Throwable throwable)
    {
        showError(throwable);
        // Reset after showing the error so a later load-more can retry.
        loadingStats = false;
    }
    
    private void onStatsLoaded (StatDetailsResponse statDetailsResponse)
    {
        // Pages are appended and the list is never cleared, so a reattached view sees everything
        // loaded so far.
        stats.addAll(Transporter.INSTANCE.toStatDetails(statDetailsResponse.getStats()));
    
        ReferralView2 view = getScene();
        // If page size equals response items, indicate that there will be more to load.
        if (view != null)
            view.showItemList(stats, statDetailsResponse.getStats().size() == pageSize);
    
        loadingStats = false;
    }
    
    @Override
    public void onDestroy ()
    {
        super.onDestroy();
        getDisposables().dispose();
        disposables = null;
    }
    
    @Override
    public void onAttach (ReferralView2 scene)
    {
        super.onAttach(scene);
        subscribe();
        
        ReferralView2 view = getScene();
        // Shows the current list with more=true so the view can ask for the first or next page.
        if (view != null)
            view.showItemList(stats, true);
    }
    
    @Override
    public void loadMore ()
    {
        loadStats(stats.size());
    }
    
    @Override
    public StatDetailCallback getDetailCallback ()
    {
        return detailCallback;
    }
    
    @Override
    public StatsCallback getStatsCallback ()
    {
        return statsCallback;
    }
    
    // The same three members under the names the contract declares.
    @Override
    public void attachListeners ()
    {
        loadMore();
    }
    
    @Override
    public StatDetailCallback getListAdapter ()
    {
        return getDetailCallback();
    }
    
    @Override
    public StatsCallback getHeaderCallback ()
    {
        return getStatsCallback();
    }
    
    protected void onError (Throwable it)
    {
        // Errors are ignored
    }
    
}
