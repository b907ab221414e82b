package com.belvorix.hive.dagger;

import com.belvorix.hive.app.home.ReferralFragment;

import d.a.b_2;

/**
 * Injector for ReferralFragment, despite the numbered name.
 */
public interface HomeFragmentInjectorFive extends b_2<ReferralFragment> {
    interface Builder extends b_2.a_2<ReferralFragment> {}
}
