/*
 * Binds RookieResponse entries into rookie_banner_item cards. Each card shows a title, tags,
 * level, duration, a plan tag whose colour and text depend on completion, up to two equipment
 * icons and a banner image. Text fields are assigned directly, so null values are written too.
 * Only the left margin is set by position.
 */
package com.cylebex.jjmirror.ui.adapter

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cylebex.jjmirror.R
import com.cylebex.jjmirror.netmodel.responses.RookieResponse
import unnamed.DimenUtils

class CourseTodayPlanAdapter : BaseQuickAdapter<RookieResponse, BaseViewHolder>(R.layout.rookie_banner_item) {

    override fun convert(holder: BaseViewHolder, data: RookieResponse) {

            // The first card has a left margin of 0, and every later card is shifted left by
            // dp2px(15f). That shift makes it overlap its neighbour.
            if (holder.adapterPosition == 0) {
                val layoutParams: ViewGroup.MarginLayoutParams = holder.itemView.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.leftMargin = 0
            } else {
                val layoutParams: ViewGroup.MarginLayoutParams = holder.itemView.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.leftMargin = -DimenUtils.dp2px(context, 15f)
            }
        val bannerImage = holder.getView<ImageView>(R.id.rookieBannerImage)
        val bannerItemTitle = holder.getView<TextView>(R.id.bannerItemTitle)
        val rookieLabel = holder.getView<TextView>(R.id.rookieLabel)
        val planTag = holder.getView<TextView>(R.id.plan_tag)
        val ivToolOne = holder.getView<ImageView>(R.id.iv_tool_one)
        val ivToolTwo = holder.getView<ImageView>(R.id.iv_tool_two)
        val itemLevel = holder.getView<TextView>(R.id.item_level)
        val itemTime = holder.getView<TextView>(R.id.item_time)
        val planImage = holder.getView<ImageView>(R.id.plan_img)


        bannerItemTitle.text = data.course_name
        // Every tag is kept, not just two. "A,B,C" becomes "A · B · C", and a null field sets null
        // text.
        rookieLabel.text = data.course_tags__NAME?.replace(",", " · ")
        itemLevel.text = data.course_level__NAME
        itemTime.text = "${data.video_detail_time}分钟"


        // Here complete_flag is compared as an Int. Only 0 gives the purple background with
        // plan_name, or the fixed fallback text when plan_name is null or empty. Any other value
        // gives the blue "已完成" tag.
        if (data.complete_flag == 0) {
            planTag.setBackgroundResource(R.drawable.bg_purpule)
            planTag.text = if (TextUtils.isEmpty(data.plan_name)) "同类用户也在练" else data.plan_name
        } else {
            planTag.setBackgroundResource(R.drawable.bg_blue)
            planTag.text = "已完成"
        }

        // split always returns at least one element, so any non-null value shows the first icon.
        // For "a,b,c", icons a and b are shown and c is ignored. A null value hides both icons.
        val equipTypeImgs = data.equip_type_img?.split(",")
        if (equipTypeImgs != null && equipTypeImgs.size > 0) {
            ivToolOne.visibility = View.VISIBLE
            Glide.with(ivToolOne).load(equipTypeImgs[0]).into(ivToolOne)
            if (equipTypeImgs.size > 1) {
                ivToolTwo.visibility = View.VISIBLE
                Glide.with(ivToolTwo).load(equipTypeImgs[1]).into(ivToolTwo)
            } else {
                ivToolTwo.visibility = View.GONE
            }
        } else {
            ivToolOne.visibility = View.GONE
            ivToolTwo.visibility = View.GONE
        }


        // Glide.with(view) ties the request to that view. skipMemoryCache(true) means the banner
        // is not served from or stored in Glide's memory cache.
        Glide.with(bannerImage)
                .load(data.list_img)
                .skipMemoryCache(true)
                .into(bannerImage)
    }
}
