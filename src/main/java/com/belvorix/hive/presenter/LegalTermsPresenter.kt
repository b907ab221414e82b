package com.belvorix.hive.presenter

import android.os.Bundle
import com.belvorix.hive.core.uimodel.LegalTerms
import com.belvorix.hive.base.BasePresenter
import com.belvorix.hive.mvp.view.LegalTermsScene
import com.belvorix.hive.mvp.view.LegalTermsView

class LegalTermsPresenter : BasePresenter<LegalTermsScene>(), LegalTermsView {

    private var legalTerms: LegalTerms? = null

    override fun attachScene(scene: LegalTermsScene) {
        super.attachScene(scene)
        this.scene?.showTerms(legalTerms)
    }


    override fun setArguments(bundle: Bundle?) {
        // A null bundle or a missing entry leaves legalTerms null.
        legalTerms = bundle?.getSerializable("LEGAL_TERMS") as? LegalTerms
    }

    override fun onAccept() {
        // If legalTerms is null, no time is recorded, but showAccepted still runs with null.
        legalTerms?.setAcceptedTime(System.currentTimeMillis())
        scene?.showAccepted(legalTerms)
    }

    // The screen's action button asks for refreshAll, which is the accept action here.
    override fun refreshAll() {
        onAccept()
    }

    // The screen hands its arguments over under this name.
    override fun restoreInstanceState(savedInstanceState: Bundle?) {
        setArguments(savedInstanceState)
    }


    companion object {
        fun createArguments(legalTerms: LegalTerms?): Bundle {
            val args = Bundle()
            args.putSerializable("LEGAL_TERMS", legalTerms)
            return args
        }
    }

}
