/*
 * Shows a list of referrals passed in through a bundle: createArguments stores the list under
 * REFERRALS_KEY and restoreState reads it back into the lateinit field.
 */
package com.belvorix.hive.presenter

import android.os.Bundle
import com.belvorix.hive.core.uimodel.Referral
import com.belvorix.hive.base.BasePresenter
import com.belvorix.hive.mvp.view.ReferralsScene
import com.belvorix.hive.mvp.view.ReferralsView

class ReferralsPresenter : BasePresenter<ReferralsScene>(), ReferralsView {

    private lateinit var referrals: ArrayList<Referral>

    override fun restoreState(bundle: Bundle) {
        referrals = bundle.getSerializable(REFERRALS_KEY) as ArrayList<Referral>
    }

    /**
     * restoreState must run before this, or reading the uninitialised lateinit list throws.
     */
    override fun attachScene(scene: ReferralsScene) {
        super.attachScene(scene)
        scene.setReferrals(referrals)
    }

    companion object {
        private val REFERRALS_KEY = "REFERRALS"

        fun getReferralsKey(): String {
            return REFERRALS_KEY
        }

        fun createArguments(referrals: ArrayList<Referral>): Bundle {
            val args = Bundle()
            args.putSerializable(getReferralsKey(), referrals)
            return args
        }
    }
}
