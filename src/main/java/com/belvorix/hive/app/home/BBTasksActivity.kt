/*
 * Runs the bounding-box annotation screen: it shows one task at a time, loads the task's first
 * image into a BoundingBoxView through Glide, and lets the user add, move, label and delete boxes
 * before handing them to the presenter on submit, skip or back. The presenter drives the screen
 * through the view callbacks, and several of them arrive under the presenter's own names and are
 * only one-line forwards. showTask stores staticBoxes, focusPaths and submittedBoxes, starts the
 * image load, and the BoundingBoxListener's onImageReady later consumes those fields, so they must
 * be set before each load. The flags disableBackItem and noTaskAvailable are read only in
 * onCreateOptionsMenu, so each change is followed by invalidateOptionsMenu. Label, opacity and
 * image-settings fragments report back through the listener interfaces this activity implements.
 */
package com.belvorix.hive.app.home

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.belvorix.hive.app.widgets.AlertDialogBuilder
import com.belvorix.hive.app.widgets.BoundingBoxListener
import com.belvorix.hive.app.widgets.BoundingBoxView
import com.belvorix.hive.app.widgets.ControlButton
import com.belvorix.hive.util.BaseMvpActivity
import com.belvorix.hive.app.onboard.setFragmentResultListener
import com.belvorix.hive.base.closeSoftInputKeyboard
import com.belvorix.hive.base.isTabletMode
import com.belvorix.hive.base.setWebViewBackgroundColor
import com.belvorix.hive.core.uimodel.Task as BBTask
import com.belvorix.hive.core.uimodel.Guideline
import com.belvorix.hive.core.uimodel.Job
import com.belvorix.hive.core.uimodel.LegalTerms
import com.belvorix.hive.core.uimodel.LabelData as TruthContent
import com.belvorix.hive.dagger.GlideProvider as GlideApp
import com.belvorix.hive.entity.Box
import com.belvorix.hive.entity.Focus
import com.belvorix.hive.view.task.TaskContract as BBTasksPresenter
import com.belvorix.hive.mvp.view.TaskView2 as BBTasksView
import com.belvorix.hive.base.utils.DeviceUtils as SDKVersionUtil
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.hivereactnative.R
import com.google.gson.Gson
import com.google.gson.JsonNull
import com.google.gson.reflect.TypeToken
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import org.jsoup.Jsoup
import javax.inject.Inject

/**
 * Request key that onCreate registers the fragment result listener under; onLegalTermsResult then
 * reads the LegalTerms from the delivered bundle.
 */
private const val REQUEST_LEGAL_TERMS = "REQUEST_LEGAL_TERMS"

/**
 * Activity that is both the MVP view and the callback target for the label, options, opacity,
 * image-settings and annotation-label fragments, so each fragment reaches the BoundingBoxView only
 * through the methods below.
 */
