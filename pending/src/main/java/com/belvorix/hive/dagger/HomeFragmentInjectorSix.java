package com.belvorix.hive.dagger;

import com.belvorix.hive.app.home.JobLabelSheetFragment;

import d.a.b_2;

/**
 * Injector for JobLabelSheetFragment, despite the numbered name.
 */
public interface HomeFragmentInjectorSix extends b_2<JobLabelSheetFragment> {
    interface Builder extends b_2.a_2<JobLabelSheetFragment> {}
}
