/*
 * Marker TitleCardPresenter implementation that adds no behaviour of its own.
 */
package com.belvorix.hive.app.home;

public final class EmptyCallback implements TitleCardPresenter {
    EmptyCallback() {
    }
}
