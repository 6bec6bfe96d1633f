/*
 * Shows a list of Poetry entries in a RecyclerView, one inflated item layout per entry with its
 * title, dynasty and author, and content. Tapping a row opens PoetryActivity with that entry
 * attached by putTransfer under PoetryActivity.DATA. Assigning data redraws every row, and a null
 * list shows no rows.
 */
package com.branevan.page17_tab2.view.list

import android.annotation.SuppressLint
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.branevan.page17_tab2.databinding.ItemPoetryXBinding
import com.branevan.page17_tab2.model.Poetry
import com.branevan.page17_tab2.util.DataTransfer.putTransfer
import com.branevan.page17_tab2.view.activity.PoetryActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class PoetryListAdapter : RecyclerView.Adapter<PoetryListAdapter.PoetryVH>() {
    var data : List<Poetry>? = null
        set(data) {
            field = data
            notifyDataSetChanged()
        }

    class PoetryVH(val binding: ItemPoetryXBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * attachToRoot is false because RecyclerView adds the row view to the parent itself.
         */
        constructor(parent: ViewGroup) : this(ItemPoetryXBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun getItemCount(): Int = data?.size ?: 0

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: PoetryVH, position: Int) {
        data?.get(position)?.run {
            holder.binding.poetryTitle.text = title
            // Dynasty "D" with author "A" shows "D：A", joined by a full-width colon.
            holder.binding.poetryInfo.text = "$dynasty：$author"
            holder.binding.poetryContent.text = content
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PoetryVH(parent).apply {
            itemView.setOnClickListener { view ->
                data?.getOrNull(adapterPosition)?.let {
                    with(itemView.context) {
                        startActivity(
                            Intent(this, PoetryActivity::class.java).putTransfer(PoetryActivity.DATA, it)
                        )
                    }
                }
                // The click is tracked even when no entry was found.
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        }
}
