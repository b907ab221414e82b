/*
 * Loads the referral screen. loadReferrals zips the profile stream with the referral request,
 * keeps the first combined pair, subscribes on the io scheduler and delivers on the ui scheduler.
 * applyReferralData then stores the referral list and code and pushes totals and a referrer
 * earnings breakdown to the attached view, while failures go to BasePresenter.onError. onAttach
 * starts a load and onStop disposes it. getReferrals and getReferralLink throw until a load has
 * succeeded, since both fields start null.
 */
package com.belvorix.hive.presenter;

import com.belvorix.hive.core.uimodel.Referral;
import com.belvorix.hive.dagger.ApiService;
import com.belvorix.hive.entity.AmountBreakdown;
import com.belvorix.hive.entity.Profile;
import com.belvorix.hive.entity.ReferralResponse;
import com.belvorix.hive.entity.Transporter;
import com.belvorix.hive.mvp.view.ReferralView;
import com.belvorix.hive.base.BasePresenter;
import com.belvorix.hive.base.SchedulerProvider;
import com.belvorix.hive.analytics.ProfileManager;

import io.reactivex.disposables.Disposable;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class ReferralPresenter extends BasePresenter<ReferralView> implements com.belvorix.hive.mvp.view.ReferralPresenter {
  private final SchedulerProvider schedulerProvider;
  private final ApiService hiveApi;
  private final ProfileManager profileManager;
  /**
   * Null until the first successful load; getReferrals throws while it is null.
   */
  private ArrayList<Referral> referrals;
  /**
   * Set from the response, with a missing code stored as an empty string.
   */
  private String referralCode;
  /**
   * Handle of the latest load; each loadReferrals call overwrites it.
   */
  private Disposable subscription;

  @Override
  public ArrayList<Referral> getReferrals() {
    ArrayList<Referral> referrals = this.referrals;
    if (referrals == null) {
      // Throws Kotlin's UninitializedPropertyAccessException, as reading an unset lateinit
      // property does.
      Intrinsics.throwUninitializedPropertyAccessException("referrals");
    }

    return referrals;
  }

  @Override
  public String getReferralLink() {
    String code = this.referralCode;
    if (code == null) {
      Intrinsics.throwUninitializedPropertyAccessException("referralCode");
    }
    // Appends the code to the fixed invite prefix; an empty code gives the bare prefix.
    return Intrinsics.stringPlus("https://invite.example?r=", code);
  }

  @Override
  public void loadReferrals() {
    ReferralPresenter _this = this;
    // zipWith pairs the first profile emission with the single referral response, and take(1) ends
    // the stream after that pair, so later profile emissions are ignored.
    this.subscription = this.profileManager.getProfile().zipWith(this.hiveApi.getReferrals().toObservable(), (profile, response) -> combine(profile, response)).take(1L).subscribeOn(this.schedulerProvider.io()).observeOn(this.schedulerProvider.ui()).subscribe(pair -> applyReferralData(_this, pair), throwable -> onLoadError(_this, throwable));
  }

  public ReferralPresenter(SchedulerProvider schedulerProvider, ApiService hiveApi, ProfileManager profileManager) {
    super();
    Intrinsics.checkNotNullParameter(schedulerProvider, "schedulerProvider");
    Intrinsics.checkNotNullParameter(hiveApi, "hiveApi");
    Intrinsics.checkNotNullParameter(profileManager, "profileManager");
    this.schedulerProvider = schedulerProvider;
    this.hiveApi = hiveApi;
    this.profileManager = profileManager;
  }

  /**
   * Zip step: the profile goes first and the response second, the order applyReferralData reads
   * them back in.
   */
  private static final Pair combine(Profile profile, ReferralResponse referralResponse) {
    Intrinsics.checkNotNullParameter(profile, "profile");
    Intrinsics.checkNotNullParameter(referralResponse, "referralResponse");
    return new Pair(profile, referralResponse);
  }

  private static final void applyReferralData(ReferralPresenter presenter, Pair pair) {
    Intrinsics.checkNotNullParameter(presenter, "this$0");
    // Both fields are set before either view call, so getReferrals and getReferralLink already
    // return the new data while the view is updated.
    presenter.referrals = Transporter.INSTANCE.toReferrals(((ReferralResponse)pair.getSecond()).getReferrals());
    String getnReferralCode = ((ReferralResponse)pair.getSecond()).getReferralCode();
    if (getnReferralCode == null) {
      getnReferralCode = "";
    }
    presenter.referralCode = getnReferralCode;
    // The scene is fetched again before each view call, and each call is skipped when no view is
    // attached.
    ReferralView sceresView = presenter.getScene();
    if (sceresView != null) {
      sceresView.showReferralInfo(((Profile)pair.getFirst()).getTotalEarnings(), presenter.referralCode, Transporter.INSTANCE.toReferralValues(((ReferralResponse)pair.getSecond()).getReferralMessagesValues()));
    }
    ReferralView scenewSce = presenter.getScene();
    if (scenewSce != null) {
      AmountBreakdown getnEarningsBreakdown = ((Profile)pair.getFirst()).getEarningsBreakdown();
      // Each amount falls back to 0 when its breakdown is missing, and only the referrer share is
      // shown; a missing paid-out breakdown gives showReferralBreakdown(earned, 0.0, balance).
      float earned;
      if (getnEarningsBreakdown == null) {
        earned = 0.0f;
      }
      else {
        earned = getnEarningsBreakdown.getReferrer();
      }

      AmountBreakdown getnPaidOutBreakdown = ((Profile)pair.getFirst()).getPaidOutBreakdown();
      float paidOut;
      if (getnPaidOutBreakdown == null) {
        paidOut = 0.0f;
      }
      else {
        paidOut = getnPaidOutBreakdown.getReferrer();
      }
      AmountBreakdown getnBalanceBreakdown = ((Profile)pair.getFirst()).getBalanceBreakdown();
      float balance;
      if (getnBalanceBreakdown == null) {
        balance = 0.0f;
      }
      else balance = getnBalanceBreakdown.getReferrer();
      scenewSce.showReferralBreakdown(earned, paidOut, balance);
    }
  }

  /**
   * Error path of the load subscription.
   */
  private static final void onLoadError( ReferralPresenter presenter,  Throwable throwable) {
    Intrinsics.checkNotNullParameter(presenter, "this$0");
    Intrinsics.checkNotNullExpressionValue(throwable, "it");
    presenter.onError(throwable);
  }

  @Override
  public void onStop() {
    super.onStop();
    // Null when no load was ever started.
    Disposable dispose = subscription;
    if (dispose != null) {
      dispose.dispose();
    }
  }

  @Override
  public void onAttach( ReferralView scene) {
    Intrinsics.checkNotNullParameter(scene, "scene");
    super.onAttach(scene);
    // Every attach starts a fresh load.
    loadReferrals();
  }

  // The same three actions under the names the contract declares.
  @Override
  public void clearInput() {
    loadReferrals();
  }

  @Override
  public String getInputText() {
    return getReferralLink();
  }

  @Override
  public ArrayList<Referral> getTasks() {
    return getReferrals();
  }
}
