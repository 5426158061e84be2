/*
 * Binds any item list into item_gift rows through two extractors, name and price, and keeps one
 * selected item. Replacing items redraws everything. A tap stores the item as selected, redraws so
 * the old highlight clears, then calls onClick.
 */
package com.cb.sayhigiftkit

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cb.sayhicallkit.R

/**
 * A list of named, priced items (gifts, programs); a tap selects one.
 */
class NamePriceAdapter<T>(private val name: (T) -> String?, private val price: (T) -> Int, private val onClick: (T) -> Unit) :
    RecyclerView.Adapter<NamePriceAdapter.Holder>() {
    class Holder(view: View) : RecyclerView.ViewHolder(view)

    var items: List<T> = emptyList()
        set(value) {
            field = value
            /**
             * Any new list redraws every row; selected is kept even when the new list no longer
             * contains it.
             */
            notifyDataSetChanged()
        }
    var selected: T? = null
        private set

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_gift, parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.itemView.findViewById<TextView>(R.id.tvItemName).text = name(item)
        // The price is formatted through the gift_price string.
        holder.itemView.findViewById<TextView>(R.id.tvItemPrice).text =
            holder.itemView.context.getString(R.string.gift_price, price(item))
        // Compared with equals, so equal items in the list all show as selected.
        holder.itemView.isSelected = item == selected
        holder.itemView.setOnClickListener {
            selected = item
            notifyDataSetChanged()
            onClick(item)
        }
    }
}
