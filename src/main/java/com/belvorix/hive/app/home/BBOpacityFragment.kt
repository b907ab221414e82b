/*
 * Settings panel for two overlays, static and real, each with an opacity slider from 0 to 100 and
 * a visibility checkbox, plus a group of static-only options. User changes go both to the
 * presenter and to a host activity implementing BBOpacityListener, and the presenter pushes stored
 * values back through showSettings. onCreateView wires the listeners first, falls back to default
 * arguments when none were given, and then asks the presenter to load them. The listeners ignore
 * fromUser, so values set by showSettings or resetToDefaults also flow back to the presenter and
 * the host.
 */
package com.belvorix.hive.app.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.constraintlayout.widget.Group
import com.belvorix.hive.ResourceIds
import com.belvorix.hive.presenter.OverlaySettingsPresenter
import com.belvorix.hive.mvp.view.OpacityPresenter
import com.belvorix.hive.mvp.view.OpacityView
import com.belvorix.hive.util.BaseFragment
import com.hivereactnative.R

internal class BBOpacityFragment : BaseFragment<OpacityView, OpacityPresenter>(), OpacityView {

    private fun setupViews(view: View) {
        // With max 100 and the default minimum of 0, progress is used directly as an alpha
        // percentage.
        view.findViewById<SeekBar>(ResourceIds.staticOpacitySeekBar).max = 100
        view.findViewById<SeekBar>(ResourceIds.staticOpacitySeekBar)
            .setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onStartTrackingTouch(seekBar: SeekBar) {
                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                }

                override fun onProgressChanged(
                    seekBar: SeekBar,
                    progress: Int,
                    fromUser: Boolean
                ) {
                    // The presenter update also sits inside the host check, so in an activity that
                    // is not a BBOpacityListener the slider moves but the presenter keeps its old
                    // value.
                    if (activity is BBOpacityListener) {
                        presenter.setStaticAlpha(progress)

                        (activity as BBOpacityListener).showErrorMessage(progress)

                    }
                }
            })
        view.findViewById<SeekBar>(ResourceIds.realOpacitySeekBar).max = 100
        view.findViewById<SeekBar>(ResourceIds.realOpacitySeekBar)
            .setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onStartTrackingTouch(seekBar: SeekBar) {
                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                }

                override fun onProgressChanged(
                    seekBar: SeekBar,
                    progress: Int,
                    fromUser: Boolean
                ) {
                    if (activity is BBOpacityListener) {
                        // Same pattern as the static slider: the 0–100 progress reaches both the
                        // presenter and the host.
                        presenter.setRealAlpha(progress)

                        (activity as BBOpacityListener).showStatusMessage(progress)
                    }
                }
            })
        view.findViewById<AppCompatCheckBox>(ResourceIds.realVisibleCheckBox)
            .setOnCheckedChangeListener { buttonView, isChecked ->
                if (activity is BBOpacityListener) {
                    // A ticked box means visible, so the value is inverted: unticking calls
                    // setHideReal(true) and passes true to the host as well. The listener fires
                    // only when the checked state actually changes.
                    presenter.setHideReal(!isChecked)
                    (activity as BBOpacityListener).setButtonEnabled(!isChecked)
                }
            }
        view.findViewById<AppCompatCheckBox>(ResourceIds.staticVisibleCheckBox)
            .setOnCheckedChangeListener { buttonView, isChecked ->
                if (activity is BBOpacityListener) {
                    presenter.setHideStatic(!isChecked)

                    (activity as BBOpacityListener).setProgressVisible(!isChecked)
                }
            }
    }

    fun resetToDefaults() {
        // The ?. calls skip the views when there is none. Setting a slider or box to the value it
        // already holds fires no listener, so the presenter calls below apply the defaults in
        // every case.
        view?.findViewById<SeekBar>(ResourceIds.staticOpacitySeekBar)?.setProgress(100)
        view?.findViewById<SeekBar>(ResourceIds.realOpacitySeekBar)?.setProgress(100)
        view?.findViewById<AppCompatCheckBox>(ResourceIds.realVisibleCheckBox)?.setChecked(true)
        view?.findViewById<AppCompatCheckBox>(ResourceIds.staticVisibleCheckBox)?.setChecked(true)
        // Hides the static-only options, and the presenter calls below leave this group as it is.
        view?.findViewById<Group>(ResourceIds.staticOptionsGroup)?.visibility = View.GONE
        presenter.setRealAlpha(100)
        presenter.setHideReal(false)
        presenter.setStaticAlpha(100)
        presenter.setHideStatic(false)
    }

    fun setFilterEnabled(enabled : Boolean) {
        presenter.enableFilter(enabled)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_bb_opacity, container, false)
        setupViews(view)
        if (arguments == null) {
            arguments = (
                OverlaySettingsPresenter.Companion
                    .defaultArguments()
            )
        }
        // arguments is non-null here because of the fallback above.
        presenter.loadSettings(arguments!!)

        return view
    }

    override fun showSettings(
        staticAlpha: Int,
        hideStatic: Boolean,
        realAlpha: Int,
        hideReal: Boolean,
        staticOptions: Boolean
    ) {
        // The view exists here: the presenter calls this once it is attached at onStart.
        view!!.findViewById<AppCompatCheckBox>(ResourceIds.staticVisibleCheckBox)
            .setChecked(!hideStatic)
        view!!.findViewById<AppCompatCheckBox>(ResourceIds.realVisibleCheckBox).setChecked(!hideReal)
        // When the host is a BBOpacityListener, each setProgress that changes a value fires
        // onProgressChanged, so the presenter receives realAlpha and staticAlpha again through
        // setRealAlpha and setStaticAlpha.
        view!!.findViewById<SeekBar>(ResourceIds.realOpacitySeekBar).setProgress(realAlpha)
        view!!.findViewById<SeekBar>(ResourceIds.staticOpacitySeekBar).setProgress(staticAlpha)
        view!!.findViewById<Group>(ResourceIds.staticOptionsGroup)
            .setVisibility(if (staticOptions) View.VISIBLE else View.GONE)

    }

    companion object {
        fun newInstance(
            staticAlpha: Int,
            hideStatic: Boolean,
            realAlpha: Int,
            hideReal: Boolean,
            staticOptions: Boolean
        ): BBOpacityFragment {
            // The five values are packed into the fragment's arguments, which onCreateView later
            // hands to presenter.loadSettings.
            val args =
                OverlaySettingsPresenter.Companion.createArguments(
                    staticAlpha,
                    hideStatic,
                    realAlpha,
                    hideReal,
                    staticOptions
                )
            return BBOpacityFragment().apply {
                arguments = args
            }
        }
    }

    override fun getMvpView(): BBOpacityFragment {
        return this
    }

    override fun getState(): OpacityView = getMvpView()

    /** OverlaySettingsPresenter's name for showSettings. */
    override fun updateOpacity(staticAlpha: Int, hideStatic: Boolean, realAlpha: Int, hideReal: Boolean, staticOptions: Boolean) =
        showSettings(staticAlpha, hideStatic, realAlpha, hideReal, staticOptions)

    /** The contract's first name for showSettings (same five values in the same order). */
    override fun updatePlayback(resource: Int, unloadPrevious: Boolean, playWhenReady: Int, async: Boolean, destroy: Boolean) =
        showSettings(resource, unloadPrevious, playWhenReady, async, destroy)
}
