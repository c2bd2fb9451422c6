/*
 * Binds course records into card rows for a RecyclerView, with paging from the load-more module.
 * convert fills each row from a CourseRecordsBean: the title with an optional AI badge, the coach,
 * level, tags, duration, release date, cover and up to two equipment icons. The favourite icon
 * follows each item's flag unless isFav forces every row to show as selected. A tap on the icon
 * toggles it in place and then reports to collectActionClick. isTopic and isFav are read at bind
 * time, so they affect only rows bound after they change.
 */
package com.cylebex.jjmirror.ui.pager.main.course

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.Nullable
import androidx.annotation.RawRes
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cylebex.jjmirror.R
import com.cylebex.jjmirror.netmodel.responses.CourseListResponse.CourseRecordsBean
import com.cylebex.supportlibrary.log.Log
import unnamed.DimenUtils
import unnamed.ImageUtils
import unnamed.StringUtils
import unnamed.singleClick as setThrottleClickListener

class LoadMoreAdapterNew : BaseQuickAdapter<CourseRecordsBean, BaseViewHolder>(R.layout.home_course_list_item_new), LoadMoreModule {

    companion object{
        const val TAG = "LoadMoreAdapter"
    }

    /**
     * When true, every row shows as favourited whatever the item's is_favorite value.
     */
    private var isFav = false
    /**
     * Cached empty layout: showEmptyView inflates one only while this is null, so a view passed to
     * setCustomEmptyView is used instead.
     */
    private var emptyView: View? = null

    /**
     * Turns on the practice-count line and its matching title margin in convert.
     */
    var isTopic = false

    /**
     * Receives the tapped item, its index in the adapter's current data and the icon's selected
     * state after the tap.
     */
    var collectActionClick:((bean:CourseRecordsBean,position:Int, newVal:Boolean)->Unit)? = null

    fun getIsFav(): Boolean = isFav
    fun setIsFav(newVal:Boolean){
        isFav = newVal
    }


    fun getCustomEmptyView(): View? = emptyView
    fun setCustomEmptyView(mEmptyView: View?) {
        emptyView = mEmptyView
    }


    /**
     * 异步加载网络图片
     */
    fun loadImageUrl(baseQuickAdapter: BaseQuickAdapter<*, *>,url:String?,view:ImageView?){
        // Nothing is loaded when the url is null or empty or when the view is missing.
        if(!url.isNullOrEmpty() && view!=null){
            Glide.with(context).load(url).into(view)
        }
    }

    /**
     * 异步加载本地资源文件图片
     */
    fun loadResourceImage(baseQuickAdapter: BaseQuickAdapter<*, *>,@DrawableRes @RawRes @Nullable resId:Int,view:ImageView?){
        if(view!=null){
            Glide.with(context).load(resId).into(view)
        }
    }

    /**
     * 加载空白页
     */
    fun showEmptyView(){
        // The data is cleared first so that the adapter shows the empty view in place of rows.
        setList(null)
        if (emptyView == null) {
            emptyView = createEmptyView()
        }
        emptyView?.let{
            this.setEmptyView(it)
        }
    }

    private fun createEmptyView():View?{
        // Inflation uses an Activity's inflater; with any other context no view is built, and
        // showEmptyView then sets nothing.
        return if(context is Activity) {
            val inflater = (context as Activity).layoutInflater
            val parent = recyclerView.parent
            val emptyView: View =
                inflater.inflate(R.layout.course_empty_view_layout, parent as ViewGroup, false)
            emptyView
        }else null
    }

