/*
 * Renders a four-page swipeable tutorial as one card in a CardAdapter list. The card's view holder
 * carries a CustomPager and a RadioGroup indicator. bindViewHolder styles the pager, gives it a
 * fresh TutorialPagerAdapter and a TutorialPageListener, and starts at the page that matches the
 * currently checked radio button. The pager adapter inflates one layout per page, toggles which
 * views are shown by position, and routes skip and add-job taps to the TutorialActions presenter.
 * The listener keeps the indicator in step as pages change, and the adapter tells the CustomPager
 * which page became primary.
 */
package com.belvorix.hive.app.home

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.belvorix.hive.ResourceIds
import com.belvorix.hive.common.views.CustomPager
import com.belvorix.hive.mvp.CardType
import com.belvorix.hive.mvp.view.TutorialActions
import com.belvorix.hive.util.cards.CardItem
import com.hivereactnative.R

/**
 * Typed as a CardItem with TutorialActions as its presenter and CardType.TUTORIAL_CARD as its
 * type. The presenter reaches every page through TutorialPagerAdapter.
 */
class TutorialCard(cardData: String, presenter: TutorialActions) :
    CardItem<String, TutorialActions, TutorialCard.TutorialViewHolder>(
        cardData,
        presenter,
        CardType.TUTORIAL_CARD
    ) {

    override fun createViewHolder(parent: ViewGroup): TutorialViewHolder {
        // The inflated root becomes the holder's indicator view, from which bindViewHolder looks
        // up both the pager and the radio group.
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.card_tutorial_job, parent, false)

        return TutorialViewHolder(view)
    }

    override fun bindViewHolder(viewHolder: TutorialViewHolder) {
        val context = viewHolder.itemView.context
        val group = viewHolder.indicator.findViewById<RadioGroup>(ResourceIds.pager_indicator)
        val pager = viewHolder.indicator.findViewById<CustomPager>(ResourceIds.tutorial_pager)
        // Padding and page margin use the same spacing. For example, 32 px spacing gives left and
        // right padding of 32, top and bottom padding of 16, and a 32 px gap between pages.
        val dimension = context.resources.getDimensionPixelSize(R.dimen.spacing_large)

        pager?.setPadding(dimension, dimension / 2, dimension, dimension / 2)
        pager?.pageMargin = dimension
        // With clipToPadding off, neighbouring pages are still drawn inside the horizontal padding
        // instead of being cut off at it.
        pager?.clipToPadding = false

        // A new adapter on every bind resets currentPosition to -1, so the first setPrimaryItem
        // after binding always reaches updatePrimaryView.
        pager?.adapter = TutorialPagerAdapter(context, presenter)
        pager?.addOnPageChangeListener(TutorialPageListener(group, viewHolder))
        // Restores the page from the indicator: the checked button's child index becomes the
        // current item. With nothing checked, checkedRadioButtonId is View.NO_ID, findViewById
        // returns null, indexOfChild gives -1, and ViewPager clamps the item to page 0.
        val checkedRadioBtn = viewHolder.indicator.findViewById<RadioGroup>(ResourceIds.pager_indicator)
            .findViewById<View>(group.checkedRadioButtonId)
        val index =
            viewHolder.indicator.findViewById<RadioGroup>(ResourceIds.pager_indicator).indexOfChild(
                checkedRadioBtn
            )
        pager?.currentItem = index

    }

    private class TutorialPagerAdapter(private val context: Context, val presenter: TutorialActions) : PagerAdapter() {

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            // instantiateItem returns the page view itself as its key, so an identity comparison
            // is enough.
            return view === `object`
        }

        override fun getCount(): Int {
            return PAGE_COUNT
        }

        /**
         * The page is inflated without attaching, bound for its position, and then added to the
         * container by hand, as PagerAdapter requires.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = LayoutInflater.from(context).inflate(
                R.layout.tutorial_item,
                container, false
            ) as ViewGroup
            bindPage(view, position)
            container.addView(view)
            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
            // The key is the view returned by instantiateItem, so removing it undoes the addView
            // made there.
            container.removeView(view as View)
        }

        override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
            super.setPrimaryItem(container, position, `object`)
            // ViewPager calls this on every layout pass, and the position check limits
            // updatePrimaryView to real page changes. The casts require the tutorial_item root to
            // be a ConstraintLayout and the container to be a CustomPager; otherwise they throw.
            if (position != currentPosition) {
                val fragment = `object` as ConstraintLayout
                val pager = container as CustomPager
                currentPosition = position
                pager.updatePrimaryView(fragment)
            }
        }

        private fun bindPage(pageView: View, position: Int) {

            // The skip button calls skipTutorial on every page.
            pageView.findViewById<AppCompatImageView>(ResourceIds.skip_button).setOnClickListener {
                presenter.skipTutorial()
            }

            // Each branch sets the visibility of the same eleven views, so each page's look is
            // fully set here rather than left to layout defaults. Positions beyond 3 match no
            // branch, but they never occur while getCount returns 4.
            when(position){
                // The intro page shows only task_subtitle, task_title_new and tutorial_1_image.
                0 -> {
                    pageView.findViewById<TextView>(ResourceIds.title).visibility = View.GONE
                    pageView.findViewById<TextView>(ResourceIds.message).visibility = View.GONE
                    pageView.findViewById<TextView>(ResourceIds.step_title).visibility = View.GONE
                    pageView.findViewById<TextView>(ResourceIds.step_detail).visibility = View.GONE
                    pageView.findViewById<TextView>(ResourceIds.task_title).visibility = View.GONE
                    pageView.findViewById<AppCompatImageView>(ResourceIds.clear).visibility = View.GONE
                    pageView.findViewById<AppCompatTextView>(ResourceIds.task_subtitle).visibility = View.VISIBLE
                    pageView.findViewById<AppCompatTextView>(ResourceIds.task_title_new).visibility = View.VISIBLE
                    pageView.findViewById<AppCompatImageView>(ResourceIds.tutorial_1_image).visibility = View.VISIBLE
                    pageView.findViewById<TextView>(ResourceIds.action_3).visibility = View.GONE
                    pageView.findViewById<AppCompatButton>(ResourceIds.add_btn).visibility = View.GONE

                }

                // The step page shows title, message, step_title, step_detail, task_title and
                // action_3, with their texts left as the layout sets them.
                1 -> {
                    pageView.findViewById<TextView>(ResourceIds.title).visibility = View.VISIBLE
                    pageView.findViewById<TextView>(ResourceIds.message).visibility = View.VISIBLE
                    pageView.findViewById<TextView>(ResourceIds.step_title).visibility = View.VISIBLE
                    pageView.findViewById<TextView>(ResourceIds.step_detail).visibility = View.VISIBLE
                    pageView.findViewById<TextView>(ResourceIds.task_title).visibility = View.VISIBLE
                    pageView.findViewById<AppCompatImageView>(ResourceIds.clear).visibility = View.GONE
                    pageView.findViewById<AppCompatTextView>(ResourceIds.task_subtitle).visibility = View.GONE
                    pageView.findViewById<AppCompatTextView>(ResourceIds.task_title_new).visibility = View.GONE
                    pageView.findViewById<AppCompatImageView>(ResourceIds.tutorial_1_image).visibility = View.GONE
                    pageView.findViewById<TextView>(ResourceIds.action_3).visibility = View.VISIBLE
                    pageView.findViewById<AppCompatButton>(ResourceIds.add_btn).visibility = View.GONE
                }

                // Pages 2 and 3 share a shape: title and message are shown, their texts are set
                // here, and the message turns textBlack. Page 2 also shows the clear image.
                2->{
                    pageView.findViewById<TextView>(ResourceIds.title).visibility = View.VISIBLE
                    pageView.findViewById<TextView>(ResourceIds.message).visibility = View.VISIBLE
                    pageView.findViewById<TextView>(ResourceIds.step_title).visibility = View.GONE
                    pageView.findViewById<TextView>(ResourceIds.step_detail).visibility = View.GONE
                    pageView.findViewById<TextView>(ResourceIds.task_title).visibility = View.GONE
                    pageView.findViewById<AppCompatImageView>(ResourceIds.clear).visibility = View.VISIBLE
                    pageView.findViewById<AppCompatTextView>(ResourceIds.task_subtitle).visibility = View.GONE
                    pageView.findViewById<AppCompatTextView>(ResourceIds.task_title_new).visibility = View.GONE
                    pageView.findViewById<AppCompatImageView>(ResourceIds.tutorial_1_image).visibility = View.GONE
                    pageView.findViewById<TextView>(ResourceIds.title).text = pageView.context.getString(R.string.qualify_for_job)
                    pageView.findViewById<TextView>(ResourceIds.message).text = pageView.context.getString(R.string.task_tut_qualify_for_jobs)
                    pageView.findViewById<TextView>(ResourceIds.message).setTextColor(ContextCompat.getColor(pageView.context,R.color.textBlack))
                    pageView.findViewById<TextView>(ResourceIds.action_3).visibility = View.GONE
                    pageView.findViewById<AppCompatButton>(ResourceIds.add_btn).visibility = View.GONE
                }

                3->{
                    pageView.findViewById<TextView>(ResourceIds.title).visibility = View.VISIBLE
                    pageView.findViewById<TextView>(ResourceIds.message).visibility = View.VISIBLE
                    pageView.findViewById<TextView>(ResourceIds.step_title).visibility = View.GONE
                    pageView.findViewById<TextView>(ResourceIds.step_detail).visibility = View.GONE
                    pageView.findViewById<TextView>(ResourceIds.task_title).visibility = View.GONE
                    pageView.findViewById<AppCompatImageView>(ResourceIds.clear).visibility = View.GONE
                    pageView.findViewById<AppCompatTextView>(ResourceIds.task_subtitle).visibility = View.GONE
                    pageView.findViewById<AppCompatTextView>(ResourceIds.task_title_new).visibility = View.GONE
                    pageView.findViewById<AppCompatImageView>(ResourceIds.tutorial_1_image).visibility = View.GONE
                    pageView.findViewById<TextView>(ResourceIds.title).text = pageView.context.getString(R.string.try_new_job)
                    pageView.findViewById<TextView>(ResourceIds.message).text = pageView.context.getString(R.string.actual_label_task)
                    pageView.findViewById<TextView>(ResourceIds.message).setTextColor(ContextCompat.getColor(pageView.context,R.color.textBlack))
                    pageView.findViewById<TextView>(ResourceIds.action_3).visibility = View.GONE
                    // Only the last page shows add_btn, and tapping it calls addJob.
                    pageView.findViewById<AppCompatButton>(ResourceIds.add_btn).visibility = View.VISIBLE

                    pageView.findViewById<AppCompatButton>(ResourceIds.add_btn).setOnClickListener {
                        presenter.addJob()
                    }
                }
            }
        }

        /**
         * Holds the last position passed to updatePrimaryView; -1 means there has been none yet.
         */
        private var currentPosition = -1

        /**
         * Must match the when branches in bindPage and the indicator's child count. onPageSelected
         * calls getChildAt(position).id, and a missing child there would throw.
         */
        private val PAGE_COUNT = 4
    }

    private class TutorialPageListener(val group: RadioGroup, val viewHolder: TutorialViewHolder) :
        ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {}

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
        }

        /**
         * Checks the radio button at the selected index, looked up again through the holder. For
         * example, position 2 makes the indicator's third child the checked one.
         */
        override fun onPageSelected(position: Int) {
            group.check(
                viewHolder.indicator.findViewById<RadioGroup>(ResourceIds.pager_indicator)
                    .getChildAt(position).id
            )
        }
    }

    /**
     * The item view is exposed as indicator and serves as the root for every lookup in
     * bindViewHolder and TutorialPageListener.
     */
    class TutorialViewHolder(val indicator: View) : RecyclerView.ViewHolder(indicator)
}