class BBTasksActivity :
    BaseMvpActivity<BBTasksView, BBTasksPresenter>(), BBTasksView, LabelSelectionListener,
    MoreOptionsListener, OpacityChangeListener, ImageSettingsListener, AnnotationLabelListener {

    /**
     * Used only in showTask, to parse a task's boxesJson into submittedBoxes.
     */
    @Inject
    lateinit var gson: Gson

    /**
     * Set on every showTask call, even one with a null task; once true, onNoTaskLoaded no longer
     * finishes the activity.
     */
    private var hasLoadedTask = false
    /**
     * Static objects of the current task, drawn in onImageReady; being non-empty also enables the
     * filter in the opacity settings.
     */
    private var staticBoxes: ArrayList<Box>? = null
    /**
     * Focus paths of the current task, handed to the image view in onImageReady.
     */
    private var focusPaths: List<Focus>? = null
    /**
     * Built once in setupViews and reused by both showTask and onRetryClicked, so every load of a
     * task image ends in the same success or failure handling.
     */
    private var imageLoadListener: RequestListener<Drawable>? = null
    /**
     * Trimmed URL of the task's first image, kept so that a retry reloads the same image without
     * asking the presenter again.
     */
    private var imageUrl: String? = null
    /**
     * Starts true so the back menu item stays disabled until showTask receives a valid task;
     * disableBackAction sets it again.
     */
    private var disableBackItem = true
    /**
     * When true, onCreateOptionsMenu returns false and the toolbar menu is not shown.
     */
    private var noTaskAvailable = false
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    /**
     * Boxes parsed from the task's boxesJson; onImageReady falls back to them when the presenter
     * has no saved boxes.
     */
    private var submittedBoxes: ArrayList<Box>? = null
    /**
     * Single slot for the dialogs built here: every builder path dismisses the previous one before
     * replacing it, and onTimerExpired dismisses whatever is open.
     */
    private var alertDialog: Dialog? = null

    /**
     * The activity is its own MVP view, and getState returns the same instance.
     */
    override fun provideView(): BBTasksView {
        return this
    }

    override fun getState(): BBTasksView = provideView()

    /** The task content below the toolbar: hidden until the first task is shown. */
    private fun getContentContainer(): View? = findViewById(R.id.contentContainer)

    /*
     * TaskPresenter's names for this screen's members.
     */

    /** The countdown of a timed task: hours, minutes, seconds and the percentage of time left. */
    override fun setPadding(labelId: Int, backgroundColor: Int, foregroundColor: Int, x: Int) =
        onTimerTick(labelId, backgroundColor, foregroundColor, x)

    /** The job's description, shown as the cheat sheet. */
    override fun showMessage(s: String) = showCheatSheet(s)

    /**
     * Forwards to showLegalTerms, which ignores a null value.
     */
    override fun showError(legalTerms: LegalTerms?) = showLegalTerms(legalTerms)

    /**
     * Forwards to showGuidelines, which opens the guideline dialog.
     */
    override fun showItems(guidelines: List<Guideline<Box>>) = showGuidelines(guidelines)

    /**
     * fromDatabase becomes showTask's isTaskValid, which decides whether the back item is enabled.
     */
    override fun showDetails(task: BBTask?, fromDatabase: Boolean) = showTask(task, fromDatabase)

    /** The previous task is about to be dropped: going back is no longer possible. */
    override fun showProgress() = disableBackAction()

    /** The current task's time ran out. */
    override fun hideProgress() = onTimerExpired()

    /**
     * Forwards to setTaskTitle, which sets the toolbar title.
     */
    override fun showTitle(title: String) = setTaskTitle(title)

    /**
     * Forwards to showBoxLabels with the job's label classes.
     */
    override fun showJobs(dataClasses: ArrayList<Job.DataClasses>) = showBoxLabels(dataClasses)

    /** Auto refresh while no task is offered: whether it runs, and the seconds left. */
    override fun enableAutoRefreshText(showProgress: Boolean, progress: Int) = showLookingForTask(showProgress, progress)

    /**
     * The layout is set before anything calls findViewById, and the presenter is initialised from
     * the launching intent before setupViews wires the listeners that call into it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bb_tasks)
        presenter.init(intent)
        setupViews()

        // The listener is bound to this activity's lifecycle and forwards the legal-terms result
        // to onLegalTermsResult.
        supportFragmentManager.setFragmentResultListener(
            REQUEST_LEGAL_TERMS,
            this
        ) { requestKey, result -> onLegalTermsResult(requestKey, result) }
    }

    /**
     * Positive action of the restart dialog: drops the selected box and all boxes, then hides the
     * edit bars and reloads the view; unchecking the checkbox fires onNoBoundsChanged only if it
     * was checked.
     */
    private fun onRestartConfirmed(dialog: DialogInterface?, which: Int) {
        findViewById<BoundingBoxView>(R.id.taskImage).deleteSelectedBox()
        findViewById<BoundingBoxView>(R.id.taskImage).clearBoxes()
        findViewById<AppCompatCheckBox>(R.id.checkBox).isChecked = false
        findViewById<View>(R.id.barArea).visibility = View.GONE
        findViewById<View>(R.id.linearSave)?.visibility = View.GONE
        findViewById<BoundingBoxView>(R.id.taskImage).reload()
    }

    /**
     * The back item follows disableBackItem, and the cheat-sheet item follows
     * presenter.hasCheatSheet(); any exception from that lookup is only printed, so the menu is
     * still built.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {

        menuInflater.inflate(R.menu.tasks, menu)
        val menuItem = menu.findItem(R.id.item_back)
        if (disableBackItem) {
            menuItem.isEnabled = false
        }
        try {
            val cheat_menu_item = menu.findItem(R.id.item_cheat_sheet)
            cheat_menu_item?.isVisible = presenter.hasCheatSheet()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Returning false while no task is available keeps the menu from being displayed at all.
        return !noTaskAvailable
    }

    /**
     * Every item, known or not, is reported as handled by returning true.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.item_cheat_sheet -> {
                presenter.openCheatSheet()
            }
            R.id.item_back -> {
                // Going back first hides the edit bars, then hands the boxes on screen and the
                // no-bounds state to the presenter.
                findViewById<View>(R.id.barArea).visibility = View.GONE
                findViewById<View>(R.id.linearSave)?.visibility = View.GONE
                presenter.goToPreviousTask(getCurrentBoxes(), findViewById<AppCompatCheckBox>(R.id.checkBox).isChecked)
            }
            R.id.item_more_options -> {
                // True only when the presenter returns a non-null, non-empty label list.
                val hasBoxLabels = presenter.getBoxLabels()?.isNotEmpty() == true
                BBMoreOptionsFragment.newInstance(hasBoxLabels).show(supportFragmentManager, BBMoreOptionsFragment::class.java.name)
            }
            R.id.item_instructions -> {
                presenter.openInstructions()
            }
            else -> {
            }
        }
        return true
    }

    /**
     * Wires every view once; the content container stays hidden until showTask makes it visible.
     */
    private fun setupViews() {
        getContentContainer()?.visibility = View.GONE
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.title = ""
        findViewById<HorizontalScrollView>(R.id.scrollView).isHorizontalScrollBarEnabled = false
        setupBottomSheet()
        toolbar.setNavigationOnClickListener { onNavigationClicked(it) }
        // Both callbacks return false, so Glide still applies the loaded drawable or error to the
        // target itself.
        imageLoadListener = object : RequestListener<Drawable> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                // On failure the presenter is told, the spinner goes away and the retry view
                // appears.
                presenter.onImageLoaded(false)
                findViewById<ProgressBar>(R.id.loader).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.viewRetry).visibility = View.VISIBLE
                return false
            }

            override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                presenter.onImageLoaded(true)
                // The image is made visible before the checkbox is set, so that onNoBoundsChanged,
                // which fires when isChecked changes, sees VISIBLE when it decides whether addBox
                // is enabled.
                findViewById<BoundingBoxView>(R.id.taskImage).visibility = View.VISIBLE
                findViewById<AppCompatCheckBox>(R.id.checkBox).isChecked = presenter.hasNoBounds()
                findViewById<View>(R.id.addBox).isEnabled = !presenter.hasNoBounds()
                // Re-enables the checkbox that showTask disabled during the load, and clears the
                // hidden labels left from the previous task.
                findViewById<AppCompatCheckBox>(R.id.checkBox).isEnabled = true
                findViewById<BoundingBoxView>(R.id.taskImage).setHiddenLabels(null)
                findViewById<ProgressBar>(R.id.loader).visibility = View.GONE
                return false
            }
        }
        findViewById<TextView>(R.id.btnSaveAnnotationNew).setOnClickListener { onSaveProgressClicked(it) }
        // The retry text gets its icon at the start, spaced by spacing_large.
        findViewById<TextView>(R.id.tvRetry).apply {
            setCompoundDrawablesWithIntrinsicBounds(
                AppCompatResources.getDrawable(this@BBTasksActivity, R.drawable.ic_retry),
                null,
                null,
                null
            )
            compoundDrawablePadding = resources.getDimension(R.dimen.spacing_large).toInt()
            setOnClickListener { onRetryClicked(it) }
        }
        findViewById<View>(R.id.btnSubmit).setOnClickListener { onSubmitBoxesClicked(it) }
        findViewById<Button>(R.id.btnReset)?.setOnClickListener { onResetBoxesClicked(it) }
        findViewById<TextView>(R.id.txtReset).setOnClickListener { onResetClicked(it) }
        findViewById<AppCompatCheckBox>(R.id.checkBox).setOnCheckedChangeListener { buttonView, isChecked -> onNoBoundsChanged(buttonView, isChecked) }
        findViewById<TextView>(R.id.txtResize).setOnClickListener { onEditLabelsDialogClicked(it) }
        findViewById<View>(R.id.addBox).setOnClickListener { onAddBoxClicked(it) }
        findViewById<BoundingBoxView>(R.id.taskImage).setBoundingBoxListener(object : BoundingBoxListener {
            override fun onBoxCountChanged(count: Int) {
                // Submit needs at least one box unless the presenter marks the task as having no
                // bounds; for example, with a count of 0 and hasNoBounds false, it is disabled.
                findViewById<View>(R.id.btnSubmit).isEnabled = count > 0 || presenter.hasNoBounds()
            }

            override fun onCornerTapped(tappedCorners: Int) {
                // All four arrows are re-enabled first, so a tap on any other corner value leaves
                // them all usable; for example, a value of 2 leaves left and right enabled and
                // disables up and down.
                findViewById<ControlButton>(R.id.moveLeft).isEnabled = true
                findViewById<ControlButton>(R.id.moveRight).isEnabled = true
                findViewById<ControlButton>(R.id.move_up).isEnabled =  true
                findViewById<ControlButton>(R.id.move_down).isEnabled = true

                // Corners 1 and 4 lock horizontal moves, corners 2 and 8 lock vertical moves
                when (tappedCorners) {
                    1, 4 -> {
                        findViewById<ControlButton>(R.id.moveLeft).isEnabled = false
                        findViewById<ControlButton>(R.id.moveRight).isEnabled = false
                    }
                    2, 8 -> {
                        findViewById<ControlButton>(R.id.move_up).isEnabled = false
                        findViewById<ControlButton>(R.id.move_down).isEnabled = false

                    }
                }
            }

            // Runs once the image is drawable: static objects and focus paths come from the last
            // showTask. Saved boxes win when present, or when no-bounds is set, even if they are
            // empty; otherwise submittedBoxes, possibly null, is used.
            override fun onImageReady() {
                findViewById<BoundingBoxView>(R.id.taskImage).setStaticObjects(staticBoxes)
                findViewById<BoundingBoxView>(R.id.taskImage).setFocusPathList(focusPaths)
                val boxes = presenter.getSavedBoxes()
                if (!boxes.isNullOrEmpty() || presenter.hasNoBounds()) {
                    findViewById<BoundingBoxView>(R.id.taskImage).setBoxes(boxes)
                } else {
                    findViewById<BoundingBoxView>(R.id.taskImage).setBoxes(submittedBoxes)
                }
            }

            override fun onBoxEditStarted(addNewBox: Boolean) {
                // The label button appears only when the job has box labels, and then it reads as
                // edit; the edit bars are shown either way.
                val hasBoxLabels = presenter.getBoxLabels()?.isNotEmpty() == true
                findViewById<TextView>(R.id.txtResize).visibility = if (hasBoxLabels) View.VISIBLE else View.GONE
                if (hasBoxLabels) {
                    findViewById<TextView>(R.id.txtResize).text = getString(R.string.edit_label)
                }
                findViewById<View>(R.id.barArea).visibility = View.VISIBLE
                findViewById<View>(R.id.linearSave)?.visibility = View.VISIBLE
            }
        })
        // Each arrow tap moves the selection by a step of 1f.
        findViewById<ControlButton>(R.id.move_up).setOnClickListener { onMoveUpClicked(it) }
        findViewById<ControlButton>(R.id.move_down).setOnClickListener { onMoveDownClicked(it) }
        findViewById<ControlButton>(R.id.moveLeft).setOnClickListener { onMoveLeftClicked(it) }
        findViewById<ControlButton>(R.id.moveRight).setOnClickListener { onMoveRightClicked(it) }
        findViewById<LinearLayout>(R.id.viewDelete).setOnClickListener { onDeleteClicked(it) }
        findViewById<Button>(R.id.btnCancel).setOnClickListener { onCloseClicked(it) }
        findViewById<LinearLayout>(R.id.btnShrink)?.setOnClickListener { onShrinkClicked(it) }
        findViewById<LinearLayout>(R.id.btnExpand)?.setOnClickListener { onEnlargeClicked(it) }
        findViewById<ImageView>(R.id.ivTaskMore)?.setOnClickListener { onEditLabelsClicked(it) }

        findViewById<TextView>(R.id.btnSave)?.setOnClickListener { onOpenListInternal(it) }

        findViewById<Button>(R.id.update_box).setOnClickListener {
            onUpdateBoxClicked(it)
        }
    }

    /**
     * Skips the task with an empty box list, the no-bounds state and a true third flag, then
     * clears the selection; onResetBoxesClicked makes the same call.
     */
    private fun onSaveProgressClicked(view: View) {
        presenter.skipTask(ArrayList(), findViewById<AppCompatCheckBox>(R.id.checkBox).isChecked, true)
        findViewById<BoundingBoxView>(R.id.taskImage).clearSelection()
    }

    /**
     * Unlike onSubmitBoxesClicked, this passes an empty list and a true third flag rather than the
     * boxes on screen.
     */
    private fun onUpdateBoxClicked(view: View) {
        presenter.submitBoxes(ArrayList(), findViewById<AppCompatCheckBox>(R.id.checkBox).isChecked, true)
        findViewById<BoundingBoxView>(R.id.taskImage).clearSelection()
    }

    /**
     * Abandons the edit of the current box and hides the edit bars without touching other boxes.
     */
    private fun onResetClicked(view: View) {
        findViewById<BoundingBoxView>(R.id.taskImage).cancelEditing()
        findViewById<View>(R.id.barArea).visibility = View.GONE
        findViewById<View>(R.id.linearSave)?.visibility = View.GONE
    }

    /**
     * Checked enables submit with any box count and disables addBox; unchecked with 0 boxes
     * disables submit, and addBox returns only if the image is VISIBLE, which it is not while a
     * task image is loading.
     */
    private fun onNoBoundsChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        findViewById<BoundingBoxView>(R.id.taskImage).setNoBounds(isChecked)
        findViewById<View>(R.id.btnSubmit).isEnabled = isChecked || findViewById<BoundingBoxView>(R.id.taskImage).boxCount > 0
        findViewById<View>(R.id.addBox).isEnabled = findViewById<BoundingBoxView>(R.id.taskImage).visibility == View.VISIBLE && !isChecked
    }

    /**
     * The boxes currently held by the image view, as sent on submit and back.
     */
    private fun getCurrentBoxes(): List<Box> {
        return findViewById<BoundingBoxView>(R.id.taskImage).boxes
    }

    private fun onSubmitBoxesClicked(view: View) {
        presenter.submitBoxes(getCurrentBoxes(), findViewById<AppCompatCheckBox>(R.id.checkBox).isChecked)
        findViewById<BoundingBoxView>(R.id.taskImage).clearSelection()
    }

    private fun onResetBoxesClicked(view: View) {
        presenter.skipTask(ArrayList(), findViewById<AppCompatCheckBox>(R.id.checkBox).isChecked, true)
        findViewById<BoundingBoxView>(R.id.taskImage).clearSelection()
    }

    /**
     * Swaps the retry view for the spinner and reloads imageUrl with the shared listener, so
     * success or failure follows the same path as in showTask.
     */
    private fun onRetryClicked(view: View) {
        findViewById<ConstraintLayout>(R.id.viewRetry).visibility = View.GONE
        findViewById<ProgressBar>(R.id.loader).visibility = View.VISIBLE

        GlideApp.with(this)
            .load(imageUrl)
            .listener(imageLoadListener)
            .into(findViewById<BoundingBoxView>(R.id.taskImage))
    }

    private fun onEditLabelsClicked(view: View) {
        openAnnotationLabels()
    }
    /**
     * labels!! throws if the presenter returns null. Only in tablet mode is the fragment placed in
     * R.id.container, the id that showTask, showBoxLabels and onHiddenLabelsChanged look up; on
     * phones it is shown as a dialog.
     */
    override fun openAnnotationLabels() {
        val labels = presenter.getBoxLabels()
        val dialogFragment = BBAnnotationLabelFragment.newInstance(labels!!, findViewById<BoundingBoxView>(R.id.taskImage).hiddenLabels)
        if (isTabletMode(this)) {
            supportFragmentManager.beginTransaction().apply {
                add(R.id.container, dialogFragment, BBAnnotationLabelFragment::class.java.name)
                addToBackStack(null)
                commit()
            }
        } else {
            dialogFragment.show(supportFragmentManager, BBAnnotationLabelFragment::class.java.name)
        }
    }

    private fun onOpenListInternal(view: View) {
        openAnnotationLabels()
    }


    /**
     * Tapping the short description toggles the bottom sheet.
     */
    private fun onTruthTitleClicked(view: View) {
        toggleBottomSheet()
    }

    /**
     * Tapping the image strip toggles the bottom sheet.
     */
    private fun onTruthListClicked(view: View) {
        toggleBottomSheet()
    }

    /**
     * Opens the label picker with the job's labels and the presenter's label mode; labels!! throws
     * if there are none.
     */
    private fun onEditLabelsDialogClicked(view: View) {
        val labels = presenter.getBoxLabels()!!

        val dialogFragment = BBLabelPickerFragment.newInstance(labels, presenter.getLabelMode())
        dialogFragment.show(supportFragmentManager, BBLabelPickerFragment::class.java.name)
    }

    /**
     * With a limit of 5 and 5 boxes drawn, the limit dialog is shown with 5 in its message; below
     * the limit a new box starts. When labels exist, txtReset stays disabled until onLabelSelected
     * enables it again.
     */
    private fun onAddBoxClicked(view: View) {
        val boxesCount = findViewById<BoundingBoxView>(R.id.taskImage).boxCount
        if (boxesCount < presenter.getMaxBoxes()) {
            val labels = presenter.getBoxLabels()
            val hasBoxLabels = labels?.isNotEmpty() == true
            findViewById<TextView>(R.id.txtResize).visibility = if (hasBoxLabels) View.VISIBLE else View.GONE
            if (hasBoxLabels) {
                findViewById<TextView>(R.id.txtReset).isEnabled = false
                findViewById<TextView>(R.id.txtResize).text = getString(R.string.add_label)
            }
            findViewById<View>(R.id.barArea).visibility = View.VISIBLE
            findViewById<View>(R.id.linearSave)?.visibility = View.VISIBLE
            findViewById<BoundingBoxView>(R.id.taskImage).addNewBox()
        } else {
            alertDialog?.dismiss()
            alertDialog = AlertDialogBuilder(this)
                    .title(getString(R.string.no_more_boxes_title))
                    .message(getString(R.string.no_more_boxes_message, presenter.getMaxBoxes()))
                    .accentColor(R.color.appColorBlue)
                    .cancelable(true)
                    .build()
            alertDialog?.show()
        }
    }

    /**
     * Hidden goes to collapsed; any other state, including expanded, goes to hidden.
     */
    private fun toggleBottomSheet() {
        if (bottomSheetBehavior?.state == BottomSheetBehavior.STATE_HIDDEN) {
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
        } else {
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
        }
    }

    /**
     * The toolbar's navigation icon behaves exactly like the back key.
     */
    private fun onNavigationClicked(view: View) {
        onBackPressed()
    }

    private fun onMoveUpClicked(view: View) {
        findViewById<BoundingBoxView>(R.id.taskImage).moveUp(1f)
    }

    private fun onMoveDownClicked(view: View) {
        findViewById<BoundingBoxView>(R.id.taskImage).moveDown(1f)
    }

    private fun onMoveLeftClicked(view: View) {
        findViewById<BoundingBoxView>(R.id.taskImage).moveLeft(1f)
    }

    private fun onMoveRightClicked(view: View) {
        findViewById<BoundingBoxView>(R.id.taskImage).moveRight(1f)
    }

    /**
     * Only clears the box selection.
     */
    private fun onShrinkClicked(view: View) {
        findViewById<BoundingBoxView>(R.id.taskImage)?.clearSelection()
    }

    /**
     * Opens the restart confirmation rather than resizing anything.
     */
    private fun onEnlargeClicked(view: View) {
        showRestartDialog()
    }

    /**
     * Confirmation cannot be dismissed by tapping outside; only the positive button deletes.
     */
    private fun onDeleteClicked(view: View) {
        alertDialog?.dismiss()
        alertDialog = AlertDialogBuilder(this@BBTasksActivity)
                .titleRes(R.string.delete_box_alert_title)
                .message(getString(R.string.delete_box_alert_message_1))
                .accentColor(R.color.appColorRed)
                .cancelable(false)
                .negativeButton(R.string.cancel, null)
                .positiveButton(R.string.delete) { dialog, which -> deleteBoxes() }
                .build()
        alertDialog?.show()
    }

    /**
     * Removes only the selected box, then hides the edit bars.
     */
    private fun deleteBoxes() {
        (findViewById<BoundingBoxView>(R.id.taskImage)).deleteSelectedBox()
        findViewById<View>(R.id.barArea).visibility = View.GONE
        findViewById<View>(R.id.linearSave)?.visibility = View.GONE
    }

    /**
     * Finishes directly, without the presenter.onExit call that onBackPressed makes.
     */
    private fun onCloseClicked(view: View) {
        finish()
    }



    /**
     * invalidateOptionsMenu makes onCreateOptionsMenu run again with the new flag.
     */
    override fun disableBackAction() {
        disableBackItem = true
        invalidateOptionsMenu()
    }

    /**
     * Shows the timer views, closes any open dialog and hides the soft keyboard.
     */
    override fun onTimerExpired() {
        findViewById<FrameLayout>(R.id.frameLayoutTimer)?.visibility = View.VISIBLE
        findViewById<View>(R.id.linearLayoutTimer)?.visibility = View.VISIBLE
        alertDialog?.dismiss()
        closeSoftInputKeyboard(supportFragmentManager)
    }


    /**
     * Nothing is shown while finishing, for null terms, or when a fragment with this tag already
     * exists, so repeated calls never stack dialogs.
     */
    override fun showLegalTerms(legalTerms: LegalTerms?) {
        if (!isFinishing) {
            legalTerms?.let { lt ->
                if (supportFragmentManager.findFragmentByTag(LegalTermsFragment::class.java.name) == null) {
                    val dialogFragment = LegalTermsFragment.newInstance(lt)
                    dialogFragment.show(supportFragmentManager, LegalTermsFragment::class.java.name)
                }
            }
        }
    }

    /**
     * True shows the looking-for-task message with idx seconds filled in and hides the progress
     * group; false does the reverse.
     */
    override fun showLookingForTask(isLookingFor: Boolean, idx: Int) {
        if (isLookingFor) {
            findViewById<AppCompatTextView>(R.id.emptyStateMsg).text = getString(R.string.looking_for_task, idx)
            findViewById<Group>(R.id.grpProgress).visibility = View.GONE
            findViewById<AppCompatTextView>(R.id.emptyStateMsg).visibility = View.VISIBLE
        } else {
            findViewById<Group>(R.id.grpProgress).visibility = View.VISIBLE
            findViewById<AppCompatTextView>(R.id.emptyStateMsg).visibility = View.GONE
        }
    }

    /**
     * A null task shows the empty placeholder, hides the timer and sets noTaskAvailable, which
     * removes the menu; a non-null task resets the whole screen and starts loading its first
     * image.
     */
    override fun showTask(task: BBTask?, isTaskValid: Boolean) {
        hasLoadedTask = true

        getContentContainer()?.visibility = View.VISIBLE
        findViewById<View>(R.id.barArea).visibility = View.GONE
        findViewById<View>(R.id.aotEmptyPlaceholder).visibility = View.GONE
        if (task == null) {
            findViewById<FrameLayout>(R.id.frameLayoutTimer)?.visibility = View.GONE
            findViewById<View>(R.id.aotEmptyPlaceholder).visibility = View.VISIBLE
            noTaskAvailable = true
            invalidateOptionsMenu()
            return
        }
        // Clears the looking-for-task state before the new task is drawn.
        showLookingForTask(false)
        noTaskAvailable = false
        // Posted, so the scroll runs after the new content has been laid out.
        findViewById<ScrollView>(R.id.container_all)?.post {
            scrollToTop()
        }

        findViewById<LinearLayout>(R.id.linearInstructions)?.visibility =
            if (task.instructions == null) View.GONE else View.VISIBLE


        if (task.isTimed) {
            // A timed task starts at "0" in red until the first onTimerTick sets the real value.
            findViewById<TextView>(R.id.txtTime)?.text = "0"
            findViewById<TextView>(R.id.txtTime).setTextColor(
                ContextCompat.getColor(this, R.color.appColorRed))
            findViewById<FrameLayout>(R.id.frameLayoutTimer)?.visibility = View.VISIBLE
            findViewById<View>(R.id.linearLayoutTimer)?.visibility = View.VISIBLE
        } else {
            findViewById<FrameLayout>(R.id.frameLayoutTimer)?.visibility = View.GONE
            findViewById<View>(R.id.linearLayoutTimer)?.visibility = View.GONE
        }

        // Each settings fragment is reset, but only if one is currently attached under that id.
        supportFragmentManager.findFragmentById(R.id.fragmentImageSettings)?.let {
            (it as? ImageSettingsFragment)?.resetDefaults()
        }
        supportFragmentManager.findFragmentById(R.id.frame_layout_opacity)?.let {
            (it as? BBOpacityFragment)?.resetToDefaults()
        }
        supportFragmentManager.findFragmentById(R.id.container)?.let {
            (it as? BBAnnotationLabelFragment)?.resetLabels()
        }

        // An invalid task keeps back disabled, and the menu is rebuilt to apply this.
        disableBackItem = !isTaskValid
        invalidateOptionsMenu()
        staticBoxes = task.staticBoxes
        focusPaths = task.focusPaths
        findViewById<ConstraintLayout>(R.id.viewRetry).visibility = View.GONE
        // The opacity filter applies only when the new task has static boxes.
        supportFragmentManager.findFragmentById(R.id.frame_layout_opacity)?.let {
            (it as? BBOpacityFragment)?.setFilterEnabled(!staticBoxes.isNullOrEmpty())
        }
        // Controls stay off until onResourceReady re-enables them; the checkbox is cleared so
        // no-bounds from the previous task does not carry over.
        findViewById<View>(R.id.addBox).isEnabled = false
        findViewById<View>(R.id.btnSubmit).isEnabled = false
        findViewById<AppCompatCheckBox>(R.id.checkBox).isChecked = false
        findViewById<AppCompatCheckBox>(R.id.checkBox).isEnabled =
            false
        showTruthContent(task.truthContent, task.description, task.shortDescription)
        // The view stays INVISIBLE until onResourceReady, and the previous task's boxes and
        // transform are cleared before the new image arrives.
        findViewById<BoundingBoxView>(R.id.taskImage).visibility = View.INVISIBLE
        findViewById<BoundingBoxView>(R.id.taskImage).clearBoxes()
        findViewById<BoundingBoxView>(R.id.taskImage).resetTransform()
        findViewById<ProgressBar>(R.id.loader).visibility = View.VISIBLE
        // Only the first image is used; a null image list or URL leaves imageUrl null.
        imageUrl = task.images?.get(0)?.url?.trim()
        // Boxes from an earlier submission are parsed only when boxesJson is present and differs
        // from JsonNull.INSTANCE; otherwise submittedBoxes is reset to null so boxes from the previous task
        // never carry over.
        submittedBoxes = if (task.boxesJson != null && JsonNull.INSTANCE != task.boxesJson) {
            gson.fromJson<ArrayList<Box>>(
                task.boxesJson,
                object : TypeToken<ArrayList<Box>>() {}.type
            )
        } else {
            null
        }

        // The load result reaches imageLoadListener, which then leads to onImageReady.
        GlideApp.with(this)
            .load(imageUrl)
            .listener(imageLoadListener)
            .into(findViewById<BoundingBoxView>(R.id.taskImage))
    }

    /**
     * Resets the outer scroll view to its top-left corner.
     */
    private fun scrollToTop() {
        val parentScrollView = findViewById<ScrollView>(R.id.container_all)
        parentScrollView?.scrollTo(0, 0)
    }


    /**
     * With image items, their images fill the strip and the summary is skipped; with only
     * non-image items or no items, a non-empty htmlContent gives the text summary; with no items
     * and no HTML, the section is hidden. The WebView is loaded whenever htmlContent is non-null.
     */
    private fun showTruthContent(truthContent: ArrayList<TruthContent>?, htmlContent: String?, smallText: String?) {
        if (truthContent != null && truthContent.isNotEmpty()) {
            findViewById<View>(R.id.viewTaskMore).visibility = View.VISIBLE
            findViewById<HorizontalScrollView>(R.id.scrollView).visibility = View.VISIBLE
            findViewById<AppCompatTextView>(R.id.tvDescShort).visibility = View.GONE
            findViewById<LinearLayout>(R.id.taskDataLinear).removeAllViews()
            // Disk-cached images are scaled with CenterInside, then given rounded corners, with a
            // placeholder shown while loading.
            val ro = RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transforms(CenterInside(), RoundedCornersTransformation(resources.getDimension(R.dimen.spacing_small).toInt(), 0))
                    .placeholder(R.drawable.truth_placeholder)
            // This dimension becomes the height of each image, and the width wraps the content.
            val width = resources.getDimension(R.dimen.truth_image_container_height).toInt()
            truthContent.forEach {
                if (it.type == TruthContent.LabelType.IMAGE) {
                    val iv = ImageView(this)
                    val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, width)
                    layoutParams.setMargins(0, 0, resources.getDimension(R.dimen.spacing_normal).toInt(), 0)
                    iv.layoutParams = layoutParams
                    findViewById<LinearLayout>(R.id.taskDataLinear).addView(iv)
                    GlideApp.with(this).load(it.url).apply(ro).into(iv)
                }
            }
            if (!truthContent.any { it.type == TruthContent.LabelType.IMAGE }) {
                if (!htmlContent.isNullOrEmpty()) {
                    showTruthSummary(htmlContent)
                }
            }
        } else {
            if (!htmlContent.isNullOrEmpty()) {
                showTruthSummary(htmlContent)
            } else {
                findViewById<View>(R.id.viewTaskMore).visibility = View.GONE
            }
        }
        // In dark mode the WebView gets the task background colour.
        if (SDKVersionUtil.isDarkModeEnabled(this)) {
            setWebViewBackgroundColor(findViewById<WebView>(R.id.truthContent), ContextCompat.getColor(this, R.color.taskwebviewbgColor))
        }
        if(htmlContent != null) {
            findViewById<WebView>(R.id.truthContent)
                    .loadDataWithBaseURL(null, htmlContent, "text/html; charset=utf-8", "utf-8", null)
        }
    }

    /**
     * Jsoup reduces the HTML to its text. A non-empty result is shown in black, start-aligned; an
     * empty one, for example from "<b></b>", becomes the open_description prompt in bold accent
     * colour, end-aligned, with an up arrow at its end.
     */
    private fun showTruthSummary(text: String?) {

        findViewById<View>(R.id.viewTaskMore).visibility = View.VISIBLE
        findViewById<HorizontalScrollView>(R.id.scrollView).visibility = View.GONE
        findViewById<AppCompatTextView>(R.id.tvDescShort).visibility = View.VISIBLE
        val plainText = Jsoup.parse(text).text()
        findViewById<AppCompatTextView>(R.id.tvDescShort).text = plainText.ifEmpty {
            getString(R.string.open_description) }
        findViewById<AppCompatTextView>(R.id.tvDescShort).setTextColor(ContextCompat.getColor(this,
                if (plainText.isNotEmpty()) R.color.textBlack else R.color.colorAccent))
        findViewById<AppCompatTextView>(R.id.tvDescShort).setTypeface(null, if (plainText.isNotEmpty()) Typeface.NORMAL else Typeface.BOLD)
        findViewById<AppCompatTextView>(R.id.tvDescShort).gravity = if (plainText.isNotEmpty()) Gravity.START or Gravity.CENTER else Gravity.END or Gravity.CENTER
        val drawable = ContextCompat.getDrawable(this, R.drawable.ic_menu_up)
        findViewById<AppCompatTextView>(R.id.tvDescShort).setCompoundDrawablesRelativeWithIntrinsicBounds(null,null, if (plainText.isNotEmpty()) null else drawable, null)
    }
    override fun setTaskTitle(title: String) {
        supportActionBar?.title = title
    }

    /**
     * Shows the guidelines as a dialog each time it is called.
     */
    override fun showGuidelines(guideline: List<Guideline<Box>>) {
        GuidelineFragment.newInstance(guideline)
            .show(supportFragmentManager, GuidelineFragment::class.java.name)
    }

    /**
     * Opacity and image changes from the settings fragments go straight to the image view.
     */
    override fun onNonRealAlphaChanged(value: Int) {
        findViewById<BoundingBoxView>(R.id.taskImage).setNonRealAlpha(value)
    }

    /**
     * While the bottom sheet is collapsed or expanded, back only hides it; otherwise the presenter
     * is told about the exit before the activity closes.
     */
    override fun onBackPressed() {
        if (bottomSheetBehavior?.state == BottomSheetBehavior.STATE_EXPANDED || bottomSheetBehavior?.state == BottomSheetBehavior.STATE_COLLAPSED) {
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
        } else {
            presenter.onExit()
            super.onBackPressed()
        }
    }

    /**
     * The sheet starts hidden, and both the image strip and the short description toggle it.
     */
    private fun setupBottomSheet() {
        bottomSheetBehavior = BottomSheetBehavior.from<View>(findViewById<NestedScrollView>(R.id.bottomSheet))
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN

        findViewById<LinearLayout>(R.id.taskDataLinear).setOnClickListener { onTruthListClicked(it) }
        findViewById<AppCompatTextView>(R.id.tvDescShort).setOnClickListener { onTruthTitleClicked(it) }
    }

    /**
     * Finishes only when no showTask call has happened yet.
     */
    override fun onNoTaskLoaded() {
        if (!hasLoadedTask) {
            finish()
        }
    }

    override fun onRealAlphaChanged(value: Int) {
        findViewById<BoundingBoxView>(R.id.taskImage).setRealAlpha(value)
    }

    override fun onBrightnessChanged(value: Int) {
        findViewById<BoundingBoxView>(R.id.taskImage).setBrightness(value)
    }

    override fun onContrastChanged(value: Int) {
        findViewById<BoundingBoxView>(R.id.taskImage).setContrast(value)
    }

    override fun onNonRealBoxesHidden(value: Boolean) {
        findViewById<BoundingBoxView>(R.id.taskImage).updateNonRealBoxesVisibility(value)
    }

    override fun onRealBoxesHidden(value: Boolean) {
        findViewById<BoundingBoxView>(R.id.taskImage).updateRealBoxesVisibility(value)
    }

    /**
     * Opens the opacity dialog with the view's current alpha values and hide flags, and with
     * whether the task has static boxes to filter.
     */
    override fun openOpacitySettings() {
        val nonRealAlpha = findViewById<BoundingBoxView>(R.id.taskImage).nonRealAlpha
        val isNonRealVisible = findViewById<BoundingBoxView>(R.id.taskImage).hideNonRealBoxes
        val realAlpha = findViewById<BoundingBoxView>(R.id.taskImage).realAlpha
        val isRealVisible = findViewById<BoundingBoxView>(R.id.taskImage).hideRealBoxes
        val hasFilter = !staticBoxes.isNullOrEmpty()
        val dialogFragment = BBOpacityFragment.newInstance(nonRealAlpha, isNonRealVisible, realAlpha, isRealVisible, hasFilter)
        dialogFragment.show(supportFragmentManager, BBOpacityFragment::class.java.name)
    }

    /**
     * Opens with the view's current brightness and contrast.
     */
    override fun openImageSettings() {
        val dialogFragment = ImageSettingsFragment.newInstance(findViewById<BoundingBoxView>(R.id.taskImage).brightness, findViewById<BoundingBoxView>(R.id.taskImage).contrast)
        dialogFragment.show(supportFragmentManager, ImageSettingsFragment::class.java.name)
    }

    /**
     * Confirming leads to onRestartConfirmed, which removes every box.
     */
    override fun showRestartDialog() {
        alertDialog?.dismiss()
        alertDialog = AlertDialogBuilder(this)
                .titleRes(R.string.restart)
                .message(getString(R.string.restart_alert_message_1) + "\n\n" + getString(R.string.delete_box_alert_message_2))
                .accentColor(R.color.appColorRed)
                .cancelable(false)
                .negativeButton(R.string.cancel, null)
                .positiveButton(R.string.restart) { dialog, which -> onRestartConfirmed(dialog, which) }
                .build()
        alertDialog?.show()
    }

    /**
     * Each call opens a new cheat-sheet dialog with the given text.
     */
    override fun showCheatSheet(cheatSheet: String) {
        CheatSheetFragment.newInstance(cheatSheet)
            .show(supportFragmentManager, CheatSheetFragment::class.java.name)
    }


    /**
     * total above 30 is black, 30 or below is red. With minutes 0 only the seconds show, for
     * example "45"; otherwise minutes and seconds are zero-padded, for example 3 and 7 give
     * "03:07". hours is not used in the text.
     */
    override fun onTimerTick(hours: Int, minutes: Int, seconds: Int, total: Int) {
        if (total > 30) {
            findViewById<TextView>(R.id.txtTime).setTextColor(
                ContextCompat.getColor(this, R.color.textBlack))
        } else {
            findViewById<TextView>(R.id.txtTime).setTextColor(
                ContextCompat.getColor(this, R.color.appColorRed))
        }
        if (minutes == 0) {
            findViewById<TextView>(R.id.txtTime)?.text = "$seconds"
        } else {
            findViewById<TextView>(R.id.txtTime)?.text = String.format("%02d:%02d", minutes, seconds)
        }
    }


    /**
     * Reads the LegalTerms stored under "LEGAL_TERMS" and hands it to the presenter as accepted.
     */
    private fun onLegalTermsResult(requestKey: String, result: Bundle)  {
        val legalTerms = result.getSerializable("LEGAL_TERMS") as LegalTerms
        presenter.onLegalTermsAccepted(legalTerms)
    }

    /**
     * The image view always gets the new list; the attached label fragment is updated only when
     * asked, with null becoming an empty list.
     */
    override fun onHiddenLabelsChanged(list: List<Job.DataClasses>?, shouldSetHiddenLabels: Boolean) {
        findViewById<BoundingBoxView>(R.id.taskImage).setHiddenLabels(list)
        if (shouldSetHiddenLabels) {
            supportFragmentManager.findFragmentById(R.id.container)?.let {
                (it as? BBAnnotationLabelFragment)?.updateHiddenLabels(list ?: ArrayList())
            }
        }
    }

    /**
     * Colours the boxes by label, shows the task controls and refreshes an attached label
     * fragment.
     */
    override fun showBoxLabels(boxLabels: ArrayList<Job.DataClasses>) {
        findViewById<BoundingBoxView>(R.id.taskImage).setLabelColors(boxLabels)
        findViewById<Group>(R.id.taskGroup)?.visibility = View.VISIBLE
        supportFragmentManager.findFragmentById(R.id.container)?.let {
            (it as? BBAnnotationLabelFragment)?.setLabels(boxLabels, ArrayList())
        }
    }

    /**
     * dl and its id, name and color must be non-null, since !! throws otherwise; txtReset,
     * disabled in onAddBoxClicked, is enabled again here.
     */
    override fun onLabelSelected(dl: Job.DataClasses?) {
        findViewById<TextView>(R.id.txtReset).isEnabled = true
        findViewById<TextView>(R.id.txtResize).text = getString(R.string.edit_label)
        findViewById<BoundingBoxView>(R.id.taskImage).applyLabel(dl?.id!!, dl.name!!, dl.color!!, dl)
    }
}
