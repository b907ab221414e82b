/*
 * Stateless TitleCardPresenter with no members; one is made for each referral card.
 */
package com.belvorix.hive.app.home;

public final class ReferralEntry implements TitleCardPresenter {
        ReferralEntry() {
        }
    }
