/*
 * Binds each sub-course row, setting its margins by position and showing the section name and a
 * formatted duration.
 */
package com.cylebex.jjmirror.ui.adapter

import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cylebex.jjmirror.R
import com.cylebex.jjmirror.netmodel.bean.SubCourseInfo
import unnamed.DimenUtils

class SubCourseAdapter : BaseQuickAdapter<SubCourseInfo?, BaseViewHolder>(R.layout.sub_course_item) {

    override fun convert(holder: BaseViewHolder, item: SubCourseInfo?) {

        val lp = holder.itemView.layoutParams as ViewGroup.MarginLayoutParams

        // Both margins are set in each branch because holders are reused. The first row gets 6dp
        // on the left, other rows shift 10dp left to overlap the previous one, and the last row
        // also gets 6dp on the right. A single item takes the first branch.
        when (holder.adapterPosition) {
            0 -> {
                // 左边第一个
                lp.leftMargin = DimenUtils.dp2px(context, 6F)
                lp.rightMargin = 0
            }

            itemCount - 1 -> {
                // 右边end
                lp.rightMargin = DimenUtils.dp2px(context, 6F)
                lp.leftMargin = 0 - DimenUtils.dp2px(context, 10F)
            }

            else -> {
                lp.leftMargin = 0 - DimenUtils.dp2px(context, 10F)
                lp.rightMargin = 0
            }
        }

        holder.setText(R.id.sub_course_title_name, item?.section_name)

        // A duration of 125 shows as 2min5s, while 60 stays 60s, since only values above 60 are
        // split into minutes and seconds.
        val time =
            if (item?.section_duration!! > 60) "${item?.section_duration!! / 60}min${item?.section_duration!! % 60}s" else "${item?.section_duration}s"
        holder.setText(R.id.sub_course_time_name, time)

    }

}
