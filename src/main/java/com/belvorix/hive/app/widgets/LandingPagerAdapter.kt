/*
 * A ViewPager adapter for a fixed set of four landing pages, each inflated from one layout and
 * filled with an image, title and description by position. instantiateItem inflates, binds and
 * attaches a page and returns that view as the page key. isViewFromObject matches pages by
 * identity and destroyItem removes the same view.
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

class LandingPagerAdapter(private val context: Context) : PagerAdapter() {

    /**
     * Four pages, one for each branch in bindPage. Raising this without adding a branch leaves
     * extra pages with the layout's inflated content.
     */
    private val pageCount = 4

    private fun bindPage(page: View, pageNumber: Int) {
        val image = page.findViewById<ImageView>(R.id.image)
        val title = page.findViewById<TextView>(R.id.title)
        val description1 = page.findViewById<TextView>(R.id.description1)

        when (pageNumber) {
            0 -> {
                image.setImageResource(R.drawable.ic_hive_logo)
                // The first page shows the logo with empty title text, while the title view stays
                // visible.
                title.text = ""
                title.visibility = View.VISIBLE
                description1.setText(R.string.landing_page_4_description)
            }

            1 -> {
                image.setImageDrawable(ContextCompat.getDrawable(page.context, R.drawable.ic_landing_page_1))
                title.setText(R.string.landing_pager_1_title)
                title.visibility = View.VISIBLE
                description1.setText(R.string.landing_page_5_description)
            }

            2 -> {
                image.setImageDrawable(ContextCompat.getDrawable(page.context, R.drawable.ic_landing_page_2))
                title.setText(R.string.landing_pager_2_title)
                title.visibility = View.VISIBLE
                // The "2M+" argument fills the placeholder in landing_pager_2_description_1. This
                // string is read through the adapter's context, while the drawables use
                // page.context.
                description1.text = this.context.getString(R.string.landing_pager_2_description_1, "2M+")
            }

            3 -> {
                image.setImageDrawable(ContextCompat.getDrawable(page.context, R.drawable.ic_landing_page_3))
                title.setText(R.string.landing_pager_3_title)
                title.visibility = View.VISIBLE
                description1.setText(R.string.landing_pager_3_description_1)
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
        // The layout is inflated unattached and added manually, so the returned object is the page
        // view that isViewFromObject compares by identity.
        val layout = LayoutInflater.from(context).inflate(
            R.layout.landing_pager_view,
            container,
            false
        ) as ViewGroup
        bindPage(layout, position)
        container.addView(layout)
        return layout
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // Identity holds because instantiateItem returns exactly the view it added to the
        // container.
        return view === `object`
    }
}
