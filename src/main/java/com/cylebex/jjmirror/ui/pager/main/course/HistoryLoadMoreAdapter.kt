/*
 * Shows a paged list of nullable training-history cards with load-more support. Each card after
 * the first gets a negative top margin so it overlaps the card above. A course_type of 2 hides the
 * replay button and shows the live tag. The button opens CourseDetailsActivity for the bean's
 * course_id. showEmptyView clears the data and attaches an empty view that is inflated once and
 * cached. This requires an Activity context and an adapter already attached to a RecyclerView that
 * has a parent. The Glide helpers skip null views and, for URLs, empty strings.
 */
package com.cylebex.jjmirror.ui.pager.main.course

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.RawRes
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cylebex.jjmirror.R
import com.cylebex.jjmirror.netmodel.responses.TrainingHistoryResponse
import com.cylebex.jjmirror.ui.subpage.CourseDetailsActivity
import com.cylebex.supportlibrary.log.Log
import com.chad.library.adapter.base.module.LoadMoreModule as AdapterModule
import unnamed.DimenUtils
import unnamed.StringUtils
import unnamed.singleClick as click

class HistoryLoadMoreAdapter : BaseQuickAdapter<TrainingHistoryResponse.HistoryItemBean?, BaseViewHolder>(R.layout.history_list_item),
    AdapterModule {
    override fun convert(helper: BaseViewHolder, bean: TrainingHistoryResponse.HistoryItemBean?) {
        Log.verbose(TAG,"convert")
        // A null bean leaves the row exactly as it was inflated or last bound.
        if (bean == null){
            return
        }
        // The first row has no offset, and every later row is pulled up 15dp; at a density of 2,
        // dp2px gives 30, so topMargin becomes -30px. The cast assumes the row's layout params
        // support margins.
        if (helper.adapterPosition == 0){
            (helper.itemView.layoutParams as ViewGroup.MarginLayoutParams).topMargin = 0
        }else{
            (helper.itemView.layoutParams as ViewGroup.MarginLayoutParams).topMargin  = - DimenUtils.dp2px(context,15f)
        }
        // setGone hides the view when its flag is true: type 2 hides the replay button and shows
        // the live tag, and any other type does the reverse.
        helper.setGone(R.id.history_one_more_time_action,bean.course_type == 2)
        helper.setGone(R.id.view_live_tag,bean.course_type != 2)
        helper.setText(R.id.item_coach_name,bean.coach_name)
        helper.setText(R.id.item_name,bean.course_name)
        helper.setText(R.id.history_duration,"运动时长：${bean.exercise_time}")
        helper.setText(R.id.history_time,bean.begin_time)
        // Comma-separated tag names are rejoined with a middle dot, so "Yoga,Core" shows as "Yoga
        // · Core".
        helper.setText(R.id.item_tag,bean.course_tags__NAME?.replace(",", " · "))
        val videoImage = helper.getView<ImageView>(R.id.item_videoImage)
        Glide.with(context)
            .load(bean.list_img)
            .into(videoImage)
        // The date header is visible only on rows whose showTitleStr is non-empty.
        helper.setGone(R.id.history_date,StringUtils.isEmpty(bean.showTitleStr))
        helper.setText(R.id.history_date,bean.showTitleStr)
        // The listener captures this row's bean; when course_id is null the click does nothing.
        helper.getView<TextView>(R.id.history_one_more_time_action).click {
            val course_id = bean.course_id
            course_id?.let {
                CourseDetailsActivity.start(context, it)
            }
        }
    }

    /**
     * Holds the cached empty view; it stays null when the context is not an Activity, so the next
     * showEmptyView tries to inflate again.
     */
    var empty: View? = null

     fun showEmptyView(){
        // Clearing the data first leaves the list empty, so the base adapter can show the empty
        // view instead of rows.
        setList(null)
        if (empty == null){
            empty = createEmptyView()
        }
        // When no view can be created, the method returns without setting an empty view.
        val emptyView = empty?:return
         setEmptyView(emptyView)
    }

    private fun createEmptyView(): View?{
        if (context is Activity){
            // Inflates against the RecyclerView's parent so the root gets matching layout params,
            // without attaching it (false).
            return (context as Activity).layoutInflater.inflate(R.layout.course_empty_view_layout,recyclerView.parent as ViewGroup,false)
        }
        return null
    }

    /**
     * Only adds a verbose log before delegating to the base adapter.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        Log.verbose(TAG,"onCreateViewHolder")
        return super.onCreateViewHolder(parent, viewType)
    }

    fun BaseQuickAdapter<*, *>.loadImage(url: String?, image: ImageView?) {
        // Loads only when the URL is non-empty and the view exists; the outer adapter's context is
        // used for Glide.
        if (!url.isNullOrEmpty() && image != null) {
            Glide.with(this@HistoryLoadMoreAdapter.context)
                .load(url)
                .into(image)
        }
    }

    fun BaseQuickAdapter<*, *>.loadImage(@DrawableRes @RawRes resourceId: Int, image: ImageView?) {
        if (image != null) {
            Glide.with(this@HistoryLoadMoreAdapter.context)
                .load(resourceId)
                .into(image)
        }
    }

    fun BaseQuickAdapter<*, *>.clearImage(image: ImageView?) {
        if (image != null) {
            // Cancels any pending Glide load for this view and frees its image.
            Glide.with(this@HistoryLoadMoreAdapter.context).clear(image)
        }
    }

    companion object{
        /**
         * Log tag used by convert and onCreateViewHolder.
         */
        const val TAG = "HistoryLoadMoreAdapter"
    }
}
