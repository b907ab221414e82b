/*
 * Runs a bounding-box practice task screen: the presenter reads the intent and pushes tasks,
 * results, labels and dialogs into it through the view contract, and it drives a BoundingBoxView
 * where the user draws, labels and submits boxes. Each shown task resets the helper fragments and
 * controls, stores the task's static objects, focus paths and editable boxes, and loads the image
 * with Glide. The stored lists reach the view only when it reports onLoaded. A successful load
 * enables adding boxes; a failed one shows an error layout whose retry reloads the same URL. The
 * loaded and completed flags decide whether back asks before quitting, and an open bottom sheet is
 * always hidden first.
 */
package com.belvorix.hive.app.home

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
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
import com.google.gson.Gson
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.belvorix.hive.ResourceIds
import com.belvorix.hive.app.widgets.AlertDialogBuilder
import com.belvorix.hive.app.widgets.BoundingBoxListener
import com.belvorix.hive.app.widgets.BoundingBoxView
import com.belvorix.hive.app.widgets.ControlButton
import com.belvorix.hive.core.uimodel.Guideline
import com.belvorix.hive.core.uimodel.Job
import com.belvorix.hive.core.uimodel.LabelData
import com.belvorix.hive.core.uimodel.PracticeTask
import com.belvorix.hive.dagger.GlideProvider
import com.belvorix.hive.entity.Box
import com.belvorix.hive.entity.Focus
import com.belvorix.hive.mvp.view.BadgeTasksPresenter
import com.belvorix.hive.mvp.view.BadgeTasksView
import com.belvorix.hive.presenter.JobResultPresenter
import com.belvorix.hive.base.utils.DeviceUtils
import com.belvorix.hive.util.BaseMvpActivity
import com.belvorix.hive.util.configureWebView
import com.belvorix.hive.util.isDrawerFixed
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.hivereactnative.R
import javax.inject.Inject
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import org.jsoup.Jsoup
import java.util.ArrayList

/**
 * Besides its own members, it implements the presenter contract and several listener interfaces,
 * and many of the short overrides below only forward to one of the activity's own methods.
 */
