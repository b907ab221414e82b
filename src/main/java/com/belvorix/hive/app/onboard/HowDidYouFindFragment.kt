/*
 * A dialog, expanded like a bottom sheet, that asks how the user found the app and collects an
 * optional free-text reason. Arguments from newInstance go to presenter.loadArguments before the
 * layout is inflated. showOptions then fills the card list and shows the reason field only while
 * the last option is selected. Every edit of that field goes to presenter.updateOtherReason, and
 * Submit sends the trimmed text to presenter.submitOtherReason. onSignupResult, also reached
 * through restoreOptionsState, posts the bundle under the key "find_signup" and closes the dialog.
 */
package com.belvorix.hive.app.onboard

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.belvorix.hive.ResourceIds
import com.belvorix.hive.account.presenter.SignupFindPresenter
import com.belvorix.hive.mvp.scene.FindCardPresenter
import com.belvorix.hive.mvp.scene.HowDidYouFindPresenter
import com.belvorix.hive.mvp.scene.HowDidYouFindView
import com.belvorix.hive.core.uimodel.SignupFind
import com.belvorix.hive.util.BaseFragment
import com.belvorix.hive.util.cards.CardAdapter
import com.belvorix.hive.util.cards.CardItem
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.hivereactnative.R

class HowDidYouFindFragment :
    BaseFragment<HowDidYouFindView, HowDidYouFindPresenter>(),
    HowDidYouFindView {

    /**
     * Assigned in setupViews, after loadArguments has already run in onCreateView.
     */
    private lateinit var adapter: CardAdapter

    /**
     * Back only closes the dialog and posts no fragment result.
     */
    private fun onBackClicked(fragment: HowDidYouFindFragment, view: View?) {
        dismiss()
    }

    /**
     * The text is read from the field as it is at click time and trimmed at both ends, so "
     * friend " is submitted as "friend".
     */
    private fun onSubmitClicked(fragment: HowDidYouFindFragment, view: View?) {
        val presenter = fragment.presenter
        val edtOtherReason = fragment.view?.findViewById<View>(ResourceIds.edtOtherReason) as AppCompatEditText
        presenter.submitOtherReason(edtOtherReason.text.toString().trim())
    }

    // region view methods

    override fun showOptions(
        otherReason: String,
        list: MutableList<SignupFind>?,
        findCardPresenter: FindCardPresenter,
    ) {
        // Each SignupFind becomes one FindCardItem. A null list yields no cards.
        val cardList = arrayListOf<CardItem<*, *, *>>()
        list?.forEach {
            cardList.add(FindCardItem(it, findCardPresenter))
        }
        adapter.setCards(cardList)

        // other reason + option (the last entry)
        val isOtherSelected = list?.lastOrNull()?.isSelected ?: false
        // The last entry stands for the "other" option. A null or empty list counts as not
        // selected, so the field is hidden with GONE. setText runs even when the field is hidden,
        // and it fires the TextWatcher below, so updateOtherReason receives otherReason again.
        val edtOtherReason = view?.findViewById<View>(ResourceIds.edtOtherReason) as AppCompatEditText
        edtOtherReason.visibility = if(isOtherSelected) View.VISIBLE else View.GONE
        edtOtherReason.setText(otherReason)
    }

    override fun onResume() {
        super.onResume()
        try {
            // The view's parent must carry a BottomSheetBehavior. When it does not,
            // BottomSheetBehavior.from throws, and the error is only printed, so the sheet keeps
            // its default state.
            val parent = requireView().parent as View
            val behavior = BottomSheetBehavior.from<View>(parent)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // read the args values
        presenter.loadArguments(arguments)
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_how_did_you_find, container, false)
        setupViews(view)
        return view
    }

    override fun onStart() {
        super.onStart()
        // A transparent window background leaves only the inflated layout visible. window!! needs
        // the fragment to be shown as a dialog.
        dialog?.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val window = dialog?.window;
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    override fun onSignupResult(result: Bundle) {
        // hand the result to the parent fragment manager
        parentFragmentManager.setFragmentResult("find_signup", result)
        dismiss()
    }

    // endregion

    // region initialisation methods

    private fun setupViews(view: View) {
        val lyt = view.findViewById<View>(ResourceIds.btnBack) as AppCompatImageView
        lyt.setOnClickListener {
            onBackClicked(this, it)
        }

        val btnSubmit = view.findViewById<View>(ResourceIds.btnSubmit) as AppCompatTextView
        btnSubmit.setOnClickListener {
            onSubmitClicked(this, it)
        }

        val edtOtherReason = view.findViewById<View>(ResourceIds.edtOtherReason) as AppCompatEditText
        edtOtherReason.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Every edit is forwarded, including text set by showOptions.
                presenter.updateOtherReason(s.toString())
            }
        })

        // adapter
        adapter = CardAdapter(arrayListOf())
        val rvFind = view.findViewById<View>(ResourceIds.rvFind) as RecyclerView
        rvFind.adapter = adapter
    }

    // endregion

    override fun asHowDidYouFindView(): HowDidYouFindFragment = this

    // region companion

    companion object {
        /**
         * Both strings go to SignupFindPresenter.createArguments and are read back in onCreateView
         * through loadArguments.
         */
        fun newInstance(gsonList: String, otherReasonText: String): HowDidYouFindFragment {
            val instance = HowDidYouFindFragment()
            instance.arguments = SignupFindPresenter.createArguments(gsonList, otherReasonText)
            return instance
        }
    }

    // endregion

    override fun getState(): HowDidYouFindView = this

    // HowDidYouFindView's other name for onSignupResult.
    override fun restoreOptionsState(state: Bundle) {
        onSignupResult(state)
    }
}
