/*
 * Binds home-screen course entries into overlapping card rows, each showing course text, a cover
 * image, up to two equipment icons and optional ranking labels in a scrolling marquee. convert
 * reapplies margin, visibility and click handling on every bind so recycled holders carry no
 * previous item's state. Tapping a card that has a course id records an analytics event and then
 * opens the course details screen.
 */
package com.cylebex.jjmirror.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cylebex.jjmirror.R
import com.cylebex.jjmirror.netmodel.responses.HomeMirrorFilterResponse
import com.cylebex.jjmirror.ui.subpage.CourseDetailsActivity
import com.cylebex.jjmirror.widget.MarqueeTextView
import unnamed.Analytics
import unnamed.DimenUtils
import unnamed.StringUtils

class HomeMirrorDataAdapter :
    BaseQuickAdapter<HomeMirrorFilterResponse, BaseViewHolder>(R.layout.home_mirror_list_item) {

    override fun convert(helper: BaseViewHolder, item: HomeMirrorFilterResponse) {
        // The first item has no offset and every later one is pulled up by 15dp so cards overlap;
        // both branches are needed because holders are recycled across positions.
        if (helper.adapterPosition == 0) {
            (helper.itemView.layoutParams as ViewGroup.MarginLayoutParams).topMargin = 0
        } else {
            (helper.itemView.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                -DimenUtils.dp2px(context, 15f)
        }
        helper.setText(R.id.item_mirror_time, item.video_detail_time + "分钟")
        helper.setText(R.id.item_mirror_coach_name, item.coach_name)
        helper.setText(R.id.item_mirror_name, item.course_name)
        helper.setText(R.id.item_mirror_level, item.course_level__NAME)
        helper.setText(R.id.item_mirror_tag, item.course_tags__NAME?.replace(",", " · "))
        val iconHolder = helper.getView<ImageView>(R.id.item_mirror_icon_holder)
        val rankView =
            helper.getView<MarqueeTextView>(R.id.item_mirror_rank_des)//自定义滚动TexTview
        // A null or empty billboard list hides the icon and the marquee with INVISIBLE, so the row
        // keeps its layout space.
        if (item.billboards.isNullOrEmpty()) {
            iconHolder.visibility = View.INVISIBLE
            rankView.visibility = View.INVISIBLE
        } else {
            iconHolder.visibility = View.VISIBLE
            val rankList = arrayListOf<String>()
            // Every billboard adds one entry, with a null label becoming an empty string, so the
            // list length matches the billboard count.
            item.billboards?.forEach {
                rankList.add(it.label ?: "")
            }
            // 处理自定义的滚动TextView
            rankView.setDataList(rankList)
            rankView.startScrolling(2000)
            rankView.visibility = View.VISIBLE
        }

        val imageView = helper.getView<ImageView>(R.id.item_mirror_videoImage)
        Glide.with(context).load(item.list_img).into(imageView)

        helper.itemView.setOnClickListener {
            // Cards without a course id stay clickable but do nothing; otherwise the event is
            // tracked before the details screen is started.
            if (item.course_id != null) {
                Analytics.track("home_mirror_know_course_click", mapOf(
                    "courseId" to item.course_id,
                    "courseName" to item.course_name,
                    "courseType" to item.course_category,
                    "courseLabel" to item.course_tags__NAME,
                    "source" to "home_mirrorKnow_courseDetail"
                ))
                CourseDetailsActivity.start(context, item.course_id!!, source = "home_mirrorKnow_coursedetail")
            }
        }
        // Binds the first one or two comma-separated equipment URLs without touching visibility;
        // the check below decides which icon views are shown.
        item.equip_type_img?.split(",")
            ?.let {
                if (it.isNullOrEmpty()) return@let
                //器械加载情况
                Glide
                    .with(context)
                    .load(it[0])
                    .into(helper.getView<ImageView>(R.id.item_mirror_one))
                if (it.size > 1) {
                    Glide
                        .with(context)
                        .load(it[1])
                        .into(helper.getView<ImageView>(R.id.item_mirror_two))
                }
            }
        // Visibility follows the URL count: a null or empty value hides both icons, one URL shows
        // only the first, and two or more show both and ignore the rest.
        if (StringUtils.isNotEmpty(item.equip_type_img)) {
            val imgUrls = item.equip_type_img?.split(",")
            if (imgUrls != null && imgUrls.isNotEmpty()) {
                //器械加载情况
                helper.setGone(R.id.item_mirror_one, false)
                Glide
                    .with(context)
                    .load(imgUrls[0])
                    .into(helper.getView<ImageView>(R.id.item_mirror_one))
                if (imgUrls.size > 1) {
                    helper.setGone(R.id.item_mirror_two, false)
                    Glide
                        .with(context)
                        .load(imgUrls[1])
                        .into(helper.getView<ImageView>(R.id.item_mirror_two))
                } else {
                    helper.setGone(R.id.item_mirror_two, true)
                }
            }
        } else {
            //器械为空时隐藏两个器械图标
            helper.setGone(R.id.item_mirror_one, true)
            helper.setGone(R.id.item_mirror_two, true)

        }

    }

}
