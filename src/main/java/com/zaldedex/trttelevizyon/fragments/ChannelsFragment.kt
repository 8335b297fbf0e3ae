/*
 * Builds three channel lists from properties that the caller must set before the view is created.
 * Each list gets its own LinearLayoutManager and adapter, and all three share one callback. The
 * close button pops the parent fragment manager's back stack.
 */
package com.zaldedex.trttelevizyon.fragments

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zaldedex.trttelevizyon.R
import com.zaldedex.trttelevizyon.adapter.ChannelListAdapter
import com.zaldedex.trttelevizyon.base.BaseFragment
import com.zaldedex.trttelevizyon.databinding.FragmentChannelsBinding
import com.zaldedex.trttelevizyon.network.models.livestream.Channel

/**
 * The channel list over the live player: TV, radio and education channels, each list shown only
 * when it has entries. A tap goes to [channelCallback].
 */
class ChannelsFragment : BaseFragment<FragmentChannelsBinding>() {

    /**
     * Read only in onViewCreated, so setting this or the lists below later does not reach adapters
     * that are already built.
     */
    var channelCallback: ChannelListAdapter.ChannelCallback? = null
    var educationChannels: List<Channel> = listOf()
    var radioChannels: List<Channel> = listOf()
    var tvChannels: List<Channel> = listOf()

    override fun getFragmentLayout(): Int = R.layout.fragment_channels

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showChannels(binding.txtTvTitle, binding.rvTvChannels, tvChannels)
        showChannels(binding.txtRadioTitle, binding.rvRadioChannels, radioChannels)
        showChannels(binding.txtEducationTitle, binding.rvEducationChannels, educationChannels)
        // Closes by popping the parent's back stack, so this fragment is expected to have been
        // added to that back stack.
        binding.closeButton.setOnClickListener { parentFragmentManager.popBackStack() }
    }

    private fun showChannels(title: View, list: RecyclerView, channels: List<Channel>) {
        // An empty list hides both its title and its RecyclerView, but the list still gets a
        // layout manager and an adapter.
        val visibility = if (channels.isEmpty()) View.GONE else View.VISIBLE
        title.visibility = visibility
        list.visibility = visibility
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = ChannelListAdapter(channels, channelCallback)
    }
}