    fun clearImage(baseQuickAdapter: BaseQuickAdapter<*, *>,view: ImageView?){
        if(view!=null){
            Glide.with(context).clear(view)
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        Log.verbose(TAG,"onCreateViewHolder");
        return super.onCreateViewHolder(parent, viewType)
    }

    override fun convert(holder: BaseViewHolder, item: CourseRecordsBean) {
        Log.verbose(TAG,"convert");
        if(item==null)
            return
        val position = holder.adapterPosition
        // The first row keeps a zero top margin, and each later row is pulled up by 15dp so that
        // neighbouring cards overlap.
        if(position==0){
            (holder.itemView.layoutParams as MarginLayoutParams).topMargin = 0
        }else{
            (holder.itemView.layoutParams as MarginLayoutParams).topMargin = -DimenUtils.dp2px(context,15f)
        }

        val collectActionLayout = holder.getView<ImageView>(R.id.collect_action)
        val nameTV = holder.getView<TextView>(R.id.item_name)
        holder.setText(R.id.item_coach_name,item.coach_name)
        val course_name = item.course_name    //课程名称
        // Course type 3 gets the AI badge drawable attached to the title through
        // StringUtils.addImageTag.
        if (item.course_type==3){   //AI课程加标签图标
            val showText = StringUtils.addImageTag(course_name, context, R.drawable.icon_ai_tag)
            nameTV.text = showText
        }else{
            nameTV.text = course_name
        }

        //指定sp字体大小
        val itemNameFontSize = DimenUtils.scaleFontSize(context, 18f)
        holder.getView<TextView>(R.id.item_name).textSize = itemNameFontSize
        val otherFontSize = DimenUtils.scaleFontSize(context, 12f)
        holder.getView<TextView>(R.id.item_coach_name).textSize = otherFontSize
        holder.getView<TextView>(R.id.item_tag).textSize = otherFontSize
        val otherFontSize1 = DimenUtils.scaleFontSize(context, 11f)
        holder.getView<TextView>(R.id.item_level).textSize = otherFontSize1
        holder.getView<TextView>(R.id.item_mirror_time).textSize = otherFontSize1
        val otherFontSize2 = DimenUtils.scaleFontSize(context, 10f)
        holder.getView<TextView>(R.id.item_releaseDate).textSize = otherFontSize2


        var text = item.video_detail_time.toString() + "分钟"
        holder.setText(R.id.item_mirror_time, text)

        holder.setText(R.id.item_level, item.course_level__NAME)

        val course_tags__NAME = item.course_tags__NAME
        if(course_tags__NAME!=null) {
            // For example, "瑜伽,燃脂" becomes "瑜伽 · 燃脂".
            val course_tagsNew: String = course_tags__NAME.replace(",", " · ")
            holder.setText(R.id.item_tag, course_tagsNew)
        }else{
            // The text is cleared explicitly so that a recycled holder does not keep the previous
            // item's tags.
            holder.setText(R.id.item_tag, null)
        }

        // With exercise_num 3 the line reads 已练过3次, stays visible and pushes the title to a 25dp
        // top margin. With 0 the line is hidden and the margin is 18dp. When isTopic is false,
        // neither is touched.
        if(isTopic){//如果主题参加过 展示已练过多少次
            val train_count = holder.getView<TextView>(R.id.tv_train_count)
            train_count.text = "已练过"+item.exercise_num+"次"
            if(item.exercise_num>0){
                (nameTV.layoutParams as MarginLayoutParams).topMargin = DimenUtils.dp2px(context,25f)
                train_count.visibility = View.VISIBLE
            }else{
                (nameTV.layoutParams as MarginLayoutParams).topMargin = DimenUtils.dp2px(context,18f)
                train_count.visibility = View.GONE
            }
        }
        if(isFav){//所有都被收藏了
            collectActionLayout.isSelected = true
        }else{ //判断是否已收藏
            // Only the value 1 counts as favourited.
            val isCollected = item.is_favorite==1
            collectActionLayout.isSelected = isCollected
        }
        val item_videoImage = holder.getView<ImageView>(R.id.item_videoImage)
        Glide.with(context).load(item.list_img).into(item_videoImage)

        //渲染第一第二个图片
        val isVisible = StringUtils.isNotEmpty(item.equip_type_img)
        if (isVisible) {
            // Only the first two comma-separated urls are shown: for "a,b,c", item_one loads a and
            // item_two loads b, and a single url hides item_two.
            var equip_type_imgs = item.equip_type_img?.split(",")
            if(equip_type_imgs!=null && equip_type_imgs.isNotEmpty()) {
                holder.setGone(R.id.item_one, false)
                var firstUrl = equip_type_imgs[0]
                var item_one = holder.getView<ImageView>(R.id.item_one)
                Glide.with(context).load(firstUrl).into(item_one)

                if(equip_type_imgs.size>1) {
                    holder.setGone(R.id.item_two, false)
                    var secondUrl = equip_type_imgs[1]
                    var item_two = holder.getView<ImageView>(R.id.item_two)
                    Glide.with(context).load(secondUrl).into(item_two)
                }else{
                    holder.setGone(R.id.item_two, true)
                }
            }
        }else {
            holder.setGone(R.id.item_one,true)
            holder.setGone(R.id.item_two,true)
        }

        holder.setText(R.id.item_releaseDate,"发布于："+item.release_time)

        collectActionLayout.setThrottleClickListener {
            // The state flips before the callback runs, so newVal is the state after the tap.
            collectActionLayout.isSelected = !collectActionLayout.isSelected    //更改收藏的状态
            if (collectActionLayout.isSelected) {      //执行收藏的动画效果
                // The collect animation plays only when the icon becomes selected and is posted to
                // run on a later pass of the view's message queue. Unfavouriting has no animation.
                collectActionLayout.post{
                    ImageUtils.playCollectAnim(collectActionLayout)
                }
            }
            // getItemPosition looks the item up in the current data rather than using the position
            // from bind time, which can be out of date after rows are inserted or removed.
            collectActionClick?.invoke(item,getItemPosition(item),collectActionLayout.isSelected)     //处理之后实际数据源的真实下标
        }
    }


}
