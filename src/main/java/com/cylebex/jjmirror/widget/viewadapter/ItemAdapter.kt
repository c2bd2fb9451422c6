/*
 * Groups the banner page adapters in one object. The one shown inflates an image-and-title page
 * and fills it from each banner item.
 */
package com.cylebex.jjmirror.widget.viewadapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.cylebex.jjmirror.R
import com.cylebex.jjmirror.netmodel.responses.ConfigResponse
import com.cylebex.jjmirror.widget.viewadapter.viewholder.ImageTitleHolder
import com.youth.banner.adapter.BannerAdapter

/** Page adapters of the app's banners. */
object ItemAdapter {
    /** The catalogue's top banner: each page an image with its title. */
    class CourseTopBannerAdapter(banners: List<ConfigResponse.BannerBean>) : BannerAdapter<ConfigResponse.BannerBean, ImageTitleHolder>(banners) {
        /**
         * attachToRoot is false because the pager adds each page itself.
         */
        override fun onCreateHolder(parent: ViewGroup, viewType: Int) =
            ImageTitleHolder(LayoutInflater.from(parent.context).inflate(R.layout.banner_image_title, parent, false))

        override fun onBindView(holder: ImageTitleHolder, data: ConfigResponse.BannerBean, position: Int, size: Int) {
            holder.bannerTitle.text = data.title
            // Glide loads the URL asynchronously into the image view, tied to that view's
            // lifecycle.
            Glide.with(holder.image).load(data.img_url).into(holder.image)
        }
    }
}
