/*
 * Numbers a coach's award strings in tv_honor, starting the count after firstRank.
 */
package com.cylebex.jjmirror.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cylebex.jjmirror.R

/** A coach's awards, one per row. */
class CourseDetailHornorAdapter(private val firstRank: Int) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.course_honor_item) {
    override fun convert(holder: BaseViewHolder, item: String) {
        // The number is position + firstRank + 1; with firstRank 3, the first row reads "4. "
        // followed by the award.
        holder.setText(R.id.tv_honor, "${holder.adapterPosition + firstRank + 1}. $item")
    }
}
