/*
 * Runs the contact form, which has name, email and message fields. The toolbar send item and the
 * send button both run the same validation. If no check fails, the trimmed values go to the
 * presenter's sendFeedback. The presenter reports back through onFeedbackSent, which empties the
 * fields and shows a success dialog. Every view lookup uses !!, so these methods must only run
 * while the fragment's view exists.
 */
package com.belvorix.hive.contactus

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import com.belvorix.hive.ResourceIds
import com.belvorix.hive.app.widgets.AlertDialogBuilder
import com.belvorix.hive.app.widgets.CustomTextInputLayout
import com.belvorix.hive.mvp.form.ContactUsContract
import com.belvorix.hive.mvp.form.ContactUsView
import com.belvorix.hive.util.BaseFragment2
import com.belvorix.hive.util.clearErrorOnTextChange
import com.belvorix.hive.util.hideKeyboard
import com.belvorix.hive.util.isValidEmail
import com.hivereactnative.R

class ContactUsFragment : BaseFragment2<ContactUsView, ContactUsContract>(), ContactUsView {
    /**
     * The check runs on the trimmed message, so "hello" (5 chars) is rejected and "hello!" (6
     * chars) passes.
     */
    private val MIN_MESSAGE_LENGTH = 6

    /**
     * Pairs each edit text with its own input layout through clearErrorOnTextChange. It wires the
     * send button only if the layout contains one, because of the safe call.
     */
    private fun bindViews(view: View) {
        view.findViewById<EditText>(ResourceIds.nameEditText)
            .clearErrorOnTextChange(view.findViewById(ResourceIds.nameInputLayout), true)
        view.findViewById<EditText>(ResourceIds.emailEditText)
            .clearErrorOnTextChange(view.findViewById(ResourceIds.emailInputLayout), true)
        view.findViewById<EditText>(ResourceIds.messageEditText)
            .clearErrorOnTextChange(view.findViewById(ResourceIds.messageInputLayout), true)
        // The bound reference fits View.OnClickListener's single View parameter. The clicked view
        // is ignored.
        view.findViewById<Button>(ResourceIds.sendButton)?.setOnClickListener(::onSubmitClicked)
    }

    override fun self(): ContactUsFragment = this

    /**
     * The code argument is not used. Clearing the fields first means the dialog appears over an
     * empty form. The dialog can't be dismissed by back or outside touch, and the null OK listener
     * only closes it.
     */
    override fun onFeedbackSent(code: Int) {
        view?.findViewById<EditText>(ResourceIds.emailEditText)!!.setText("")
        view?.findViewById<EditText>(ResourceIds.nameEditText)!!.setText("")
        view?.findViewById<EditText>(ResourceIds.messageEditText)!!.setText("")
        AlertDialogBuilder(requireContext())
            .setCancelable(false)
            .setMessage(R.string.feedback_sent)
            .setTitle(R.string.success)
            .setShowIcon(true)
            .setPositiveButton(R.string.ok, null)
            .create().show()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.contactus, menu)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.activity_contact, container, false)
        bindViews(view)
        // Without this, the fragment's onCreateOptionsMenu and onOptionsItemSelected are never
        // called, and the toolbar send item would not exist.
        setHasOptionsMenu(true)
        return view
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.item_send) {
            submitForm()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun onSubmitClicked(view: View) {
        submitForm()
    }

    private fun submitForm() {
        // Errors from an earlier attempt are wiped first, so only this attempt's failures stay
        // visible.
        view?.findViewById<CustomTextInputLayout>(ResourceIds.emailInputLayout)!!.error = null
        view?.findViewById<CustomTextInputLayout>(ResourceIds.nameInputLayout)!!.error = null
        view?.findViewById<CustomTextInputLayout>(ResourceIds.messageInputLayout)!!.error = null

        val email = view?.findViewById<EditText>(ResourceIds.emailEditText)!!.text.toString().trim()
        val name = view?.findViewById<EditText>(ResourceIds.nameEditText)!!.text.toString().trim()
        val message = view?.findViewById<EditText>(ResourceIds.messageEditText)!!.text.toString().trim()

        var cancel = false
        var focusView: View? = null

        // Each later failing check overwrites focusView, so focus lands on the last failing field
        // in the order message, email, name. For example, an empty message plus a bad email shows
        // both errors and focuses email.
        when {
            TextUtils.isEmpty(message) -> {
                view?.findViewById<CustomTextInputLayout>(ResourceIds.messageInputLayout)!!.error = getString(R.string.error_field_required)
                focusView = view?.findViewById(ResourceIds.messageEditText)
                cancel = true
            }
            message.length < MIN_MESSAGE_LENGTH -> {
                view?.findViewById<CustomTextInputLayout>(ResourceIds.messageInputLayout)!!.error = getString(R.string.error_invalid_message)
                focusView = view?.findViewById(ResourceIds.messageEditText)
                cancel = true
            }
        }

        when {
            TextUtils.isEmpty(email) -> {
                view?.findViewById<CustomTextInputLayout>(ResourceIds.emailInputLayout)!!.error = getString(R.string.error_field_required)
                focusView = view?.findViewById(ResourceIds.emailEditText)
                cancel = true
            }
            !email.isValidEmail() -> {
                view?.findViewById<CustomTextInputLayout>(ResourceIds.emailInputLayout)!!.error = getString(R.string.error_invalid_email)
                focusView = view?.findViewById(ResourceIds.emailEditText)
                cancel = true
            }
        }


        when {
            TextUtils.isEmpty(name) -> {
                view?.findViewById<CustomTextInputLayout>(ResourceIds.nameInputLayout)!!.error = getString(R.string.error_field_required)
                focusView = view?.findViewById(ResourceIds.nameEditText)
                cancel = true
            }
        }

        // Any single failure stops the send, but every failing field keeps its error text.
        if (cancel) {
            // There was an error; focus a form field with an error.
            focusView?.requestFocus()
        } else {
            // All three fields are passed in turn, so the keyboard is hidden whichever field held
            // focus.
            activity.hideKeyboard(view?.findViewById<View>(ResourceIds.emailEditText)!!)
            activity.hideKeyboard(view?.findViewById<View>(ResourceIds.nameEditText)!!)
            activity.hideKeyboard(view?.findViewById<View>(ResourceIds.messageEditText)!!)
            presenter.sendFeedback(name, email, message)
        }
    }

    /**
     * Reports the fragment itself as its view state.
     */
    override val state: ContactUsView
        get() = self()

    // ContactUsView's name for onFeedbackSent.
    override fun showErrorCode(errorCode: Int) {
        onFeedbackSent(errorCode)
    }
}
