/*
 * A ViewPager adapter that inflates one intro slide per position and fills its image, title and
 * description from fixed resources. The caller sets the number of pages. instantiateItem inflates,
 * binds and attaches a page and returns the view itself, which isViewFromObject and destroyItem
 * then rely on.
 */
package com.belvorix.hive.app.widgets

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import com.hivereactnative.R

/**
 * pageCount comes from the caller. bindPage fills only positions 0 to 2, so any further page keeps
 * the layout's inflated content.
 */
class IntroPagerAdapter(private val context: Context, private val pageCount: Int) : PagerAdapter() {

    private fun bindPage(page: View, pageNumber: Int) {
        val image = page.findViewById<ImageView>(R.id.introImage)
        val title = page.findViewById<TextView>(R.id.introTitle)
        val description1 = page.findViewById<TextView>(R.id.introDesc)

        // Position selects the resource set, so position 2 shows introduction_text_title_3 and
        // introduction_text_subtitle_3.
        when (pageNumber) {

            // page 1
            0 -> {
                image.setImageDrawable(ContextCompat.getDrawable(page.context, R.drawable.intro_1))
                title.setText(R.string.introduction_text_title_1)
                title.visibility = View.VISIBLE
                description1.setText(R.string.introduction_text_subtitle_1)
            }

            // page 2
            1 -> {
                image.setImageDrawable(ContextCompat.getDrawable(page.context, R.drawable.intro_3))
                title.setText(R.string.introduction_text_title_2)
                title.visibility = View.VISIBLE
                description1.setText(R.string.introduction_text_subtitle_2)
            }

            // page 3
            2 -> {
                image.setImageDrawable(ContextCompat.getDrawable(page.context, R.drawable.intro_2))
                title.setText(R.string.introduction_text_title_3)
                title.visibility = View.VISIBLE
                description1.setText(R.string.introduction_text_subtitle_3)
            }

        }
    }

    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        container.removeView(view as View)
    }

    override fun getCount(): Int {
        return pageCount
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // The layout is inflated with attachToRoot false and then added by hand. This makes the
        // returned object the page view itself, which the identity check in isViewFromObject
        // needs.
        val layout = LayoutInflater.from(context).inflate(
            R.layout.fragment_intro_slides,
            container,
            false,
        ) as ViewGroup
        bindPage(layout, position)
        container.addView(layout)
        return layout
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // Identity comparison works because instantiateItem returns the very view it added.
        return view === `object`
    }
}
