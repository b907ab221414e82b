/*
 * StatsCallback whose notifyChanged does nothing, given to the payroll loader card.
 */
package com.belvorix.hive.app.home;

import com.belvorix.hive.mvp.view.StatsCallback;

public final class NoopRetryCallback implements StatsCallback {
    NoopRetryCallback() {
    }

    @Override
    public void notifyChanged() {
    }
}
