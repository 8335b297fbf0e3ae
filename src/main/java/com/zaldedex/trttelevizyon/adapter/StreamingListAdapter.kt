/*
 * Shows a programme schedule as a list of rows and lets the first row start a live stream. addList
 * replaces both the whole EPGInfo list and the stream URL together, then redraws every row. Each
 * bound row shows the entry's 24-hour start time and its title, and is sized from the screen
 * width. Tapping the play button opens LiveActivity with the URL passed as the "url" extra.
 */
package com.zaldedex.trttelevizyon.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zaldedex.trttelevizyon.LiveActivity
import com.zaldedex.trttelevizyon.R
import com.zaldedex.trttelevizyon.extentions.px
import com.zaldedex.trttelevizyon.network.models.epg.EPGInfo
import com.zaldedex.trttelevizyon.utils.DateUtil
import com.zaldedex.trttelevizyon.utils.NavigationUtil
import com.zaldedex.trttelevizyon.utils.ScreenUtil

class StreamingListAdapter(val context: Context) : RecyclerView.Adapter<StreamingListAdapter.ViewHolder>() {

    private val streamList: MutableList<EPGInfo> = mutableListOf()

    /**
     * Starts as an empty string rather than null. A null passed to addList turns the play button's
     * tap into a no-op.
     */
    private var liveStreamUrl : String? = ""

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.item_stream, parent, false)
        return ViewHolder(itemView, context)
    }

    override fun getItemCount(): Int = streamList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // bind runs for every row, so every row gets a click listener. Only the visibility set
        // below decides whether that listener can be reached.
        holder.bind(streamList[position], liveStreamUrl)

        // Only the first (currently airing) entry gets a play button
        if(position == 0){
            holder.playButton.visibility = View.VISIBLE
        } else {
            holder.playButton.visibility = View.GONE
        }

    }

    fun addList(list: List<EPGInfo>, urlString: String?) {
        this.streamList.clear()
        this.streamList.addAll(list)
        liveStreamUrl = urlString
        // The whole list is swapped at once, so no finer-grained change notification is possible
        // here.
        notifyDataSetChanged()
    }

    class ViewHolder(itemView: View, val context: Context) : RecyclerView.ViewHolder(itemView) {
        val date: TextView = itemView.findViewById(R.id.itemDate)
        val name: TextView = itemView.findViewById(R.id.itemName)
        val streamItem: LinearLayout = itemView.findViewById(R.id.cvStreamBg)
        val playButton: FrameLayout = itemView.findViewById(R.id.playButton)

        fun bind(item: EPGInfo, liveStreamUrl: String?) {
            // When startTime or title is null, the TextView keeps whatever text it already had,
            // which can be left over from an earlier row if the holder is recycled.
            if (item.startTime != null) {
                date.text = DateUtil.getHour24byT(item.startTime)
            }

            if (item.title != null) {
                name.text = item.title
            }

            val params = streamItem.layoutParams
            // The width is the screen width minus the two px margins, and the height is a quarter
            // of that width. For example, if the screen is 1080 and the margins total 150, the
            // width is 930 and the height is 232 (232.5 truncated by toInt).
            val itemWidth = (ScreenUtil.getWidth(context) - (40.px + (10.px)))
            val ratio = 5.0f / 20.0f
            params.height = (itemWidth * ratio).toInt()
            params.width = itemWidth

            streamItem.layoutParams = params

            // The listener captures the URL given at bind time, so it only picks up a new URL
            // after the next addList and rebind.
            playButton.setOnClickListener {
                if(liveStreamUrl != null){
                    NavigationUtil.goActivityWExtra(context, LiveActivity::class.java,"url", liveStreamUrl)
                }
            }

        }
    }
}
