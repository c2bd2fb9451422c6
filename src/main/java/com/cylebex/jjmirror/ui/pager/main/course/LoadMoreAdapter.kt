/*
 * Binds course records to list rows for a RecyclerView and adds BaseQuickAdapter's load-more
 * support, using Glide for every image. convert fills a row's thumbnail, member badge, favorite
 * icon and text fields from one record. showEmptyView clears the data and installs a cached empty
 * view. The three Glide helpers share one pattern: they return early on a missing view and take
 * their context from the adapter.
 */
package com.cylebex.jjmirror.ui.pager.main.course

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.annotation.RawRes
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cylebex.jjmirror.R
import com.cylebex.jjmirror.netmodel.responses.CourseListResponse.CourseRecordsBean
import com.cylebex.supportlibrary.log.Log

class LoadMoreAdapter : BaseQuickAdapter<CourseRecordsBean?, BaseViewHolder>(R.layout.cource_list_item),
        LoadMoreModule {

    /**
     * Created on first showEmptyView call and reused afterwards; stays null while context is not
     * an Activity, so creation is retried on each call.
     */
    private var emptyView: View? = null

    companion object {
        const val TAG = "LoadMoreAdapter"
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        Log.verbose(TAG, "onCreateViewHolder")
        return super.onCreateViewHolder(parent, viewType)
    }

    override fun convert(helper: BaseViewHolder, item: CourseRecordsBean?) {
        Log.verbose(TAG, "convert")

        if (item == null) {
            return
        }

        loadImage(item.list_img, helper.getView(R.id.videoImage))

        // Any value other than 1 clears the badge, so a recycled row does not keep a badge bound
        // for an earlier record.
        if (item.is_vip == 1) {
            loadResImage(R.drawable.course_item_member, helper.getView(R.id.memberIcon))
        } else {
            clearImage(helper.getView(R.id.memberIcon))
        }

        if (item.is_favorite == 1) {
            loadResImage(R.drawable.course_item_collect, helper.getView(R.id.courseCollect))
        } else {
            loadResImage(R.drawable.course_item_un_collect, helper.getView(R.id.courseCollect))
        }

        // The listener is replaced on every bind, so it always toggles the record currently shown
        // in this row.
        helper.getView<ImageView>(R.id.courseCollect).let {
            it.setOnClickListener {
                // Flips only the local record: 1 becomes 0, any other value becomes 1.
                when (item.is_favorite) {
                    1 -> item.is_favorite = 0
                    else -> item.is_favorite = 1
                }
                // The icon is redrawn here directly rather than through an adapter notification.
                if (item.is_favorite == 1) {
                    loadResImage(R.drawable.course_item_collect, helper.getView(R.id.courseCollect))
                } else {
                    loadResImage(R.drawable.course_item_un_collect, helper.getView(R.id.courseCollect))
                }
            }

        }

        helper.setText(R.id.courseTitle, item.course_name)
        helper.setText(R.id.coachName, item.showCourseLabelSpannable)
        // A duration of 15 shows as "15分钟".
        helper.setText(R.id.videoDetailTime, item.video_detail_time.toString() + "分钟")
        helper.setText(R.id.courseLevel, item.course_level__NAME)
        helper.setText(R.id.releaseDate, "发布于：" + item.release_time)
    }

    fun showEmptyView() {
        // Clearing the data lets the adapter display the empty view.
        setNewData(null)
        if (emptyView == null) {
            emptyView = createEmptyView()
        }
        if (emptyView != null) {
            setEmptyView(emptyView!!)
        }
    }

    private fun createEmptyView(): View? {
        if (context is Activity) {
            // Uses the RecyclerView's parent for layout params without attaching, so the adapter
            // must already be attached to a RecyclerView whose parent is a ViewGroup.
            return (context as Activity).layoutInflater.inflate(R.layout.course_empty_view_layout, recyclerView.parent as ViewGroup, false)
        } else {
            return null
        }
    }

    /**
     * The receiver is unused; Glide is bound to the outer adapter's context.
     */
    fun BaseQuickAdapter<*, *>.loadResImage(@DrawableRes @RawRes resourceId: Int, view: ImageView?) {
        if (view == null) {
            return
        }

        Glide.with(this@LoadMoreAdapter.context).load(resourceId).into(view)
    }

    fun BaseQuickAdapter<*, *>.loadImage(url: String?, view: ImageView?) {
        // A null or empty URL leaves the view's current image untouched.
        if (url == null || url.isEmpty() || view == null) {
            return
        }
        Glide.with(this@LoadMoreAdapter.context).load(url).into(view)
    }

    fun BaseQuickAdapter<*, *>.clearImage(view: ImageView?) {
        if (view == null) {
            return
        }
        // Cancels any pending Glide load and removes the image shown.
        Glide.with(this@LoadMoreAdapter.context).clear(view)
    }


}
