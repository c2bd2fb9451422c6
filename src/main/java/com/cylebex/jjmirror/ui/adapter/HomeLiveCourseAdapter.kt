/*
 * Binds each live-course entry on the home screen into a card row and reports subscribe taps to
 * whoever sets itemSubscribeClick. convert runs for every bound or recycled holder, so it resets
 * margin, visibility, colors, drawables and the click listener each time instead of relying on
 * earlier state. Two values drive most of the card: course_live.status picks which status views
 * are visible, and subscribe_flag, through isSubscribed, switches every text color, tint and
 * background between two sets. Glide loads the coach avatar, the live animation and up to two
 * equipment icons.
 */
package com.cylebex.jjmirror.ui.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cylebex.jjmirror.R
import com.cylebex.jjmirror.netmodel.bean.LiveCourseBean
import unnamed.BorderTransform
import unnamed.DimenUtils
import unnamed.StringUtils

class HomeLiveCourseAdapter : BaseQuickAdapter<LiveCourseBean, BaseViewHolder>(R.layout.home_live_course_item) {

    /**
     * Receives the course id (may be null) and the holder's position when the action button of an
     * unsubscribed card is tapped; while null, taps do nothing.
     */
    var itemSubscribeClick: ((courseId: String?, potion: Int) -> Unit)? = null

    /**
     * Only exactly 1 counts as subscribed; null, 0 or any other value is treated as not
     * subscribed, so a missing course_live gives false.
     */
    private fun isSubscribed(flag: Int?): Boolean = flag == 1

