/*
 * Turns a list of CourseMultiItem entries into RecyclerView rows of three view types and
 * implements the load-more module. Type 0 uses the banner layout and fills a rounded carousel with
 * a line indicator from the item's banners. Types 1 and 2 share the course list layout, but only
 * type 2 is filled with the record's cover image and title. The init block's type-to-layout
 * registrations decide which layout each row gets.
 */
package com.cylebex.jjmirror.ui.pager.main.course

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cylebex.jjmirror.R
import com.cylebex.jjmirror.netmodel.responses.ConfigResponse
import com.cylebex.jjmirror.widget.viewadapter.ItemAdapter.CourseTopBannerAdapter
import com.youth.banner.Banner
import com.youth.banner.indicator.RoundLinesIndicator
import com.youth.banner.util.BannerUtils
import com.chad.library.adapter.base.module.LoadMoreModule as AdapterModule
import unnamed.CourseMultiItem

class CourseMultiAdapter :
    BaseMultiItemQuickAdapter<CourseMultiItem, BaseViewHolder>(null),
    AdapterModule {
    /**
     * Branches on the holder's view type, which the base adapter derives from the item; type 1 has
     * no branch, so its rows are inflated but nothing is bound here.
     */
    override fun convert(helper: BaseViewHolder, item: CourseMultiItem) {
        when (helper.itemViewType) {
            0 -> {
                val banners = item.banners
                // A null or empty banner list returns before any adapter is set, so the inflated
                // banner keeps whatever it last showed.
                if (banners.isNullOrEmpty()){
                    return
                }
                val banner = helper.getView<Banner<ConfigResponse.BannerBean, CourseTopBannerAdapter>>(R.id.banner)
                banner.setAdapter(CourseTopBannerAdapter(banners)).apply {
                    // Corner radius and indicator width are given in dp and converted to pixels,
                    // for example 5dp becomes 10px at a density of 2.
                    setBannerRound(BannerUtils.dp2px(5f).toFloat())
                    setIndicator(RoundLinesIndicator(this@CourseMultiAdapter.context))
                    setIndicatorSelectedWidth(BannerUtils.dp2px(15f))
                }
            }
            2 -> {
                // Rows without a course record return early and bind neither the image nor the
                // title.
                val courseRecord = item.courseRecord?:return
                Glide.with(context)
                    .load(courseRecord.head_url)
                    .into(helper.getView<ImageView>(R.id.videoImage))
                helper.setText(R.id.courseTitle,courseRecord.course_name)
            }
        }
    }

    init {
        // Types 1 and 2 map to the same layout, so they differ only in how convert fills them.
        addItemType(0, R.layout.course_banner_item)
        addItemType(1, R.layout.cource_list_item)
        addItemType(2, R.layout.cource_list_item)
    }
}
