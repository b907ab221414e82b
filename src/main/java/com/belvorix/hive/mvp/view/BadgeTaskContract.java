/*
 * A presenter contract attached to a BadgeTaskView screen through PresentedView. The first group
 * covers search, suggestions, the keyboard, the sort and filter toggles, and the empty state. The
 * second group is the task flow: it reads an Intent, reports image and media loads, submits the
 * task or a list of transcriptions, and then moves to the next item.
 */
package com.belvorix.hive.mvp.view;

import android.content.Intent;

import com.belvorix.hive.mvp.PresentedView;

import java.util.List;

public interface BadgeTaskContract extends PresentedView<BadgeTaskView> {
    void clearSearch();

    void handleIntent( Intent intent);

    boolean hasResults();

    void hideSuggestions();

    boolean isAtEnd();

    boolean isSearching();

    void setFilterEnabled(  boolean z);

    void setRefreshing(  boolean z);

    void setSortEnabled(  boolean z);

    void showEmptyState();

    void showKeyboard();

    void showSuggestions( List<String> list);

    // BadgeTaskPresenter's names; it implements the members above through them.

    void loadArguments(Intent intent);

    boolean hasDescription();

    boolean isCompleted();

    boolean isTextOnly();

    void showCurrentGuideline();

    void showJobTitle();

    void trackImageLoaded(boolean isSuccess);

    void trackMediaLoaded(boolean isSuccess);

    void setMediaReady(boolean isReady);

    void submitTask();

    void submitTranscription(List<String> result);

    void nextItem();
}
