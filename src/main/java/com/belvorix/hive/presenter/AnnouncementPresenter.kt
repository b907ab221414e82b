/*
 * Steps through a list of announcements one at a time for the attached scene. restoreState reads
 * the list from a Bundle built by create, drops disabled entries and starts at the first one.
 * attachScene shows the current entry, and next/previous move the index and its 1-based position
 * together before showing again. restoreState has to run before attachScene, or nothing is shown.
 */
package com.belvorix.hive.presenter

import android.content.SharedPreferences
import android.os.Bundle
import com.belvorix.hive.analytics.ProfileManager
import com.belvorix.hive.core.uimodel.AnnouncementDetails
import com.belvorix.hive.mvp.view.AnnouncementView as AnnouncementContract
import com.belvorix.hive.mvp.view.AnnouncementPresenter as AnnouncementView
import com.belvorix.hive.base.BasePresenter
import java.io.Serializable

class AnnouncementPresenter constructor(private val preferences: SharedPreferences, private val profileManager: ProfileManager)
    : BasePresenter<AnnouncementView>(), AnnouncementContract {

    companion object AnnouncementArgs {
        private const val KEY = "ANNOUNCEMENTS"


        fun getKey(): String {
            return KEY
        }

        fun create(announcements: List<AnnouncementDetails>): Bundle {
            val bundle = Bundle()
            // The list is stored as a Serializable, and restoreState reads it back under the same
            // key as an ArrayList.
            bundle.putSerializable(getKey(), announcements as Serializable)

            return bundle
        }
    }

    private var announcements: ArrayList<AnnouncementDetails>? = null
    private var index = -1
    /**
     * The 1-based number passed to the scene. It starts at 0 and moves in step with index, so
     * after a restore index is 0 and position is 1.
     */
    private var position = index + 1
    /**
     * Stays -1 until restoreState finds a non-empty list.
     */
    private var size = -1

    override fun restoreState(bundle: Bundle) {
        announcements = bundle.get(KEY) as ArrayList<AnnouncementDetails>
        if (announcements?.isNotEmpty()!!) {
            // Disabled entries are removed before size is read, so the count covers only enabled
            // ones; for example, 5 entries with 2 disabled give size 3.
            announcements?.removeAll { !it.isEnabled }
            index++
            position++
            size = announcements?.size!!
        }
    }

    override fun attachScene(scene: AnnouncementView) {
        super.attachScene(scene)
        if (announcements != null && announcements!!.isNotEmpty()) {
            this.scene?.showAnnouncement(announcements?.get(index), position, (size))
        }

    }

    override fun previousAnnouncement() {
        // Index and position always move together, keeping position equal to index + 1.
        index--
        position--
        scene?.showAnnouncement(announcements?.get(index), position, size)
    }

    override fun nextAnnouncement() {
        index++
        position++
        scene?.showAnnouncement(announcements?.get(index), position, size)
    }

    // The screen's next button calls onRetry and its previous button onReady.
    override fun onRetry() {
        nextAnnouncement()
    }

    override fun onReady() {
        previousAnnouncement()
    }

}
