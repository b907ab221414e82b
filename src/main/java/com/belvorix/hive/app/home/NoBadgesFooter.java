/*
 * Empty marker presenter for the card shown when no annotation badges exist.
 */
package com.belvorix.hive.app.home;

public final class NoBadgesFooter implements CardPresenter2 {
    NoBadgesFooter() {
    }
}
