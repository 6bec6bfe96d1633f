/*
 * Shows poems as rows of title, dynasty with author, and text, and opens PoetryActivity with the
 * tapped poem. setData swaps in the whole list and redraws every row. Each row's click handler
 * reads the list at click time, using the holder's current position.
 */
package com.branevan.page17_tab1.view.list

import android.annotation.SuppressLint
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.branevan.page17_tab1.databinding.ItemPoetryBinding
import com.branevan.page17_tab1.model.Poetry
import com.branevan.page17_tab1.util.DataTransfer.putTransfer
import com.branevan.page17_tab1.view.activity.PoetryActivity

class PoetryListAdapter : RecyclerView.Adapter<PoetryListAdapter.PoetryVH>() {
    private var data: List<Poetry> = emptyList()

    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: List<Poetry>) {
        data = list
        notifyDataSetChanged()
    }

    class PoetryVH(val binding: ItemPoetryBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = data.size

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: PoetryVH, position: Int) {
        with(data[position]) {
            holder.binding.poetryTitle.text = title
            // Dynasty and author are joined by a full-width colon, e.g. 宋：李清照.
            holder.binding.poetryInfo.text = "$dynasty：$author"
            holder.binding.poetryContent.text = content
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PoetryVH {
        val holder = PoetryVH(ItemPoetryBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        holder.itemView.setOnClickListener {
            // The position is read on click, not kept from binding. getOrNull drops a click whose
            // position is out of range, such as NO_POSITION (-1) while the list changes.
            val poetry = data.getOrNull(holder.adapterPosition) ?: return@setOnClickListener
            val context = holder.itemView.context
            context.startActivity(
                Intent(context, PoetryActivity::class.java)
                    .putTransfer(PoetryActivity.DATA, poetry)
            )
        }
        return holder
    }
}
