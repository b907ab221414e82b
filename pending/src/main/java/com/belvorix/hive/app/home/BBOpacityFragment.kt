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
import com.belvorix.hive.mvp.contract.OpacityPresenter
import com.belvorix.hive.mvp.contract.OpacityView
import com.belvorix.hive.util.BaseFragment
import com.hivereactnative.R

internal class BBOpacityFragment : BaseFragment<OpacityView, OpacityPresenter>(), OpacityView {

    private fun setupViews(view: View) {
        // Both seek bars use a 0 to 100 range, where 100 matches the defaults set in
        // resetToDefaults.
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
                    // Changes are only forwarded to the presenter when the parent implements
                    // BBOpacityListener; otherwise slider moves are ignored.
                    if (G0() is BBOpacityListener) {
                        getPresenter().setStaticAlpha(progress)

                        (G0() as BBOpacityListener).showErrorMessage(progress)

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
                    if (G0() is BBOpacityListener) {
                        getPresenter().setRealAlpha(progress)

                        (G0() as BBOpacityListener).showStatusMessage(progress)
                    }
                }
            })
        view.findViewById<AppCompatCheckBox>(ResourceIds.realVisibleCheckBox)
            .setOnCheckedChangeListener { buttonView, isChecked ->
                if (G0() is BBOpacityListener) {
                    // The checkbox means visible, so the presenter receives the inverse as a hide
                    // flag.
                    getPresenter().setHideReal(!isChecked)
                    (G0() as BBOpacityListener).setButtonEnabled(!isChecked)
                }
            }
        view.findViewById<AppCompatCheckBox>(ResourceIds.staticVisibleCheckBox)
            .setOnCheckedChangeListener { buttonView, isChecked ->
                if (G0() is BBOpacityListener) {
                    getPresenter().setHideStatic(!isChecked)

                    (G0() as BBOpacityListener).setProgressVisible(!isChecked)
                }
            }
    }

    fun resetToDefaults() {
        // Setting widget values fires the listeners above, which may already update the presenter;
        // the explicit presenter calls below make the reset apply even without a listening parent
        // or a view.
        l3()?.findViewById<SeekBar>(ResourceIds.staticOpacitySeekBar)?.setProgress(100)
        l3()?.findViewById<SeekBar>(ResourceIds.realOpacitySeekBar)?.setProgress(100)
        l3()?.findViewById<AppCompatCheckBox>(ResourceIds.realVisibleCheckBox)?.setChecked(true)
        l3()?.findViewById<AppCompatCheckBox>(ResourceIds.staticVisibleCheckBox)?.setChecked(true)
        // The static options group is always hidden on reset, whatever the loaded settings said.
        l3()?.findViewById<Group>(ResourceIds.staticOptionsGroup)?.visibility = View.GONE
        getPresenter().setRealAlpha(100)
        getPresenter().setHideReal(false)
        getPresenter().setStaticAlpha(100)
        getPresenter().setHideStatic(false)
    }

    fun setFilterEnabled(enabled : Boolean) {
        getPresenter().enableFilter(enabled)
    }

    override fun M3(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_bb_opacity, container, false)
        setupViews(view)
        // Settings are loaded after setupViews, so showSettings can update views whose listeners
        // are already attached and will fire.
        if (n1() == null) {
            R4(
                OverlaySettingsPresenter.argsBuilder
                    .defaultArgs()
            )
        }
        // Non-null here because default args are installed just above when none were given.
        getPresenter().loadSettings(n1()!!)

        return view
    }

    override fun showSettings(
        staticAlpha: Int,
        hideStatic: Boolean,
        realAlpha: Int,
        hideReal: Boolean,
        staticOptions: Boolean
    ) {
        // The view must exist; this is called from loadSettings during M3 before the view is
        // returned, so l3() must be set by then.
        l3()!!.findViewById<AppCompatCheckBox>(ResourceIds.staticVisibleCheckBox)
            .setChecked(!hideStatic)
        l3()!!.findViewById<AppCompatCheckBox>(ResourceIds.realVisibleCheckBox).setChecked(!hideReal)
        l3()!!.findViewById<SeekBar>(ResourceIds.realOpacitySeekBar).setProgress(realAlpha)
        l3()!!.findViewById<SeekBar>(ResourceIds.staticOpacitySeekBar).setProgress(staticAlpha)
        l3()!!.findViewById<Group>(ResourceIds.staticOptionsGroup)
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
            val args =
                OverlaySettingsPresenter.argsBuilder.createArgs(
                    staticAlpha,
                    hideStatic,
                    realAlpha,
                    hideReal,
                    staticOptions
                )
            return BBOpacityFragment().apply {
                R4(args)
            }
        }
    }

    override fun getMvpView(): BBOpacityFragment {
        return this
    }
}
