/*
 * Lists the shows found by search and opens ShowDetailActivity with the show's path on a tap. Its
 * companion holds logSearchClick, which the episode and channel result adapters also call. So
 * every result tap updates the same App flag and the caller's eventMap in the same way before any
 * navigation.
 */
package com.zaldedex.trttelevizyon.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.zaldedex.trttelevizyon.App
import com.zaldedex.trttelevizyon.BR
import com.zaldedex.trttelevizyon.R
import com.zaldedex.trttelevizyon.ShowDetailActivity
import com.zaldedex.trttelevizyon.network.models.show.Show
import com.zaldedex.trttelevizyon.utils.FAUtils
import com.zaldedex.trttelevizyon.utils.NavigationUtil

/**
 * Show results of the browse search. eventMap is the fragment's search event map: a tap marks the
 * search as successful and logs it, then opens the show.
 */
class BrowseShowListAdapter(val activity: FragmentActivity, private val eventMap: HashMap<String, Any>) :
    RecyclerView.Adapter<BrowseShowListAdapter.ViewHolder>() {

    private val shows: MutableList<Show> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_browse_show_list, parent, false))

    override fun getItemCount(): Int = shows.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val show = shows[position]
        // Bound under the content variable of item_browse_show_list.
        holder.binding.setVariable(BR.content, show)
        holder.binding.executePendingBindings()
        holder.binding.root.setOnClickListener {
            logSearchClick(eventMap)
            NavigationUtil.goActivityWExtra(activity, ShowDetailActivity::class.java, "path", show.path, "source_path", "search")
        }
    }

    fun clear() {
        shows.clear()
        notifyDataSetChanged()
    }

    /**
     * Replaces the contents and redraws all rows.
     */
    fun setShowList(shows: List<Show>) {
        this.shows.clear()
        this.shows.addAll(shows)
        notifyDataSetChanged()
    }

    class ViewHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        /** Shared by the three search result adapters: a result tap counts as a successful search. */
        fun logSearchClick(eventMap: HashMap<String, Any>) {
            // A global flag, set on any result tap and never cleared in this class.
            App.isSearchResultClicked = true
            // Writes into the caller's own map, so the value stays there for later events.
            // Repeated taps set the same value again.
            eventMap["search_success"] = 1
            // The whole map is sent with the event, including whatever the search screen put in it
            // earlier.
            FAUtils.event("search", eventMap)
        }
    }
}
