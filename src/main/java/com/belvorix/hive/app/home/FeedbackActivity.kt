/*
 * Collects a message and a star rating, and enables the toolbar's send item only while both are
 * present. On send, the presenter gets the trimmed message and the rating as a whole number. Each
 * text or rating change recomputes sendEnabled and calls invalidateOptionsMenu, and the rebuilt
 * menu reads that flag. The result code tells the caller whether feedback was sent (RESULT_OK from
 * finishWithSuccess) or dropped (RESULT_CANCELED on back or toolbar navigation).
 */
package com.belvorix.hive.app.home

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.RatingBar
import com.belvorix.hive.ui.contract.FeedbackContract as FeedbackPresenter
import com.belvorix.hive.ui.contract.FeedbackView
import com.belvorix.hive.util.BaseMvpActivity
import com.belvorix.hive.util.clearErrorOnTextChange
import com.belvorix.hive.util.hideKeyboard
import com.hivereactnative.R
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import com.google.android.material.textfield.TextInputLayout

class FeedbackActivity : BaseMvpActivity<FeedbackView, FeedbackPresenter>(), FeedbackView {
    /**
     * Starts false, so send stays disabled until one of the listeners in setupViews sets it;
     * onCreateOptionsMenu reads it on every rebuild.
     */
    private var sendEnabled: Boolean = false
    private val toolbar get() = findViewById<Toolbar>(R.id.toolbar)
    private val message get() = findViewById<EditText>(R.id.message)
    private val messageInputLayout get() = findViewById<TextInputLayout>(R.id.messageInputLayout)
    private val ratingBar get() = findViewById<RatingBar>(R.id.ratingBar)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feedback)
        presenter.handleIntent(intent)
        setupViews()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.feedback, menu)
        menu.findItem(R.id.item_send).isEnabled = sendEnabled
        return true
    }

    override fun onBackPressed() {
        setResult(Activity.RESULT_CANCELED)
        super.onBackPressed()
    }

    override fun finishWithSuccess() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    private fun setupViews() {
        setSupportActionBar(toolbar)
        clearErrorOnTextChange(message, messageInputLayout)
        toolbar.setNavigationOnClickListener { handleNavigationClick(it) }
        message.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // A null Editable counts as length 0, and a rating of 0 also keeps send disabled.
                sendEnabled = s?.length ?: 0 > 0 && ratingBar.rating != 0f
                invalidateOptionsMenu()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        ratingBar.onRatingBarChangeListener = RatingBar.OnRatingBarChangeListener { ratingBar, rating, fromUser ->
            sendEnabled = message.text
                    .toString().trim().isNotEmpty() && ratingBar.rating != 0f
            invalidateOptionsMenu()
        }
        // This is set after the rating listener is attached, so a change to 1 runs the same enable
        // check as a user tap.
        ratingBar.rating = 1f
    }

    override fun getState() = this

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.item_send) {
            val rating: Float = ratingBar.rating
            hideKeyboard(this, message)
            // An empty or whitespace-only message shows the required-field error on the input
            // layout and is not sent.
            if (message.text.trim().isEmpty()) {
                messageInputLayout.error = getString(R.string.error_field_required)
            } else {
                // The rating is truncated, so 3.5 stars is sent as 3.
                presenter.sendFeedback(message.text.trim().toString(), rating.toInt())
            }
        }
        // Every item counts as handled, not only send.
        return true
    }

    private fun handleNavigationClick(view: View) {
        // The toolbar's navigation arrow goes through onBackPressed, so it also sets
        // RESULT_CANCELED.
        onBackPressed()
    }
}
