/*
 * Shows two seek bars, each ranging from 0 to 100, for brightness and contrast inside a bottom
 * sheet, and keeps a presenter and the hosting activity in step with them. Starting values come
 * from the fragment arguments, which newInstance builds or onCreateView defaults, and they are
 * passed to presenter.restoreState. The presenter pushes values back through setBrightness and
 * setContrast. Each progress change, whether from touch or from code, reaches the presenter and
 * the activity only when that activity implements ImageSettingsListener. The reset buttons and
 * resetDefaults set brightness to 50 and contrast to 10.
 */
package com.belvorix.hive.app.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.appcompat.content.res.AppCompatResources
import com.belvorix.hive.view.job.BrightnessContrastActions as ImageSettingsPresenter
import com.belvorix.hive.view.job.BrightnessContrastScene as ImageSettingsView
import com.belvorix.hive.presenter.BrightnessContrastPresenter
import com.belvorix.hive.util.BaseFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.hivereactnative.R
import android.widget.TextView

class ImageSettingsFragment : BaseFragment<ImageSettingsView, ImageSettingsPresenter>(),
        ImageSettingsView {
    /**
     * These View-scoped lookups are used while building the layout in onCreateView, before the
     * fragment's own view is set.
     */
    private val View.time get() = findViewById<TextView>(R.id.time)
    private val View.date get() = findViewById<TextView>(R.id.date)
    private val View.seekBarBrightness get() = findViewById<SeekBar>(R.id.seekBarBrightness)
    private val View.seekBarContrast get() = findViewById<SeekBar>(R.id.seekBarContrast)
    private val View.reset_brightness get() = findViewById<View>(R.id.reset_brightness)
    private val View.reset_contrast get() = findViewById<View>(R.id.reset_contrast)
    /**
     * These lookups go through view, which is null before onCreateView returns and after the view
     * is destroyed, so calls made through ?. then do nothing.
     */
    private val seekBarBrightness get() = view?.findViewById<SeekBar>(R.id.seekBarBrightness)
    private val seekBarContrast get() = view?.findViewById<SeekBar>(R.id.seekBarContrast)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_image_settings, container, false)
        setupControls(rootView)
        if (arguments == null) {
            arguments = BrightnessContrastPresenter.defaultArguments()
        }
        // The non-null assertion holds because the check above fills in missing arguments.
        presenter.restoreState(arguments!!)
        return rootView
    }

    private fun setupControls(rootView: View) {
        rootView.time.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(requireContext(),
                R.drawable.ic_image_brightness), null, null, null)
        rootView.time.compoundDrawablePadding = requireContext().resources.getDimension(R.dimen.keyline_1_minus_8dp).toInt()
        rootView.date.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(requireContext(),
                R.drawable.ic_image_contrast), null, null, null)
        rootView.date.compoundDrawablePadding = requireContext().resources.getDimension(R.dimen.keyline_1_minus_8dp).toInt()
        rootView.seekBarBrightness.max = 100
        rootView.seekBarBrightness.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }

            // fromUser is ignored, so resets and presenter-driven updates are forwarded like
            // drags, though SeekBar only calls this when the value actually changes.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                onBrightnessChanged(progress)
            }
        })
        rootView.seekBarContrast.max = 100
        rootView.seekBarContrast.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                onContrastChanged(progress)
            }
        })
        // Each reset only assigns progress, and the resulting onProgressChanged notifies the
        // presenter and activity.
        rootView.reset_brightness.setOnClickListener { rootView.resetBrightness(it) }
        rootView.reset_contrast.setOnClickListener { rootView.resetContrast(it) }
    }

    private fun View.resetBrightness(view: View) {
        seekBarBrightness.progress = 50
    }

    private fun View.resetContrast(view: View) {
        seekBarContrast.progress = 10
    }

    private fun onBrightnessChanged(value: Int) {
        // If the host activity is not an ImageSettingsListener, the presenter is not told of the
        // change either.
        if (activity is ImageSettingsListener) {
            presenter.setBrightness(value)
            (activity as ImageSettingsListener).onOptionSelected(value)
        }
    }

    private fun onContrastChanged(value: Int) {
        if (activity is ImageSettingsListener) {
            presenter.setContrast(value)
            (activity as ImageSettingsListener).onOptionCleared(value)
        }
    }

    override fun setBrightness(value: Int) {
        seekBarBrightness?.progress = value
    }

    override fun setContrast(value: Int) {
        seekBarContrast?.progress = value
    }

    // Opens the bottom sheet that holds this fragment fully expanded.
    override fun onResume() {
        super.onResume()
        try {
            val parent = requireView().parent as View
            val dialog = BottomSheetBehavior.from<View>(parent)
            dialog.state = BottomSheetBehavior.STATE_EXPANDED
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun getState() = this

    /**
     * The task screens' name for resetDefaults.
     */
    fun resetSettings() = resetDefaults()

    /**
     * These are the same values the two reset buttons use, and the call does nothing while the
     * view is absent.
     */
    fun resetDefaults() {
        seekBarBrightness?.progress = 50
        seekBarContrast?.progress = 10
    }

    companion object Factory {
        /**
         * The values are packed with the presenter's createArguments, so restoreState can read
         * them back in onCreateView.
         */
        fun newInstance(brightness: Int, contrast: Int): ImageSettingsFragment {
            val args = BrightnessContrastPresenter.createArguments(brightness, contrast)
            val fragment = ImageSettingsFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
