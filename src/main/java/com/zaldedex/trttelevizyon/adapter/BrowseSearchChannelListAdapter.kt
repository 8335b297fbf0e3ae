/*
 * Lists the channels found by search; setChannelList fills it and clear empties it. A tap first
 * marks the search as successful through the shared logSearchClick, using the eventMap the search
 * screen passed in. It then opens LiveActivity with the channel's url.
 */
package com.zaldedex.trttelevizyon.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.zaldedex.trttelevizyon.BR
import com.zaldedex.trttelevizyon.LiveActivity
import com.zaldedex.trttelevizyon.R
import com.zaldedex.trttelevizyon.network.models.livestream.Channel
import com.zaldedex.trttelevizyon.utils.NavigationUtil

/**
 * Channel results of the browse search; a tap starts that channel live.
 */
class BrowseSearchChannelListAdapter(val activity: FragmentActivity, private val eventMap: HashMap<String, Any>) :
    RecyclerView.Adapter<BrowseSearchChannelListAdapter.ViewHolder>() {

    private val channels: MutableList<Channel> = mutableListOf()

    /**
     * Uses the same row layout and browseChannel variable as BrowseChannelListAdapter; only the
     * tap action differs.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_browse_channel_list, parent, false))

    override fun getItemCount(): Int = channels.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val channel = channels[position]
        holder.binding.setVariable(BR.browseChannel, channel)
        holder.binding.executePendingBindings()
        holder.binding.root.setOnClickListener {
            BrowseShowListAdapter.logSearchClick(eventMap)
            // A channel without a url still opens the live screen, with an empty url extra.
            NavigationUtil.goActivityWExtra(activity, LiveActivity::class.java, "url", channel.url ?: "", "source_path", "search")
        }
    }

    fun clear() {
        channels.clear()
        notifyDataSetChanged()
    }

    /**
     * Replaces the contents and redraws all rows.
     */
    fun setChannelList(channels: List<Channel>) {
        this.channels.clear()
        this.channels.addAll(channels)
        notifyDataSetChanged()
    }

    class ViewHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)
}
