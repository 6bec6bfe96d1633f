/*
 * Lists a poet's biography as parts, each with a heading and its content. setData replaces the
 * whole list and redraws every row. Rows have no click handling.
 */
package com.branevan.page17_tab3.view.list

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.branevan.page17_tab3.databinding.ItemBiographyBinding
import com.branevan.page17_tab3.model.Biography

class BiographyListAdapter : RecyclerView.Adapter<BiographyListAdapter.BiographyVH>() {
    private var data: List<Biography> = emptyList()

    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: List<Biography>) {
        data = list
        notifyDataSetChanged()
    }

    class BiographyVH(val binding: ItemBiographyBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: BiographyVH, position: Int) {
        val biography = data[position]
        // A part without a heading shows its content alone.
        holder.binding.biographyPart.text = biography.part
        // Visibility is set on every bind, in both directions, because a recycled row keeps
        // whatever visibility it had before. An empty or null heading hides the view, as with the
        // first row in Tab3Test.
        holder.binding.biographyPart.visibility = if (biography.part.isNullOrEmpty()) View.GONE else View.VISIBLE
        holder.binding.biographyContent.text = biography.content
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        BiographyVH(ItemBiographyBinding.inflate(LayoutInflater.from(parent.context), parent, false))
}
