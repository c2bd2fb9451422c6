/*
 * Binds each plan-course entry from HomeAllCoursePlanResponse into the plan_course_item layout of
 * a BaseQuickAdapter list. convert first sets the item's horizontal margins from its adapter
 * position. It then fills the cover, level, duration, completion icon, name and tag line, writing
 * a view only when its field is non-null. Finally it attaches a single-click handler that records
 * an analytics event and opens CourseDetailsActivity for the course id.
 */
package com.cylebex.jjmirror.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cylebex.jjmirror.R
import com.cylebex.jjmirror.netmodel.responses.HomeAllCoursePlanResponse
import com.cylebex.jjmirror.ui.subpage.CourseDetailsActivity
import unnamed.Analytics
import unnamed.ClickUtils
import unnamed.DimenUtils

class AllPlanCourseAdapter : BaseQuickAdapter<HomeAllCoursePlanResponse.PlanDetailBean, BaseViewHolder>(R.layout.plan_course_item) {
    override fun convert(holder: BaseViewHolder, item: HomeAllCoursePlanResponse.PlanDetailBean) {

        // Items overlap their left neighbour; the first and last items get an outer margin instead
        val layoutParams: ViewGroup.MarginLayoutParams = holder.itemView.layoutParams as ViewGroup.MarginLayoutParams
        // The when branches are checked in order, so position 0 wins over itemCount - 1. With a
        // single item it gets left margin dp2px(6f) and right margin 0, not the last-item margins.
        val position = holder.adapterPosition
        when (position) {
            0 -> {
                layoutParams.leftMargin = DimenUtils.dp2px(context, 6f)
                layoutParams.rightMargin = 0
            }
            itemCount - 1 -> {
                layoutParams.rightMargin = DimenUtils.dp2px(context, 6f)
                layoutParams.leftMargin = -DimenUtils.dp2px(context, 10f)
            }
            else -> {
                // Both margins are set in every branch because a recycled holder keeps the
                // layoutParams from its previous binding.
                layoutParams.leftMargin = -DimenUtils.dp2px(context, 10f)
                layoutParams.rightMargin = 0
            }
        }


        val ivCover = holder.getView<ImageView>(R.id.iv_cover)
        val tvCourseLevel = holder.getView<TextView>(R.id.tv_course_level)
        val tvCourseTime = holder.getView<TextView>(R.id.tv_course_time)
        val ivStatus = holder.getView<ImageView>(R.id.iv_status)
        val tvCourseName = holder.getView<TextView>(R.id.tv_course_name)
        val tvTip = holder.getView<TextView>(R.id.tv_tip)
        item?.list_img?.let {
            Glide.with(context).load(it).into(ivCover)
        }
        item?.course_level__NAME?.let {
            tvCourseLevel.text = it
        }
        item?.video_detail_time?.let {
            // The duration is shown with a 分钟 suffix, so a value of 20 gives "20分钟".
            tvCourseTime.text = "$it" + "分钟"
        }
        // complete_flag is compared as a string. "0" hides the status icon and any other non-null
        // value shows it. A null flag leaves the visibility as it was.
        item?.complete_flag?.let {
            if ("0" == it) {
                ivStatus.visibility = View.GONE
            } else {
                ivStatus.visibility = View.VISIBLE
            }
        }
        item?.course_name?.let {
            tvCourseName.text = it
        }
        item?.course_tags__NAME?.let {
            // Only the first two comma-separated tags are shown. For example, "A,B,C" becomes "A ·
            // B". With fewer than two tags, tvTip shows the one tag or nothing.
            val split = it.split(",")
            if (split.size >= 2) {
                tvTip.text = "${split[0]} · ${split[1]}"
            } else {
                tvTip.text = split[0]
            }
        }

        // The analytics event is sent before the details screen is started. Both use the course_id
        // and course_name of the item bound here. The false flag and "home_planlist_coursedetail"
        // are passed through to CourseDetailsActivity.start unchanged.
        ClickUtils.setOnSingleClick(holder.itemView) {
            Analytics.track("home_plan_list_course_click", mapOf("courseId" to item?.course_id, "courseName" to item?.course_name))
            CourseDetailsActivity.start(context, item?.course_id!!, false, "home_planlist_coursedetail")
        }
    }
}
