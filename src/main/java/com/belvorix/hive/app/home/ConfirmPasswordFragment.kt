/*
 * Shows a password prompt as a dialog fragment and hands a checked password to its parent
 * fragment. setupViews wires the field and both buttons once the layout is inflated. Cancel only
 * dismisses, while Confirm validates the input, passes it through ConfirmPasswordListener on the
 * parent fragment and then dismisses. Errors appear on the input layout and clear as soon as the
 * text changes.
 */
package com.belvorix.hive.app.home

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.TextView
import com.belvorix.hive.ResourceIds
import com.belvorix.hive.app.widgets.CustomTextInputLayout
import com.belvorix.hive.mvp.contract.ConfirmPasswordPresenter
import com.belvorix.hive.mvp.contract.ConfirmPasswordView
import com.belvorix.hive.util.BaseFragment2
import com.belvorix.hive.util.clearErrorOnTextChange
import com.belvorix.hive.util.isLengthValid
import com.hivereactnative.R

class ConfirmPasswordFragment : BaseFragment2<ConfirmPasswordView, ConfirmPasswordPresenter>(), ConfirmPasswordView {
    override fun getSelf(): ConfirmPasswordFragment = this
    override val state: ConfirmPasswordView get() = getSelf()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_confirm_password, container, false)
        setupViews(view)
        return view
    }

    override fun onStart() {
        super.onStart()
        // The dialog is null-checked, so when the fragment has no dialog the background is left as
        // it is.
        dialog?.window?.setBackgroundDrawableResource(R.drawable.bg_white_rounded)
    }

    private fun setupViews(view: View) {
        val et: AutoCompleteTextView = view.findViewById(ResourceIds.password)
        val til: CustomTextInputLayout = view.findViewById(ResourceIds.passwordInputLayout)
        // Typing after a failed confirm removes the error that onConfirmClick set.
        et.clearErrorOnTextChange(til)
        view.findViewById<TextView>(ResourceIds.tvCancel).setOnClickListener { onCancelClick(it) }
        view.findViewById<TextView>(ResourceIds.tvConfirm).setOnClickListener { onConfirmClick(view) }
    }


    private fun onCancelClick(view: View) {
        dismiss()
    }

    /**
     * Checks stop at the first failure: an empty field gets the required-field error before the
     * length check runs, and on either error the dialog stays open.
     */
    private fun onConfirmClick(content: View) {
        val password = content.findViewById<AutoCompleteTextView>(ResourceIds.password).text.toString()

        if (TextUtils.isEmpty(password)) {
            content.findViewById<CustomTextInputLayout>(ResourceIds.passwordInputLayout).error = getString(R.string.error_field_required)
            return
        }

        if (!isLengthValid(password)) {
            content.findViewById<CustomTextInputLayout>(ResourceIds.passwordInputLayout).error = getString(R.string.error_invalid_password)
            return
        }

        // A parent that does not implement ConfirmPasswordListener receives nothing, yet the
        // dialog is still dismissed.
        val parent = parentFragment
        if (parent is ConfirmPasswordListener) {
            parent.onSelected(content.findViewById<AutoCompleteTextView>(ResourceIds.password).text.toString())
        }
        dismiss()
    }
}
