/*
 * Lists poets by name and description, and opens PoetActivity with the tapped poet. The poet is
 * sent through DataTransfer.send under PoetActivity.DATA. setData takes the whole TabData and
 * redraws every row.
 */
package com.branevan.page17_tab3.view.list

import android.annotation.SuppressLint
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.branevan.page17_tab3.databinding.ItemPoetBinding
import com.branevan.page17_tab3.model.Poet
import com.branevan.page17_tab3.model.TabData
import com.branevan.page17_tab3.util.DataTransfer.send
import com.branevan.page17_tab3.view.activity.PoetActivity

class PoetListAdapter : RecyclerView.Adapter<PoetListAdapter.PoetVH>() {
    private var data: List<Poet> = emptyList()

    @SuppressLint("NotifyDataSetChanged")
    fun setData(tabData: TabData?) {
        // A null TabData, which the view model can post, shows an empty list instead of failing.
        data = tabData ?: emptyList()
        notifyDataSetChanged()
    }

    class PoetVH(val binding: ItemPoetBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: PoetVH, position: Int) {
        holder.binding.poetName.text = data[position].name
        holder.binding.poetDesc.text = data[position].desc
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PoetVH {
        val holder = PoetVH(ItemPoetBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        holder.itemView.setOnClickListener {
            // The holder's position is read at click time. getOrNull drops a click whose position
            // is out of range, such as -1 while the list is changing.
            val poet = data.getOrNull(holder.adapterPosition) ?: return@setOnClickListener
            val context = holder.itemView.context
            context.startActivity(
                Intent(context, PoetActivity::class.java).send(PoetActivity.DATA, poet)
            )
        }
        return holder
    }
}
