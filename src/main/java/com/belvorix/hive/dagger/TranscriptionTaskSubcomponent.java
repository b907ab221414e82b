/*
 * Injects the members of a TranscriptionTaskActivity, and its nested factory interface creates
 * such an injector for a given activity instance.
 */
package com.belvorix.hive.dagger;

import com.belvorix.hive.app.home.TranscriptionTaskActivity;

import dagger.android.AndroidInjector;

/**
 * Subcomponent for transcription tasks page
 */
public interface TranscriptionTaskSubcomponent extends AndroidInjector<TranscriptionTaskActivity> {
    interface TranscriptionTaskSubcomponentBuilder extends AndroidInjector.Factory<TranscriptionTaskActivity> {
    }
}