    @SuppressLint("ResourceType")
    override fun convert(helper: BaseViewHolder, item: LiveCourseBean) {
        // 非首项上移 15dp，与上一项重叠
        if (helper.adapterPosition == 0) {
            (helper.itemView.layoutParams as ViewGroup.MarginLayoutParams).topMargin = 0
        } else {
            (helper.itemView.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                -DimenUtils.dp2px(context, 15f)
        }
        helper.setText(R.id.view_live_course_begin_time, item.course_live?.begin_time)
        helper.setText(R.id.view_live_course_end_time, item.course_live?.end_time + "结束")
        helper.setText(R.id.view_live_course_coach_name, item.coach_name)
        helper.setText(R.id.view_live_course_name, item.course_name)
        helper.setText(R.id.view_live_course_duration, item.video_detail_time + "分钟")
        // Comma-separated tag names are joined with a middle dot, e.g. "Yoga,Core" becomes "Yoga ·
        // Core".
        helper.setText(R.id.view_live_course_tag, item.course_tags__NAME?.replace(",", " · "))
        // Sizes are converted from sp by DimenUtils and applied as raw pixels, so TextView's own
        // sp scaling is not used; the course name gets 18 and the three smaller labels 12.
        helper.getView<TextView>(R.id.view_live_course_duration).setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            DimenUtils.spToPxFloat(context, 12f)
        )
        helper.getView<TextView>(R.id.view_live_course_tag).setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            DimenUtils.spToPxFloat(context, 12f)
        )
        helper.getView<TextView>(R.id.view_live_course_coach_name).setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            DimenUtils.spToPxFloat(context, 12f)
        )
        helper.getView<TextView>(R.id.view_live_course_name).setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            DimenUtils.spToPxFloat(context, 18f)
        )
        val whiteColor = ContextCompat.getColor(context, R.color.white)
        val blackColor = ContextCompat.getColor(context, R.color.text_grey_333333)
        val purpleColor = Color.parseColor("#7B66E6")
        // Every status view is set on each bind so a recycled holder keeps no other card's badge;
        // only status 0 shows the subscribe button, status 2 shows two views, and a null
        // course_live or any unlisted value hides them all.
        helper.setVisible(R.id.view_live_course_action, item.course_live?.status == 0)
        // 已结束
        helper.setVisible(R.id.view_live_end, item.course_live?.status == 3)
        // 回看
        helper.setVisible(R.id.view_live_look_back, item.course_live?.status == 4)
        // 正在直播
        helper.setVisible(R.id.view_live_ing, item.course_live?.status == 2)
        helper.setVisible(R.id.view_live_course_live_image, item.course_live?.status == 2)
        // 未开始
        helper.setVisible(R.id.view_live_preparing, item.course_live?.status == 1)
        // The animation is loaded only while its view is visible; for other statuses the view is
        // hidden and is not reloaded.
        if (item.course_live?.status == 2) {
            Glide.with(context).load(R.drawable.home_live_animation).into(
                helper.getView<ImageView>(R.id.view_live_course_live_image)
            )
        }
        // Subscribed cards use white for coach, name, duration and tag text; others use the dark
        // grey color.
        helper.setTextColor(
            R.id.view_live_course_coach_name,
            if (isSubscribed(item.course_live?.subscribe_flag)) whiteColor else blackColor
        )
        helper.setTextColor(
            R.id.view_live_course_name,
            if (isSubscribed(item.course_live?.subscribe_flag)) whiteColor else blackColor
        )
        helper.setTextColor(
            R.id.view_live_course_duration,
            if (isSubscribed(item.course_live?.subscribe_flag)) whiteColor else blackColor
        )
        helper.setTextColor(
            R.id.view_live_course_tag,
            if (isSubscribed(item.course_live?.subscribe_flag)) whiteColor else blackColor
        )
        // The action button reverses the scheme: purple text with the subscribed label when
        // subscribed, white text with the subscribe label otherwise.
        helper.setTextColor(
            R.id.view_live_course_action,
            if (isSubscribed(item.course_live?.subscribe_flag)) purpleColor else whiteColor
        )
        helper.setText(
            R.id.view_live_course_action,
            if (isSubscribed(item.course_live?.subscribe_flag)) "已预约" else "立即预约"
        )
        // The viewer count's compound drawable is tinted with the same color choice as its text,
        // so icon and number match in both states.
        helper.getView<TextView>(R.id.tv_look_count).run {
            compoundDrawableTintList = ContextCompat.getColorStateList(
                this@HomeLiveCourseAdapter.context, if (isSubscribed(item.course_live?.subscribe_flag)) R.color.white
                else R.color.text_grey_333333
            )
            setTextColor(
                if (isSubscribed(item.course_live?.subscribe_flag)) whiteColor
                else blackColor
            )
        }
        helper.setText(R.id.tv_look_count, item.exerciseNumDesc)
        helper.setBackgroundResource(
            R.id.view_live_course_action,
            if (isSubscribed(item.course_live?.subscribe_flag)) R.drawable.icon_live_course_btn_subscribe
            else R.drawable.icon_live_course_btn_selected
        )
        helper.setBackgroundResource(
            R.id.view_live_course_bg,
            if (isSubscribed(item.course_live?.subscribe_flag)) R.drawable.bg_purpule_small_7_corner
            else R.drawable.bg_white_small_7_corner
        )

        val headerImgView = helper.getView<ImageView>(R.id.view_live_course_coach_header)
        // The avatar is circle-cropped first, then passed to BorderTransform with a 2dp width
        // converted to pixels and the purple_c6 color.
        Glide
            .with(context)
            .load(item.head_url)
            .circleCrop()
            .transform(BorderTransform(DimenUtils.dp2px(context, 2f), ContextCompat.getColor(context, R.color.purple_c6)))
            .into(headerImgView)
        // equip_type_img holds comma-separated URLs and only the first two are shown: "a,b,c"
        // loads a and b and ignores c, while "a" shows one icon and hides the second.
        if (StringUtils.isNotEmpty(item.equip_type_img)) {
            val imgUrls = item.equip_type_img?.split(",")
            if (imgUrls != null && imgUrls.isNotEmpty()) {
                //器械加载情况
                helper.setGone(R.id.view_live_course_one, false)
                Glide
                    .with(context)
                    .load(imgUrls[0])
                    .into(helper.getView<ImageView>(R.id.view_live_course_one))
                if (imgUrls.size > 1) {
                    helper.setGone(R.id.view_live_course_two, false)
                    Glide
                        .with(context)
                        .load(imgUrls[1])
                        .into(helper.getView<ImageView>(R.id.view_live_course_two))
                } else {
                    helper.setGone(R.id.view_live_course_two, true)
                }
            }
        } else {
            //器械为空时隐藏两个器械图标
            helper.setGone(R.id.view_live_course_one, true)
            helper.setGone(R.id.view_live_course_two, true)
        }
        // The listener is replaced on every bind so it captures the current item; adapterPosition
        // is read at tap time, and taps on a subscribed card are ignored.
        helper.getView<TextView>(R.id.view_live_course_action).setOnClickListener {
            if (!isSubscribed(item.course_live?.subscribe_flag)) {
                itemSubscribeClick?.invoke(item.course_id, helper.adapterPosition)
            }
        }
    }

}
