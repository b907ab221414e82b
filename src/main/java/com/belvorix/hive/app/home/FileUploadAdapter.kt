/*
 * Lists files queued for upload in a RecyclerView and lets the user remove them one at a time.
 * Each row shows a name, a size, an optional video length, a thumbnail loaded with Glide from the
 * file path, and a type badge. The adapter holds the caller's list object itself. update swaps in
 * a new list and redraws every row, while a delete click removes the row from that same list,
 * animates its removal and reports the old index through function.
 */
package com.belvorix.hive.app.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.belvorix.hive.core.uimodel.MediaType
import com.belvorix.hive.core.uimodel.MultipleFileUploadModel
import com.belvorix.hive.dagger.GlideProvider
import com.hivereactnative.R

/**
 * Shows pending uploads; function receives the position of the row that has been removed.
 */
class FileUploadAdapter(
        var list: MutableList<MultipleFileUploadModel>,
        val function: (Int) -> Unit
) : androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {
    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
        holder as FileViewHolder

        val item = list[holder.adapterPosition]
        holder.fileNameView.text = item.fileName
        // Both branches set visibility, so a recycled row never keeps the length view from a
        // previous video when the length is null or empty.
        if (!item.videoFileLength.isNullOrEmpty()) {
            holder.fileLengthView.visibility = View.VISIBLE
            holder.fileLengthView.text = item.videoFileLength
        } else {
            holder.fileLengthView.visibility = View.GONE
        }
        holder.fileSizeView.text = item.fileSize
        GlideProvider.with(holder.itemView.context).load(item.filePath).into(holder.fileThumbView)
        // Video and audio each get their own badge. Any other type sets resource 0, which clears
        // an icon left behind by a recycled row.
        when (item.fileType) {
            MediaType.VIDEO  -> holder.fileTypeView.setImageResource(R.drawable.ic_play_thumbnail_new)
            MediaType.AUDIO -> holder.fileTypeView.setImageResource(R.drawable.ic_audio_new)
            else -> holder.fileTypeView.setImageResource(0)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): androidx.recyclerview.widget.RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_multiple_file_upload, parent, false)
        return FileViewHolder(view)
    }

    /** The uploads shown, as the upload screen reads them. */
    fun getItems(): List<MultipleFileUploadModel> = list

    /** The upload screen's name for update. */
    fun setItems(items: List<MultipleFileUploadModel>) = update(items)

    /**
     * The list is kept by reference, so later deletes also shrink the list the caller passed in.
     * Every call redraws all rows, not only the ones that changed.
     */
    fun update(list: List<MultipleFileUploadModel>) {
        this.list = list as MutableList<MultipleFileUploadModel>
        notifyDataSetChanged()
    }

    private inner class FileViewHolder(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {
        val fileNameView: TextView = itemView.findViewById(R.id.tvFileName)
        val fileSizeView: TextView = itemView.findViewById(R.id.tvFileSize)
        val fileLengthView: TextView = itemView.findViewById(R.id.tvFileLength)
        private val deleteView: ImageView = itemView.findViewById(R.id.ivDeleteFile)
        val fileThumbView: ImageView = itemView.findViewById(R.id.ivFile)
        val fileTypeView: ImageView = itemView.findViewById(R.id.ivFileType)

        init {
            deleteView.setOnClickListener { onDeleteClick(it) }
        }

        private fun onDeleteClick(view: View) {
            // Removes from the backing list before notifying so the item count already matches.
            // The position is read once before removal, so function receives the removed index.
            val position = adapterPosition
            // A holder that is no longer attached to the adapter reports NO_POSITION, and the
            // click is then ignored.
            if (position == androidx.recyclerview.widget.RecyclerView.NO_POSITION) return
            list.removeAt(position)
            notifyItemRemoved(position)
            function(position)
        }
    }
}
