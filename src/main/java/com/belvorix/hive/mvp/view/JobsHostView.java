/*
 * Presenter type bound to a ResultsHostView that adds no members of its own.
 */
package com.belvorix.hive.mvp.view;

import com.belvorix.hive.mvp.PresentedView;

public interface JobsHostView extends PresentedView<ResultsHostView> {
}
