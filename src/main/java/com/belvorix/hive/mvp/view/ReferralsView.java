/*
 * The presenter for ReferralsScene screens; it can restore state from a Bundle.
 */
package com.belvorix.hive.mvp.view;

import android.os.Bundle;

import com.belvorix.hive.mvp.PresentedView;

public interface ReferralsView extends PresentedView<ReferralsScene> {
  void restoreState( Bundle bundle);
}