class BBBadgeTasksActivity : BaseMvpActivity<BadgeTasksView, BadgeTasksPresenter>(), BadgeTasksView,
        DialogInterface.OnDismissListener,
        BBLabelEventListener,
        BBAnnotationLabelEventListener,
        ReferralActions,
        BottomMenuListener,
        VerificationControls {

    /**
     * Filled by injection; reading it before injection has run throws, as with any lateinit
     * property.
     */
    @Inject
    lateinit var gson: Gson

    /**
     * Assigned once in setupViews and reused by showTask and onRetryClick, so every image load,
     * first or retried, reports to presenter.onImageLoaded and updates the same controls.
     */
    private lateinit var imageLoadListener: RequestListener<Drawable>
    /**
     * Becomes true on the first showTask call, even for a null task; while false,
     * finishIfNotLoaded closes the screen and back skips the quit dialog.
     */
    private var loaded = false
    /**
     * Set only by markCompleted and never cleared here; once true, back leaves without asking.
     */
    private var completed = false
    /**
     * Kept from the current task so the retry button can reload the same image.
     */
    private var imageUrl: String? = null
    /**
     * Null until setupBottomSheet runs; every use goes through ?. so calls before then do nothing.
     */
    private var bottomSheet: BottomSheetBehavior<View>? = null

    /**
     * These three lists are stored by showTask and handed to the BoundingBoxView in onLoaded,
     * after the image has been drawn.
     */
    private var staticBoxes: ArrayList<Box>? = null
    private var focusPaths: List<Focus>? = null
    private var boxes: ArrayList<Box>? = null

    /**
     * Both arguments are ignored; confirming always asks the presenter to quit.
     */
    private fun onQuitConfirmed(di: DialogInterface, i: Int) {
        presenter.quit()
    }

    /**
     * presenter.labels!! throws if the presenter has no label list. The fragment opens with the
     * view's current hidden labels.
     */
    override fun onOpenList() {
        val fragment = BBAnnotationLabelFragment.newInstance(presenter.labels!!, findViewById<BoundingBoxView>(ResourceIds.taskImage).hiddenLabels)
        // When the drawer is fixed, the fragment goes into the container and onto the back stack
        // so back pops it; otherwise it is shown as a dialog.
        if (isDrawerFixed(this)) {
            supportFragmentManager.beginTransaction()
                    .add(R.id.container, fragment, BBAnnotationLabelFragment::class.java.name)
                    .addToBackStack(null)
                    .commit()
        } else {
            fragment.show(supportFragmentManager, BBAnnotationLabelFragment::class.java.name)
        }
    }

    /**
     * Both this and getState hand the presenter the activity itself.
     */
    override fun getMvpView(): BadgeTasksView = this

    override fun getState(): BadgeTasksView = getMvpView()

    /** The task content below the toolbar: hidden until the first task is shown. */
    private val contentContainer: View?
        get() = findViewById(R.id.contentContainer)

    /** Colours the web view's background (the page itself is transparent over it). */
    private fun WebView.configureWebView(color: Int) = configureWebView(this, color)

    /*
     * BadgeTestPresenter's (the contract's first) names for this screen's members.
     */

    override fun showJobs(list: ArrayList<Job.DataClasses>) = setLabelColors(list)

    /**
     * A null result reaches showTask, which then asks the presenter to quit.
     */
    override fun showBoxSearch(result: PracticeTask<Box>?) = showTask(result)

    /**
     * The second value becomes the guidelines dialog's starting position.
     */
    override fun showBoxes(guidelines: List<Guideline<Box>>, gridSpacing: Int) = showGuideline(guidelines, gridSpacing)

    /**
     * The three integers pass positionally into setTaskTitle, which fills the subtitle format with
     * them in this order.
     */
    override fun showBoxDate(label: String, year: Int, month: Int, date: Int) = setTaskTitle(label, year, month, date)

    /**
     * A null third argument hides the explanation text in showResult.
     */
    override fun showBoxDetails(active: Boolean, boxes: List<Box>, debugInfo: String?) = showResult(active, boxes, debugInfo)

    /**
     * All five values go to openResult, which starts ResultActivity and finishes this screen.
     */
    override fun showBoxLocation(timestamp: Long, latitude: Double, longitude: Double, radius: Double, isBackgroundEnabled: Boolean) =
        openResult(timestamp, latitude, longitude, radius, isBackgroundEnabled)

    /** The job's description, shown as the cheat sheet. */
    override fun showHeading(location: String) = showCheatSheet(location)

    /** The result could not be sent: back then leaves without asking. */
    override fun onEmpty() = markCompleted()

    /*
     * The listeners' first names for this screen's members.
     */

    override fun onDataClasses(dataClasses: Job.DataClasses) = onLabelChanged(dataClasses)

    /**
     * When the flag is true the drawer fragment's hidden labels are updated too, not only the
     * image.
     */
    override fun showJobs(jobDataClass: List<Job.DataClasses>, isHideClasses: Boolean) = setHiddenLabels(jobDataClass, isHideClasses)

    /**
     * This does not restart at once; it opens the restart confirmation dialog.
     */
    override fun onPhotoSelected() = onRestartClick()

    /**
     * The integer is forwarded unchanged to setNonRealAlpha.
     */
    override fun showErrorMessage(errorMessage: Int) = setNonRealAlpha(errorMessage)

    /**
     * The layout must be set before any findViewById. The presenter reads the intent before
     * setupViews wires the views and listeners.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bb_badge_tasks)

        presenter.handleIntent(intent)

        setupViews()
    }

    /**
     * The cheat-sheet item is shown only when the presenter reports one is available. showTask
     * calls invalidateOptionsMenu, so this runs again for each new task.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.badge_tasks, menu)
        try {
            val item = menu.findItem(R.id.item_cheat_sheet)
            item?.let {
                item.isVisible = presenter.isCheatSheetAvailable()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return true
    }

    /**
     * Any dialog that uses this activity as its dismiss listener closes the whole screen.
     */
    override fun onDismiss(di: DialogInterface?) {
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.item_instructions -> presenter.showInstructions()
            R.id.item_cheat_sheet -> presenter.openCheatSheet()
            R.id.item_more_options -> {
                // The flag is true only when the presenter has a non-null, non-empty label list; a
                // null list gives false.
                val isLabelEmpty = presenter.labels?.isNotEmpty() ?: false
                BBMoreOptionsFragment
                        .newInstance(isLabelEmpty)
                        .show(supportFragmentManager, BBMoreOptionsFragment::class.java.name)
            }
        }
        // Returns true for every item, including ones not matched above.
        return true
    }

    override fun setTaskTitle(title: String, taskId: Int, totalTasks: Int, badgeId: Int) {
        supportActionBar?.title = title
        // The subtitle comes from a format string filled with the three integers, for example 3,
        // 10 and 7 in that order.
        supportActionBar?.subtitle = getString(R.string.badge_tasks_title, taskId, totalTasks, badgeId)
    }

    override fun showCheatSheet(cheatSheet: String) {
        CheatSheetFragment.newInstance(cheatSheet)
                .show(supportFragmentManager, CheatSheetFragment::class.java.name)
    }

    override fun markCompleted() {
        completed = true
    }

    /**
     * Closes the screen only if no task has been shown yet; after the first showTask it does
     * nothing.
     */
    override fun finishIfNotLoaded() {
        if (!loaded) {
            finish()
        }
    }

    /**
     * Shows the content even for a null task, and sets loaded before the null check, so the quit
     * path still counts as loaded.
     */
    override fun showTask(task: PracticeTask<Box>?) {
        loaded = true

        contentContainer?.visibility = View.VISIBLE
        if (task == null) {
            // error
            presenter.quit()
        } else {
            // Posted so the scroll runs after the new content is laid out.
            findViewById<ScrollView>(ResourceIds.scrollView)?.post { scrollToTop() }

            // Each helper fragment is reset only if it is present under that id and has the
            // expected type; otherwise the as? cast gives null and the step is skipped.
            supportFragmentManager.findFragmentById(ResourceIds.settings_fragment)?.let {
                val imageSettings = it as? ImageSettingsFragment
                imageSettings?.resetDefaults()
            }
            supportFragmentManager.findFragmentById(ResourceIds.bb_opacity_fragment)?.let {
                val opacityFragment = it as? BBOpacityFragment
                opacityFragment?.resetToDefaults()
            }
            supportFragmentManager.findFragmentById(ResourceIds.container)?.let {
                val fragment = it as? BBAnnotationLabelFragment
                fragment?.resetLabels()
            }

            findViewById<FrameLayout>(ResourceIds.layoutResult).visibility = View.GONE
            findViewById<ConstraintLayout>(ResourceIds.layoutError).visibility = View.GONE
            // The image stays invisible until onResourceReady shows it, so no boxes can be drawn
            // on a stale image.
            findViewById<BoundingBoxView>(ResourceIds.taskImage).visibility = View.INVISIBLE

            staticBoxes = task.staticObjects
            focusPaths = task.focus
            supportFragmentManager
                    .findFragmentById(ResourceIds.bb_opacity_fragment)?.let {
                        val fragment = it as? BBOpacityFragment
                        // The opacity filter is enabled only when the task has static objects; a
                        // null or empty list disables it.
                        fragment?.setFilterEnabled(!staticBoxes.isNullOrEmpty())
                    }
            // Add and the no-box checkbox stay disabled until the image loads. Save stays disabled
            // until onInfected reports boxes or the checkbox is ticked.
            findViewById<View>(ResourceIds.imageAdd).isEnabled = false
            findViewById<View>(ResourceIds.buttonSave).isEnabled = false
            // Unchecking fires onNoBoundsChecked when the box was ticked; since the image is
            // invisible at this point, add stays disabled.
            findViewById<AppCompatCheckBox>(ResourceIds.checkBoxNoBox).isChecked = false
            findViewById<AppCompatCheckBox>(ResourceIds.checkBoxNoBox).isEnabled = false
            showTruthContent(task.labelDataList, task.localizedLabelDataHtml, task.localizedLabelData)
            findViewById<BoundingBoxView>(ResourceIds.taskImage).clearBoxes()
            findViewById<BoundingBoxView>(ResourceIds.taskImage).resetView()
            findViewById<View>(ResourceIds.loader).visibility = View.VISIBLE
            imageUrl = task.mediaUrl
            boxes = task.statusToEdit
            // The listener re-enables the controls, and the view's onLoaded callback then applies
            // the stored lists.
            GlideProvider.with(this).load(imageUrl).listener(imageLoadListener).into(findViewById<BoundingBoxView>(ResourceIds.taskImage))
            invalidateOptionsMenu()
        }
    }

    /**
     * The mark, the headline and the explanation colour all follow isCorrect.
     */
    override fun showResult(isCorrect: Boolean, boxes: List<Box>, explanationHtml: String?) {
        findViewById<FrameLayout>(ResourceIds.layoutResult).visibility = View.VISIBLE
        if (isCorrect) {
            findViewById<TextView>(ResourceIds.textResult).setText(R.string.correct)
            findViewById<ImageView>(ResourceIds.imageMark).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_correct))
            findViewById<TextView>(ResourceIds.textCorrect).setTextColor(ContextCompat.getColor(this, R.color.greenTextMessageColor))
        } else {
            findViewById<TextView>(ResourceIds.textResult).setText(R.string.incorrect)
            findViewById<ImageView>(ResourceIds.imageMark).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_incorrect))
            findViewById<TextView>(ResourceIds.textCorrect).setTextColor(ContextCompat.getColor(this, R.color.appColorRed))
        }

        // A non-null explanation is set as plain text, made scrollable and scrolled back to the
        // top. Null hides the field.
        if (explanationHtml != null) {
            findViewById<TextView>(ResourceIds.textCorrect).visibility = View.VISIBLE
            findViewById<TextView>(ResourceIds.textCorrect).text = explanationHtml
            findViewById<TextView>(ResourceIds.textCorrect).movementMethod = ScrollingMovementMethod()
            findViewById<TextView>(ResourceIds.textCorrect).scrollTo(0, 0)
        } else {
            findViewById<TextView>(ResourceIds.textCorrect).visibility = View.GONE
        }

        // Chooses the message: empty boxes give correct_answer_bb, and so does a single box whose
        // p1 is (-1.0, -1.0). A single box with p1 (-1.0, 5.0), or any two boxes, give
        // correct_message_bb.
        if (boxes.isNotEmpty() && (boxes.size != 1 || boxes[0].p1.x != -1.0 || boxes[0].p1.y != -1.0)) {
            findViewById<TextView>(ResourceIds.textMessage).setText(R.string.correct_message_bb)
        } else {
            findViewById<TextView>(ResourceIds.textMessage).setText(R.string.correct_answer_bb)
        }

        // The answer boxes are drawn with the presenter's labels, which may be null.
        findViewById<BoundingBoxView>(ResourceIds.taskImage).showAnswer(boxes, presenter.labels)
    }

    /**
     * The image-settings group appears only when there are labels. The drawer fragment, if
     * present, gets the labels with an empty hidden list.
     */
    override fun setLabelColors(boxLabels: ArrayList<Job.DataClasses>) {
        findViewById<BoundingBoxView>(ResourceIds.taskImage).setLabelColors(boxLabels)
        findViewById<Group>(ResourceIds.imageSettingGroup)?.visibility = if (boxLabels.isNotEmpty()) View.VISIBLE else View.GONE
        supportFragmentManager.findFragmentById(ResourceIds.container)?.let {
            val fragment = it as? BBAnnotationLabelFragment
            fragment?.setLabels(boxLabels, ArrayList())
        }
    }

    /**
     * The view gets the list as given, null included; the drawer gets an empty list in place of
     * null.
     */
    override fun setHiddenLabels(boxLabels: List<Job.DataClasses>?, fromDrawer: Boolean) {
        findViewById<BoundingBoxView>(ResourceIds.taskImage).setHiddenLabels(boxLabels)
        if (fromDrawer) {
            val fragment = supportFragmentManager.findFragmentById(ResourceIds.container)
            fragment?.let {
                val drawerFragment = (fragment as? BBAnnotationLabelFragment)
                drawerFragment?.setHiddenLabels(boxLabels ?: ArrayList())
            }
        }
    }

    /**
     * Re-enables the revert button that onAddBoxClick disables while a label is being chosen.
     */
    override fun onLabelChanged(newLabel: Job.DataClasses?) {
        findViewById<TextView>(ResourceIds.imageRevert).isEnabled = true
        findViewById<TextView>(ResourceIds.textEditLabel).text = getString(R.string.edit_label)

        // The !! operators throw if newLabel, or its colour, label or slug, is null.
        findViewById<BoundingBoxView>(ResourceIds.taskImage).setBoxLabel(newLabel?.color!!, newLabel?.label!!, newLabel?.slug!!, newLabel)
    }

    /**
     * The opacity dialog opens with the view's current alpha and hide settings. Its filter flag
     * follows whether the task has static objects.
     */
    override fun onRefresh() {
        val fragment = BBOpacityFragment.newInstance(
                findViewById<BoundingBoxView>(ResourceIds.taskImage).nonRealAlpha,
                findViewById<BoundingBoxView>(ResourceIds.taskImage).hideNonRealBoxes,
                findViewById<BoundingBoxView>(ResourceIds.taskImage).realAlpha,
                findViewById<BoundingBoxView>(ResourceIds.taskImage).hideRealBoxes,
                !staticBoxes.isNullOrEmpty())
        fragment.show(supportFragmentManager, BBOpacityFragment::class.java.name)
    }

    /**
     * The image-settings dialog opens with the view's current brightness and contrast.
     */
    override fun onClose() {
        val brightness = findViewById<BoundingBoxView>(ResourceIds.taskImage).brightness
        val contrast = findViewById<BoundingBoxView>(ResourceIds.taskImage).contrast

        val fragment = ImageSettingsFragment.newInstance(brightness, contrast)
        fragment.show(supportFragmentManager, ImageSettingsFragment::class.java.name)
    }

    /**
     * The order matters. A collapsed or expanded sheet is hidden and back is consumed. Otherwise a
     * loaded, unfinished task asks before quitting. In every other case the screen closes
     * normally, for example before any task or after onEmpty.
     */
    override fun onBackPressed() {
        if (bottomSheet?.state == BottomSheetBehavior.STATE_COLLAPSED || bottomSheet?.state == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheet?.state = BottomSheetBehavior.STATE_HIDDEN
            return
        }
        if (!completed && loaded) {
            // The dialog can't be cancelled by tapping outside. Cancel only dismisses it; quit
            // goes to the presenter.
            AlertDialogBuilder(this)
                    .setCancelable(false)
                    .setMessage(R.string.quit_test_message)
                    .setTitle(R.string.quit_test)
                    .setAccentColor(R.color.appColorRed)
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.quit) { di: DialogInterface, _: Int -> this.onQuitConfirmed(di, 0) }
                    .build()
                    .show()
        } else {
            super.onBackPressed()
        }
    }

    override fun showGuideline(guideLines: List<Guideline<Box>>, position: Int) {
        GuidelinesDialogFragment.newInstance(guideLines, position)
                .show(supportFragmentManager, GuidelinesDialogFragment::class.java.name)
    }

    /**
     * This and the next five overrides each forward one value to the BoundingBoxView without
     * checking it.
     */
    override fun onOptionSelected(value: Int) {
        findViewById<BoundingBoxView>(ResourceIds.taskImage).setBrightness(value)
    }

    override fun setButtonEnabled(isEnabled: Boolean) {
        findViewById<BoundingBoxView>(ResourceIds.taskImage).toggleRealBoxes(isEnabled)
    }

    override fun setProgressVisible(isProgressVisible: Boolean) {
        findViewById<BoundingBoxView>(ResourceIds.taskImage).toggleNonRealBoxes(isProgressVisible)
    }

    override fun setNonRealAlpha(nonRealAlpha: Int) {
        findViewById<BoundingBoxView>(ResourceIds.taskImage).setNonRealAlpha(nonRealAlpha)
    }

    override fun showStatusMessage(realAlpha: Int) {
        findViewById<BoundingBoxView>(ResourceIds.taskImage).setRealAlpha(realAlpha)
    }

    override fun onOptionCleared(type: Int) {
        findViewById<BoundingBoxView>(ResourceIds.taskImage).setContrast(type)
    }

    /**
     * The screen finishes after starting ResultActivity, so back from the result does not return
     * to this task.
     */
    override fun openResult(taskId: Long, y: Double, r: Double, b: Double, isRetry: Boolean) {
        val intent = Intent(this, ResultActivity::class.java)
        intent.putExtras(JobResultPresenter.createExtras(taskId, y, r, b, isRetry))
        startActivity(intent)
        finish()
    }

    /**
     * The content stays hidden until the first showTask. The toolbar's navigation goes through
     * onBackPressed, so the same sheet and quit rules apply.
     */
    private fun setupViews() {
        contentContainer?.visibility = View.GONE
        setSupportActionBar(findViewById<Toolbar>(ResourceIds.toolbar))
        supportActionBar?.title = ""
        findViewById<Toolbar>(ResourceIds.toolbar).setNavigationOnClickListener { onBackPressed() }
        findViewById<HorizontalScrollView>(ResourceIds.truthScrollView).setHorizontalScrollBarEnabled(false)

        setupBottomSheet()

        // Both callbacks return false, so Glide still completes the request on the target as it
        // normally would.
        imageLoadListener = object : RequestListener<Drawable> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                // Reports the failure, hides the loader and shows the error layout whose retry
                // calls onRetryClick.
                presenter.onImageLoaded(false)
                findViewById<View>(ResourceIds.loader).visibility = View.GONE
                findViewById<ConstraintLayout>(ResourceIds.layoutError).visibility = View.VISIBLE
                return false
            }

            override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                presenter.onImageLoaded(true)
                findViewById<ConstraintLayout>(ResourceIds.layoutError).visibility = View.GONE
                findViewById<BoundingBoxView>(ResourceIds.taskImage).visibility = View.VISIBLE
                findViewById<View>(ResourceIds.imageAdd).isEnabled = true
                findViewById<AppCompatCheckBox>(ResourceIds.checkBoxNoBox).isEnabled = true
                // Each successful load clears the view's hidden-label filter.
                findViewById<BoundingBoxView>(ResourceIds.taskImage).setHiddenLabels(null)
                findViewById<View>(ResourceIds.loader).visibility = View.GONE
                return false
            }
        }

        // This button and the refresh button both ask the presenter for the next task.
        findViewById<TextView>(ResourceIds.buttonKyc).setOnClickListener { this.resetAnnotationRetry() }
        findViewById<TextView>(ResourceIds.textRetry).setCompoundDrawablesWithIntrinsicBounds(
                AppCompatResources.getDrawable(this, R.drawable.ic_retry), null, null, null)
        findViewById<TextView>(ResourceIds.textRetry).compoundDrawablePadding = resources.getDimension(R.dimen.spacing_large).toInt()
        findViewById<TextView>(ResourceIds.textRetry).setOnClickListener { this.onRetryClick() }
        findViewById<Button>(ResourceIds.buttonRefresh).setOnClickListener { this.onRefreshClick() }
        findViewById<TextView>(ResourceIds.imageRevert).setOnClickListener { this.onNewBoxClick() }
        findViewById<AppCompatCheckBox>(ResourceIds.checkBoxNoBox).setOnCheckedChangeListener { compoundButton: CompoundButton, isChecked: Boolean -> this.onNoBoundsChecked(compoundButton, isChecked) }
        findViewById<TextView>(ResourceIds.textEditLabel).setOnClickListener { this.onEditLabelClick() }
        findViewById<View>(ResourceIds.imageAdd).setOnClickListener { this.onAddBoxClick() }
        findViewById<View>(ResourceIds.buttonSave).setOnClickListener { this.onSaveBoxesClick() }
        // The view reports mode changes, the end of loading, area changes and the box count
        // through this listener.
        findViewById<BoundingBoxView>(ResourceIds.taskImage).setBoundingBoxListener(object : BoundingBoxListener {
            // All four transform buttons are enabled first, then one pair is turned off. Mode 1 or
            // 4 disables rotate and flip; mode 2 or 8 disables both zoom buttons; any other value
            // leaves all four on.
            override fun onModeChanged(mode: Int) {
                findViewById<ControlButton>(ResourceIds.imageTransformRotate).isEnabled = true
                findViewById<ControlButton>(ResourceIds.imageTransformFlipVertical).isEnabled = true
                findViewById<ControlButton>(ResourceIds.imageTransformZoomIn).isEnabled = true
                findViewById<ControlButton>(ResourceIds.imageTransformZoomOut).isEnabled = true
                when (mode) {
                    1, 4 -> {
                        findViewById<ControlButton>(ResourceIds.imageTransformRotate).isEnabled = false
                        findViewById<ControlButton>(ResourceIds.imageTransformFlipVertical).isEnabled = false
                    }
                    2, 8 -> {
                        findViewById<ControlButton>(ResourceIds.imageTransformZoomIn).isEnabled = false
                        findViewById<ControlButton>(ResourceIds.imageTransformZoomOut).isEnabled = false
                    }
                }
            }

            // Applies the lists showTask stored, in this order: static objects, focus paths, then
            // editable boxes.
            override fun onLoaded() {
                findViewById<BoundingBoxView>(ResourceIds.taskImage).setStaticObjects(staticBoxes)
                findViewById<BoundingBoxView>(ResourceIds.taskImage).setFocusPathList(focusPaths)
                findViewById<BoundingBoxView>(ResourceIds.taskImage).setBoxes(boxes)
            }

            // The argument is ignored. The edit-label link appears only when the presenter has a
            // non-empty label list, and the colour controls are always shown.
            override fun onAreaChanged(isAreaBelowStandard: Boolean) {
                if (presenter.labels != null && !presenter.labels?.isEmpty()!!) {
                    findViewById<TextView>(ResourceIds.textEditLabel).visibility = View.VISIBLE
                    findViewById<TextView>(ResourceIds.textEditLabel).text = getString(R.string.edit_label)
                } else {
                    findViewById<TextView>(ResourceIds.textEditLabel).visibility = View.GONE
                }
                findViewById<View>(ResourceIds.imageColor).visibility = View.VISIBLE
                findViewById<View>(ResourceIds.imageColorDropdown)?.visibility = View.VISIBLE
            }

            // Save is enabled only for a positive count; 0 disables it.
            override fun onInfected(infected: Int) {
                findViewById<View>(ResourceIds.buttonSave).isEnabled = infected > 0
            }
        })
        // Each of the four control buttons nudges the view by 1.0f per tap.
        findViewById<ControlButton>(ResourceIds.imageTransformZoomOut).setOnClickListener { zoomReset() }
        findViewById<ControlButton>(ResourceIds.imageTransformZoomIn).setOnClickListener { zoomIn() }
        findViewById<ControlButton>(ResourceIds.imageTransformRotate).setOnClickListener { rotate() }
        findViewById<ControlButton>(ResourceIds.imageTransformFlipVertical).setOnClickListener { flip() }

        // Delete asks for confirmation first. The views below use ?. so a layout without them is
        // tolerated.
        findViewById<LinearLayout>(ResourceIds.imageDelete).setOnClickListener { deleteBox() }
        findViewById<LinearLayout>(ResourceIds.imageUndo)?.setOnClickListener { undo() }
        findViewById<LinearLayout>(ResourceIds.buttonRestart)?.setOnClickListener { onRestartClick() }
        findViewById<ImageView>(ResourceIds.imageLabel)?.setOnClickListener { onLabelsIconClick() }
        findViewById<TextView>(ResourceIds.textLabel)?.setOnClickListener { onAnnotationLabelsClick() }
    }

    private fun resetAnnotationRetry() {
        presenter.loadNextTask()
    }

    /**
     * Mirrors showTask's loading state: hides the error, shows the loader and reloads the stored
     * URL with the same listener.
     */
    private fun onRetryClick() {
        findViewById<ConstraintLayout>(ResourceIds.layoutError).visibility = View.GONE
        findViewById<View>(ResourceIds.loader).visibility = View.VISIBLE
        GlideProvider.with(this).load(imageUrl).listener(imageLoadListener).into(findViewById<BoundingBoxView>(ResourceIds.taskImage))
    }

    private fun onRefreshClick() {
        presenter.loadNextTask()
    }

    /**
     * Confirms the box being drawn, shows save, and hides the colour controls until another box is
     * started.
     */
    private fun onNewBoxClick() {
        findViewById<View>(ResourceIds.buttonSave).visibility = View.VISIBLE
        findViewById<BoundingBoxView>(ResourceIds.taskImage).confirmBox()
        findViewById<View>(ResourceIds.imageColor).visibility = View.INVISIBLE
        findViewById<View>(ResourceIds.imageColorDropdown)?.visibility = View.GONE
    }

    /**
     * Save is enabled when the box is ticked or boxes exist. Add is enabled only when the image is
     * visible and the box is unticked: ticked gives save on and add off, and unticked with 0 boxes
     * gives save off.
     */
    private fun onNoBoundsChecked(compoundButton: CompoundButton, isChecked: Boolean) {
        findViewById<BoundingBoxView>(ResourceIds.taskImage).setNoBounds(isChecked)
        findViewById<View>(ResourceIds.buttonSave).isEnabled = isChecked || findViewById<BoundingBoxView>(ResourceIds.taskImage).boxCount > 0
        findViewById<View>(ResourceIds.imageAdd).isEnabled = findViewById<BoundingBoxView>(ResourceIds.taskImage).visibility == View.VISIBLE && !isChecked
    }

    /**
     * presenter.labels!! throws if there is no label list.
     */
    private fun onEditLabelClick() {
        JobLabelSheetFragment.newInstance(presenter.labels!!, presenter.selectedLabel)
                .show(supportFragmentManager, JobLabelSheetFragment::class.java.name)
    }

    /**
     * A new box is allowed only while the count is below the presenter's limit. With a limit of 5
     * and 5 boxes, the dialog shows 5 instead.
     */
    private fun onAddBoxClick() {
        if (findViewById<BoundingBoxView>(ResourceIds.taskImage).boxCount < presenter.maxBoxCount) {
            // When labels exist, revert stays disabled until onLabelChanged re-enables it after a
            // label is picked.
            if (presenter.labels != null && !presenter.labels?.isEmpty()!!) {
                findViewById<TextView>(ResourceIds.textEditLabel).visibility = View.VISIBLE
                findViewById<TextView>(ResourceIds.imageRevert).isEnabled = false
                findViewById<TextView>(ResourceIds.textEditLabel).text = getString(R.string.add_label)
            } else {
                findViewById<TextView>(ResourceIds.textEditLabel).visibility = View.GONE
            }
            findViewById<View>(ResourceIds.imageColor).visibility = View.VISIBLE
            findViewById<View>(ResourceIds.imageColorDropdown)?.visibility = View.VISIBLE
            findViewById<BoundingBoxView>(ResourceIds.taskImage).startNewBox()
        } else {
            AlertDialogBuilder(this)
                    .setTitle(getString(R.string.no_more_boxes_title))
                    .setMessage(getString(R.string.no_more_boxes_message, presenter.maxBoxCount))
                    .setAccentColor(R.color.appColorBlue)
                    .setShowOkButton(true)
                    .build()
                    .show()
        }
    }

    /**
     * Submits the view's current boxes, then clears the selection on screen.
     */
    private fun onSaveBoxesClick() {
        presenter.submitBoxes(findViewById<BoundingBoxView>(ResourceIds.taskImage).boxes)
        findViewById<BoundingBoxView>(ResourceIds.taskImage).clearSelection()
    }

    private fun zoomReset() {
        findViewById<BoundingBoxView>(ResourceIds.taskImage).nudgeRight(1.0f)
    }

    private fun zoomIn() {
        findViewById<BoundingBoxView>(ResourceIds.taskImage).nudgeLeft(1.0f)
    }

    private fun rotate() {
        findViewById<BoundingBoxView>(ResourceIds.taskImage).nudgeUp(1.0f)
    }

    private fun flip() {
        findViewById<BoundingBoxView>(ResourceIds.taskImage).nudgeDown(1.0f)
    }

    /**
     * Only the confirm button in the dialog deletes; cancel just dismisses it.
     */
    private fun deleteBox() {
        AlertDialogBuilder(this)
                .setTitle(R.string.delete_box_alert_title)
                .setMessage(getString(R.string.delete_box_alert_message_1))
                .setAccentColor(R.color.appColorRed)
                .setShowOkButton(false)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.delete) { di: DialogInterface, _: Int -> this.onDeleteConfirmed(di, 0) }
                .build()
                .show()
    }

    /**
     * Removes the selected box and hides the colour controls tied to it.
     */
    private fun onDeleteConfirmed(di: DialogInterface, which: Int) {
        findViewById<BoundingBoxView>(ResourceIds.taskImage).deleteCurrentBox()
        findViewById<View>(ResourceIds.imageColor).visibility = View.INVISIBLE
        findViewById<View>(ResourceIds.imageColorDropdown)?.visibility = View.GONE
    }

    /**
     * Clears the current selection only; no box is removed.
     */
    private fun undo() {
        findViewById<BoundingBoxView>(ResourceIds.taskImage)?.clearSelection()
    }

    /**
     * The message joins two strings with a blank line between them.
     */
    override fun onRestartClick() {
        AlertDialogBuilder(this)
                .setTitle(R.string.restart)
                .setMessage(getString(R.string.restart_alert_message_1) + "\n\n" + getString(R.string.delete_box_alert_message_2))
                .setAccentColor(R.color.appColorRed)
                .setShowOkButton(false)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.restart) { di: DialogInterface, _: Int -> this.onRestartConfirmed(di, 0) }
                .build()
                .show()
    }

    private fun onLabelsIconClick() {
        onOpenList()
    }

    private fun onAnnotationLabelsClick() {
        onOpenList()
    }

    /**
     * Deletes the current box, then clears all boxes. Unticking fires onNoBoundsChecked, which
     * recomputes save and add.
     */
    private fun onRestartConfirmed(di: DialogInterface, i: Int) {
        findViewById<BoundingBoxView>(ResourceIds.taskImage).deleteCurrentBox()
        findViewById<BoundingBoxView>(ResourceIds.taskImage).clearBoxes()
        findViewById<AppCompatCheckBox>(ResourceIds.checkBoxNoBox).isChecked = false
        findViewById<View>(ResourceIds.imageColor).visibility = View.INVISIBLE
        findViewById<View>(ResourceIds.imageColorDropdown)?.visibility = View.GONE
    }

    /**
     * The sheet starts hidden. Both the image strip and the description text toggle it.
     */
    private fun setupBottomSheet() {
        bottomSheet = BottomSheetBehavior.from(findViewById<NestedScrollView>(ResourceIds.tasksContainer))
        bottomSheet?.state = BottomSheetBehavior.STATE_HIDDEN
        findViewById<LinearLayout>(ResourceIds.optionContainer).setOnClickListener { toggleBottomSheet() }
        findViewById<AppCompatTextView>(ResourceIds.descriptionText).setOnClickListener { toggleBottomSheet() }
    }

    /**
     * Hidden becomes collapsed and any other state becomes hidden, so this toggle never expands
     * the sheet.
     */
    private fun toggleBottomSheet() {
        if (bottomSheet != null && bottomSheet?.state == BottomSheetBehavior.STATE_HIDDEN) {
            bottomSheet?.state = BottomSheetBehavior.STATE_COLLAPSED
        } else {
            bottomSheet?.state = BottomSheetBehavior.STATE_HIDDEN
        }
    }

    /**
     * With a non-empty list, the image strip is shown and rebuilt from scratch. Without one, HTML
     * content is shown as description text, or the whole layout is hidden when there is none.
     */
    private fun showTruthContent(labelDataList: ArrayList<LabelData>?, htmlContent: String?, descriptionText: String?) {
        if (labelDataList != null && labelDataList.size > 0) {
            findViewById<View>(ResourceIds.descriptionLayout).visibility = View.VISIBLE
            findViewById<HorizontalScrollView>(ResourceIds.truthScrollView).visibility = View.VISIBLE
            findViewById<AppCompatTextView>(ResourceIds.descriptionText).visibility = View.GONE
            findViewById<LinearLayout>(ResourceIds.optionContainer).removeAllViews()

            var hasImage = false

            // Images are disk-cached, centred inside the fixed-height slot with rounded corners,
            // and show a placeholder while loading.
            val requestOptions = RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transforms(CenterInside(),
                            RoundedCornersTransformation(resources.getDimension(R.dimen.spacing_small).toInt(), 0))
                    .placeholder(R.drawable.truth_placeholder)
            val height = resources.getDimension(R.dimen.truth_image_container_height).toInt()

            // Only IMAGE items add a view; each gets the fixed height and an end margin.
            for (data in labelDataList) {
                if (data.type == LabelData.LabelType.IMAGE) {
                    hasImage = true

                    val imageView = ImageView(this).also {
                        val imageLayoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, height)
                        imageLayoutParams.setMargins(0, 0, resources.getDimension(R.dimen.spacing_normal).toInt(), 0)
                        it.layoutParams = imageLayoutParams
                    }
                    findViewById<LinearLayout>(ResourceIds.optionContainer).addView(imageView)

                    GlideProvider.with(this)
                            .load(data.url)
                            .apply(requestOptions)
                            .into(imageView)
                }
            }
            // If the list held no images and there is HTML content, the text view replaces the
            // strip.
            if (!hasImage && !htmlContent.isNullOrEmpty()) {
                showDescriptionText(htmlContent)
            }
        } else {
            if (!htmlContent.isNullOrEmpty()) {
                showDescriptionText(htmlContent)
            } else {
                findViewById<View>(ResourceIds.descriptionLayout).visibility = View.GONE
            }
        }
        // Any non-null HTML, even an empty string, is loaded into the web view. In dark mode the
        // background colour is set before loading.
        htmlContent?.let {
            if (DeviceUtils.isDarkMode(this)) {
                findViewById<WebView>(ResourceIds.truthContent).configureWebView(ContextCompat.getColor(this, R.color.taskwebviewbgColor))
            }
            findViewById<WebView>(ResourceIds.truthContent).loadDataWithBaseURL(null, htmlContent, "text/html; charset=utf-8", "utf-8", null)
        }
    }

    private fun showDescriptionText(descriptionText: String) {
        findViewById<View>(ResourceIds.descriptionLayout).visibility = View.VISIBLE
        findViewById<HorizontalScrollView>(ResourceIds.truthScrollView).visibility = View.GONE
        findViewById<AppCompatTextView>(ResourceIds.descriptionText).visibility = View.VISIBLE
        // Jsoup drops the tags and keeps the text, so "<b></b>" gives an empty string and the
        // prompt below.
        val processedDescription = Jsoup.parse(descriptionText).text()
        // Empty text shows an open-description prompt in bold accent colour, aligned to the end,
        // with an arrow. Non-empty text is black, normal weight, start-aligned, with no arrow.
        findViewById<AppCompatTextView>(ResourceIds.descriptionText).text =
                if (processedDescription.isEmpty()) getString(R.string.open_description) else processedDescription
        findViewById<AppCompatTextView>(ResourceIds.descriptionText).setTextColor(
                ContextCompat.getColor(
                        this,
                        if (processedDescription.isNotEmpty()) R.color.textBlack else
                            R.color.colorAccent
                ))
        findViewById<AppCompatTextView>(ResourceIds.descriptionText).setTypeface(null, if (processedDescription.isNotEmpty()) Typeface.NORMAL else Typeface.BOLD)
        findViewById<AppCompatTextView>(ResourceIds.descriptionText).gravity =
                if (processedDescription.isNotEmpty())
                    Gravity.CENTER_VERTICAL or Gravity.START else
                    Gravity.CENTER_VERTICAL or Gravity.END
        val dropDownArrow = ContextCompat.getDrawable(this, R.drawable.ic_menu_up)
        findViewById<AppCompatTextView>(ResourceIds.descriptionText).setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, if (processedDescription.isNotEmpty())
            null else
            dropDownArrow, null)
    }

    /**
     * The ScrollView is looked up with ?. so a missing view is skipped.
     */
    private fun scrollToTop() {
        findViewById<ScrollView>(ResourceIds.scrollView)?.scrollTo(0, 0)
    }
}
