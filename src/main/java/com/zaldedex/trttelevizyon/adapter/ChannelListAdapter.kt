/*
 * Binds a fixed channel list given at construction. No method replaces it, so a different list
 * needs a new adapter. Each row's tap passes its channel to ChannelCallback.onClick.
 */
package com.zaldedex.trttelevizyon.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zaldedex.trttelevizyon.databinding.ItemChannelListBinding
import com.zaldedex.trttelevizyon.network.models.livestream.Channel

/**
 * One row per live channel; a tap hands the channel to the callback.
 */
class ChannelListAdapter(
    private val channels: List<Channel>,
    private val callback: ChannelCallback?
) : RecyclerView.Adapter<ChannelListAdapter.ViewHolder>() {

    /**
     * Implemented by the screen that owns the list, which decides what a chosen channel does.
     */
    interface ChannelCallback {
        fun onClick(channel: Channel)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ItemChannelListBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount(): Int = channels.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val channel = channels[position]
        holder.binding.channel = channel
        holder.binding.executePendingBindings()
        // With a null callback, a tap does nothing.
        holder.binding.root.setOnClickListener { callback?.onClick(channel) }
    }

    class ViewHolder(val binding: ItemChannelListBinding) : RecyclerView.ViewHolder(binding.root)
}
