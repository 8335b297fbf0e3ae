/*
 * Shows the channels given to setChannelList and turns a tap into a ChannelHomepageFragment,
 * placed on the activity's controller_container under the tag ChannelHomepage. The list is copied
 * into the adapter, so later changes to the caller's list only appear after setChannelList is
 * called again.
 */
package com.zaldedex.trttelevizyon.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.zaldedex.trttelevizyon.BR
import com.zaldedex.trttelevizyon.R
import com.zaldedex.trttelevizyon.fragments.ChannelHomepageFragment
import com.zaldedex.trttelevizyon.network.models.livestream.Channel
import com.zaldedex.trttelevizyon.utils.FAUtils
import com.zaldedex.trttelevizyon.utils.FragmentUtil

/**
 * The channel row of the browse tab; a tap opens that channel's page over the tab.
 */
class BrowseChannelListAdapter(val activity: FragmentActivity) :
    RecyclerView.Adapter<BrowseChannelListAdapter.ViewHolder>() {

    private val channels: MutableList<Channel> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_browse_channel_list, parent, false))

    override fun getItemCount(): Int = channels.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val channel = channels[position]
        holder.binding.setVariable(BR.browseChannel, channel)
        holder.binding.executePendingBindings()
        holder.binding.root.setOnClickListener {
            // The fragment gets the slug and the whole channel. A null background colour or logo
            // URL is passed as an empty string.
            FragmentUtil.addFragment(activity, R.id.controller_container, "ChannelHomepage",
                ChannelHomepageFragment.newInstance(channel.slug, channel.backgroundColor ?: "",
                    channel.livestreamLogoUrl ?: "", channel))
        }
    }

    /**
     * Replaces the contents and redraws all rows; an empty list leaves the row blank.
     */
    fun setChannelList(channels: List<Channel>) {
        this.channels.clear()
        this.channels.addAll(channels)
        notifyDataSetChanged()
    }

    class ViewHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)
}
