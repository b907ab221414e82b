/*
 * Shows a ranked list of leaderboard users as LeaderboardCard rows in a vertical list. In onCreate
 * the presenter restores from the fragment arguments, and onCreateView builds the list. The
 * presenter then calls showTabs to fill the list and setTabIndex to put the user's rank in the
 * host activity's title.
 */
package com.belvorix.hive.app.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belvorix.hive.ResourceIds
import com.belvorix.hive.core.uimodel.LeaderboardUser
import com.belvorix.hive.mvp.view.LeaderboardScene
import com.belvorix.hive.mvp.view.LeaderboardView
import com.belvorix.hive.util.BaseFragment2
import com.belvorix.hive.util.cards.CardAdapter
import com.hivereactnative.R

class LeaderboardFragment :
    BaseFragment2<LeaderboardScene, LeaderboardView>(),
    LeaderboardScene {


    /**
     * A bodiless presenter; each card gets its own instance.
     */
    class LeaderboardCardPresenter : TitleCardPresenter

    lateinit var cardAdapter: CardAdapter

    /**
     * The fragment itself serves as the scene state.
     */
    override val state: LeaderboardFragment
        get() = this


    private fun setupRecycler(view: View) {
        view.findViewById<RecyclerView>(ResourceIds.leaderboardList).layoutManager = LinearLayoutManager(context)
        cardAdapter = CardAdapter(mutableListOf())
        view.findViewById<RecyclerView>(ResourceIds.leaderboardList).adapter = cardAdapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment must be created with arguments, or this throws a NullPointerException.
        presenter.restoreState(arguments!!)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // The adapter is created before the view is returned, so showTabs can use it afterwards.
        return inflater.inflate(R.layout.fragment_leader_board, container, false).also {
            setupRecycler(it)
        }
    }

    override fun setTabIndex(rank: Int) {
        // A rank of zero or below leaves the title unchanged. For rank 5 the title becomes the
        // your_rank text followed by " : 5". The host must be MainActivity or the cast throws.
        if (rank > 0) {
            (activity as MainActivity).updateTitle("${getString(R.string.your_rank)} : $rank")
        }
    }

    override fun showTabs(users: List<LeaderboardUser>) {
        // Each call replaces the whole list, one card per user in the order given.
        cardAdapter.setCards(users.map { LeaderboardCard(it, LeaderboardCardPresenter()) }.toList())
    }

}
