/*
 * Shows difficulty levels as "难度" followed by the level, and highlights at most one row through
 * the selected state of its item view.
 */
package com.cylebex.jjmirror.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cylebex.jjmirror.R

/** The plan's difficulty levels, one of them chosen. */
class MakePlanLevelAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_make_plan_level) {
    /**
     * -1 selects no row, so nothing is highlighted until setSelectedPosition is called.
     */
    private var selectedPosition = -1

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        // Every row is redrawn, so the row selected before loses its highlight.
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.tv_level, "难度$item")
        holder.itemView.isSelected = holder.adapterPosition == selectedPosition
    }
}
