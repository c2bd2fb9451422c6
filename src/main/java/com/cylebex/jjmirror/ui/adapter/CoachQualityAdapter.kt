/*
 * Binds CoachQualityBean entries into coach_quality_item views, each showing a quality name and an
 * icon. Margins are set by position in the same way as the plan-course list: 6f dp2px outer
 * margins on the ends and a -10f overlap everywhere else. Each field is written only when it is
 * non-null.
 */
package com.cylebex.jjmirror.ui.adapter

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cylebex.jjmirror.R
import com.cylebex.jjmirror.netmodel.bean.CoachQualityBean
import unnamed.DimenUtils

class CoachQualityAdapter : BaseQuickAdapter<CoachQualityBean, BaseViewHolder>(R.layout.coach_quality_item) {

    override fun convert(holder: BaseViewHolder, item: CoachQualityBean) {
        // Items overlap their left neighbour; the first and last items get an outer margin instead
        val layoutParams: ViewGroup.MarginLayoutParams = holder.itemView.layoutParams as ViewGroup.MarginLayoutParams
        val position = holder.adapterPosition
        // With one item, position 0 matches first. It gets only the left outer margin, and its
        // right margin is 0.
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
                layoutParams.leftMargin = -DimenUtils.dp2px(context, 10f)
                layoutParams.rightMargin = 0
            }
        }

        val qualityIconView = holder.getView<ImageView>(R.id.iv_quality_icon)
        val qualityNameView = holder.getView<TextView>(R.id.tv_quality_name)
        item.quality_name?.let {
            qualityNameView.text = it
        }
        // skipMemoryCache(true) keeps Glide from using its memory cache for this icon. Each bind
        // therefore loads it again through Glide's other caches or from the URL.
        item.quality_url?.let {
            Glide.with(context)
                    .load(it)
                    .skipMemoryCache(true)
                    .into(qualityIconView)
        }
    }
}
