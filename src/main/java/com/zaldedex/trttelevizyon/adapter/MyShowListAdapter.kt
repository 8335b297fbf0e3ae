/*
 * Binds each Show of the my-list to a poster card and switches the grid between browsing and
 * editing. editMode is shared by all rows, so toggleEditMode rebinds every row to show or hide the
 * delete icons. A delete changes the list first, then updates the view, then tells the listener.
 */
package com.zaldedex.trttelevizyon.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.zaldedex.trttelevizyon.R
import com.zaldedex.trttelevizyon.ShowDetailActivity
import com.zaldedex.trttelevizyon.databinding.ItemMyShowsBinding
import com.zaldedex.trttelevizyon.enums.TabPath
import com.zaldedex.trttelevizyon.network.models.profile.MyListResponse
import com.zaldedex.trttelevizyon.network.models.show.Show
import com.zaldedex.trttelevizyon.utils.NavigationUtil

/**
 * The profile's my-list grid. In edit mode each poster shows a delete icon; a delete removes the
 * show here and tells the ItemDeleteListener, outside edit mode a tap opens the show.
 */
class MyShowListAdapter(val activity: FragmentActivity, private val listener: ItemDeleteListener) :
    RecyclerView.Adapter<MyShowListAdapter.ViewHolder>() {

    interface ItemDeleteListener {
        fun onItemDeleted(showId: String)
    }

    // The list handed in is kept, not copied, so a delete also leaves App.myShowList current.
    private var shows: MutableList<Show> = mutableListOf()
    private var editMode = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_my_shows, parent, false))

    override fun getItemCount(): Int = shows.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val show = shows[position]
        holder.binding.content = show
        holder.binding.executePendingBindings()
        holder.binding.imgDelete.visibility = if (editMode) View.VISIBLE else View.GONE
        holder.binding.imgDelete.setOnClickListener {
            // Looks the show up again instead of using the bound position, because that position
            // goes stale once earlier rows are removed. A show that is already gone is ignored.
            val index = shows.indexOf(show)
            if (index >= 0) {
                shows.removeAt(index)
                notifyItemRemoved(index)
                // The listener hears of the delete only after the row has left the list and its
                // removal has been announced.
                listener.onItemDeleted(show.id)
            }
        }
        holder.binding.imgShow.setOnClickListener {
            // In edit mode a poster tap does nothing, so only the delete icon acts.
            if (!editMode) {
                NavigationUtil.goActivityWExtra(activity, ShowDetailActivity::class.java, "path", show.path, "source_path", TabPath.PROFILE.key)
            }
        }
    }

    fun toggleEditMode() {
        editMode = !editMode
        // Rebinds every row, because the icon's visibility is set only during binding.
        notifyDataSetChanged()
    }

    fun setShowList(list: MyListResponse) {
        shows = list
        // Rebinds every row and leaves editMode as it was.
        notifyDataSetChanged()
    }

    class ViewHolder(val binding: ItemMyShowsBinding) : RecyclerView.ViewHolder(binding.root)
}
