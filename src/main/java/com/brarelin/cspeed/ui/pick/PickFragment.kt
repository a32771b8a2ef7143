/*
 * Shows the device's videos in a three-column grid and records the tapped one in selectedIndex and
 * selectedUri; the next button's ClickAction gets this fragment. The list lives in the view model,
 * so it loads once per view model, and every change rebinds all rows.
 */
package com.brarelin.cspeed.ui.pick

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import actions.ClickAction
import com.brarelin.cspeed.R
import com.brarelin.cspeed.model.Video
import util.VideoUtils

/** The device's videos; one is chosen with a tap and Next takes it to the trim screen. */
class PickFragment : Fragment() {
    /**
     * Being in the companion, this outlives the view and is shared by every instance, hence the
     * reset in onViewCreated.
     */
    companion object {
        /** The chosen row, -1 while none is chosen. */
        var selectedIndex = -1
    }

    /**
     * onViewCreated does not reset this, so it keeps the last tap's uri.
     */
    var selectedUri = ""

    val viewModel: PickViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_pick, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        selectedIndex = -1
        val adapter = VideoAdapter()
        view.findViewById<RecyclerView>(R.id.videos_list).apply {
            layoutManager = GridLayoutManager(requireContext(), 3)
            this.adapter = adapter
        }
        view.findViewById<View>(R.id.next_button).setOnClickListener(ClickAction(this))
        viewModel.videoList.observe(viewLifecycleOwner) {
            adapter.videos = it
            adapter.notifyDataSetChanged()
        }
        // Loading only when no list is held yet keeps a recreated view from reloading, and the
        // application context outlives the fragment.
        if (viewModel.videoList.value == null) viewModel.loadAllMedia(requireContext().applicationContext)
    }

    inner class VideoAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var videos: List<Video> = emptyList()

        override fun getItemCount() = videos.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_video, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val video = videos[position]
            holder.itemView.findViewById<ImageView>(R.id.thumbnail).setImageBitmap(video.thumbnail)
            holder.itemView.findViewById<TextView>(R.id.duration).text = VideoUtils.formatTime(video.duration.toDouble())
            holder.itemView.isSelected = position == selectedIndex
            holder.itemView.setOnClickListener {
                // Reads the holder's position at tap time, not the one it was bound with, then
                // rebinds every row: tapping row 4 after row 1 sets the index to 4 and clears row
                // 1's highlight.
                selectedIndex = holder.bindingAdapterPosition
                selectedUri = video.uri
                notifyDataSetChanged()
            }
        }
    }
}
