/*
 * Binds recommended course cards, setting each card's margins from its adapter position so that
 * neighbouring cards overlap. Each card gets its name, tags, level and duration text, up to two
 * equipment icons and a circle-cropped header image loaded with Glide. A tap on a card with a
 * course id records the analytics event "home_fav_course_click" and opens CourseDetailsActivity.
 * Both use the same source string.
 */
package com.cylebex.jjmirror.ui.adapter

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cylebex.jjmirror.R
import com.cylebex.jjmirror.netmodel.responses.RookieResponse
import com.cylebex.jjmirror.ui.subpage.CourseDetailsActivity
import unnamed.Analytics
import unnamed.DimenUtils
import unnamed.StringUtils

class HomeGuessLikeAdapter : BaseQuickAdapter<RookieResponse, BaseViewHolder>(R.layout.home_guesslike_item, null) {

    override fun convert(helper: BaseViewHolder, item: RookieResponse) {
        val lp = helper.itemView.layoutParams as ViewGroup.MarginLayoutParams

        // Positions 0 and 1 get no top margin; every later card is pulled up 5dp, so position 2
        // gets topMargin = -dp2px(5).
        if (helper.adapterPosition == 0 || helper.adapterPosition == 1) {
            lp.topMargin = 0
        } else {
            lp.topMargin = -DimenUtils.dp2px(context, 5f)
        }

        // Even positions shift 6dp right with a -6dp right margin, and odd positions mirror this.
        // The params object is changed in place.
        if (helper.adapterPosition % 2 == 0) {
            lp.leftMargin = DimenUtils.dp2px(context, 6f)
            lp.rightMargin = -DimenUtils.dp2px(context, 6f)
        } else {
            lp.leftMargin = -DimenUtils.dp2px(context, 6f)
            lp.rightMargin = DimenUtils.dp2px(context, 6f)
        }

        helper.getView<TextView>(R.id.view_like_name).text = item.course_name
        // A tag list such as "a,b" is shown as "a · b".
        helper.setText(R.id.view_like_tag, item.course_tags__NAME?.replace(",", " · "))
        helper.setText(R.id.view_like_level, item.course_level__NAME)
        helper.setText(R.id.view_like_time, item.video_detail_time + "分钟")
        helper.itemView.setOnClickListener {
            // When course_id is null, the tap does nothing: no event is sent and nothing is
            // opened.
            if (item.course_id != null) {
                Analytics.track("home_fav_course_click", 
                    mapOf(
                        "courseId" to item.course_id,
                        "courseName" to item.course_name,
                        "courseType" to item.course_category,
                        "courseLabel" to item.course_tags__NAME,
                        "source" to "home_favCourse_courseDetail"
                    ))
                CourseDetailsActivity.start(context,
                    item.course_id!!, source = "home_favCourse_courseDetail")
            }
        }

        if (StringUtils.isNotEmpty(item.equip_type_img)) {
            // equip_type_img holds comma-separated image URLs, and only the first two are
            // displayed.
            val icons = item.equip_type_img?.split(",")
            if (icons?.isNotEmpty() == true) {
                // Views are recycled, so each shown icon must be made visible again, and with one
                // icon the second is hidden.
                helper.setGone(R.id.iv_tool_one, false)
                Glide.with(context)
                    .load(icons[0])
                    .into(helper.getView<ImageView>(R.id.iv_tool_one))

                if (icons.size > 1) {
                    helper.setGone(R.id.iv_tool_two, false)
                    Glide.with(context)
                        .load(icons[1])
                        .into(helper.getView<ImageView>(R.id.iv_tool_two))
                } else {
                    helper.setGone(R.id.iv_tool_two, true)
                }
            }

        } else {
            // With no icon string, both icon views are hidden so that recycled views show no stale
            // icons.
            helper.setGone(R.id.iv_tool_one, true)
            helper.setGone(R.id.iv_tool_two, true)
        }

        // The header image is loaded on every bind, whatever the icon branch did.
        Glide.with(context)
            .load(item.head_url)
            .circleCrop()
            .into(helper.getView<ImageView>(R.id.view_like_header))
    }
}
