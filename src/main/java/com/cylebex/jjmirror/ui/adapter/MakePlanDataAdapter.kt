/*
 * Shows each start date as the text of its row.
 */
package com.cylebex.jjmirror.ui.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cylebex.jjmirror.R

/** The dates a plan can start on. */
class MakePlanDataAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_course_start_time) {
    override fun convert(holder: BaseViewHolder, item: String) {
        (holder.itemView as TextView).text = item
    }
}
