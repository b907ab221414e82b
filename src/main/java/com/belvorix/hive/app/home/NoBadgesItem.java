/*
 * Empty marker presenter for the card shown when no category badges exist.
 */
package com.belvorix.hive.app.home;

public final class NoBadgesItem implements CardPresenter2 {
    NoBadgesItem() {
    }
}
