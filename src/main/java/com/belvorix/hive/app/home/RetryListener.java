/*
 * Single callback interface with one argument-free retry hook.
 */
package com.belvorix.hive.app.home;

public interface RetryListener {
    public void onRetry();

}
