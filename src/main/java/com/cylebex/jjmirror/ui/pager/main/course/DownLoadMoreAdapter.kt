/*
 * Backs a list of downloadable courses, each row showing whether it is cached, currently
 * downloading or waiting, with its progress, training record and release state. The screen feeds
 * it through sortByCache, which stores the cached ids and puts uncached rows first, and through
 * onDownloadProgress, which moves the downloading course to position 0, keeps its progress in
 * fields that convert reads, and patches row 0's views in place. Edit mode shows check icons and
 * keeps selDataList in step with each item's is_selected flag. Long-press and the download button
 * both act through mBle.
 */
package com.cylebex.jjmirror.ui.pager.main.course

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.aliyun.ai.viapi.util.FileUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cylebex.jjmirror.R
import com.cylebex.jjmirror.netmodel.control.MyBleManager.mBle
import com.cylebex.jjmirror.netmodel.responses.CourseListResponse.CourseRecordsBean
import com.cylebex.jjmirror.ui.activity.ConnectingActivity
import com.cylebex.jjmirror.ui.base.BaseActivity
import com.cylebex.supportlibrary.log.Log
import unnamed.ClickUtils
import com.bumptech.glide.Glide as ImageLoader
import com.chad.library.adapter.base.module.LoadMoreModule as LoadMoreFeature
import unnamed.MirrorCommands
import unnamed.SharePreFactory
import unnamed.StringUtils

class DownLoadMoreAdapter(private val onDeleteClick: (String)->Unit)
    : BaseQuickAdapter<CourseRecordsBean?, BaseViewHolder>(R.layout.download_list_item),LoadMoreFeature{

    /**
     * Progress of the course in mCourseId; convert copies mProgress into the bar and mProgressStr
     * into the text whenever that row rebinds.
     */
    var mProgress = 0
    var mProgressStr = ""
    var mCourseId = ""
    /**
     * Course ids ticked in edit mode, in tick order; selectAll adds only ids that are missing, and
     * clearSelection empties it along with every item's flag.
     */
    val selDataList = mutableListOf<String>()
    var isEditModel = false
    var empty: View? = null
    /**
     * Ids reported as cached, replaced by sortByCache. convert checks it before mCourseId, so a
     * cached row never shows the downloading state.
     */
    var alReadyCacheList = mutableListOf<String>()
    /**
     * Ids stored in preferences joined by '&'. A course in this list gets the AI download command
     * and has its size recorded in aiSizeMap.
     */
    var aiIdList = SharePreFactory.aiAllPackageIds.get().split("&")
    /**
     * File size per AI course id. It is filled only as rows are bound in convert, so
     * refreshDownloadingItem falls back to the reported progress for a course that has not been
     * bound yet.
     */
    var aiSizeMap = mutableMapOf<String, Float>()
    var cacheSize = 0L

    /**
     * Inflates the empty-state layout with the RecyclerView's parent for layout params, without
     * attaching it. A context that is not an Activity gives null.
     */
    private fun createEmptyView(): View? {
        if (context is Activity) {
            val result = (context as Activity).layoutInflater
                .inflate(R.layout.course_empty_view_layout, recyclerView.parent as ViewGroup, false)
            return result
        }
        return null
    }

    @SuppressLint("SetTextI18n")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return super.onCreateViewHolder(parent, viewType)
    }

    /**
     * Unticks every row, empties selDataList, then rebinds all rows.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun clearSelection() {
        selDataList.clear()
        data.forEach {
            it?.is_selected = false
        }
        notifyDataSetChanged()
    }

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: CourseRecordsBean?) {
        item ?: return
        helper.setGone(R.id.check_iv, !isEditModel)
        val pb = helper.getView<ProgressBar>(R.id.down_seekbar)
        val p = helper.getView<TextView>(R.id.item_down_progress)
        val recordTv = helper.getView<TextView>(R.id.item_train_record)
        val downTv =  helper.getView<TextView>(R.id.item_down_status_tv)
        // The size is recorded while the item is at hand; file_size is asserted non-null for AI
        // courses.
        if (aiIdList.contains(item.course_id)) {
            aiSizeMap[item.course_id!!] = item.file_size!!
        }
        // Default label, overwritten by each branch below and again by the unreleased case further
        // down.
        helper.setText(R.id.item_down_status_tv, "已缓存")
        if (alReadyCacheList.contains(item.course_id)) {
            downTv.setTextColor(ContextCompat.getColor(context, R.color.color_999999))
            helper.setText(R.id.item_down_status_tv, "已缓存")
            pb.visibility = View.GONE;
            p.visibility = View.GONE
            recordTv.visibility = View.VISIBLE
            helper.setGone(R.id.item_down_now, true)
        } else if (item.course_id == mCourseId) {
            helper.setText(R.id.item_down_status_tv, "缓存中")
            recordTv.visibility = View.GONE
            pb.visibility = View.VISIBLE;
            p.visibility = View.VISIBLE
            p.text = mProgressStr
            pb.progress = mProgress
            helper.setGone(R.id.item_down_now, true)
            downTv.setTextColor(ContextCompat.getColor(context, R.color.purple_nor))
        } else {
            helper.setText(R.id.item_down_status_tv, "待缓存")
            recordTv.visibility = View.GONE
            pb.visibility = View.GONE;
            p.visibility = View.GONE
            helper.setGone(R.id.item_down_now, false)
            downTv.setTextColor(ContextCompat.getColor(context, R.color.color_999999))
        }
        // Keeps the progress bar reachable from the row view, stored under the bar's own id as the
        // key.
        helper.itemView.setTag(pb.id, pb)
        helper.setImageResource(R.id.check_iv, if (item.is_selected) R.drawable.circle_selected else R.drawable.circle_normal)

        // Runs after the status branches, so an empty last_exercise_date hides the record even for
        // a cached row that the first branch just made visible.
        if (StringUtils.isEmpty(item.last_exercise_date)) {
            helper.setGone(R.id.item_train_record, true)
        } else {
            helper.setText(R.id.item_train_record, "上次训练:${item.last_exercise_date}   训练次数:${item.exercise_num}")
        }

        val textGrey333333 = ContextCompat.getColor(context, R.color.text_grey_333333)
        val textGrey999999 = ContextCompat.getColor(context, R.color.color_999999)
        val textGrey666666 = ContextCompat.getColor(context, R.color.text_grey_666666)
        val levelTv = helper.getView<TextView>(R.id.tv_course_level)
        val timeTv = helper.getView<TextView>(R.id.tv_course_time)
        // Only is_release 1 keeps dark text and normal icons. Any other value greys the row and
        // replaces the status label.
        if (item.is_release == 1) {
            helper.setTextColor(R.id.item_name, textGrey333333)
            helper.setTextColor(R.id.item_coach_name, textGrey333333)
            helper.setTextColor(R.id.item_tag, textGrey666666)
            helper.setTextColor(R.id.tv_course_level, textGrey333333)
            helper.setTextColor(R.id.tv_course_time, textGrey333333)
            levelTv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.level_icon, 0, 0, 0)
            timeTv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.time_icon, 0, 0, 0)
        } else {
            helper.setTextColor(R.id.item_name, textGrey999999)
            helper.setTextColor(R.id.item_coach_name, textGrey999999)
            helper.setTextColor(R.id.item_tag, textGrey999999)
            helper.setTextColor(R.id.tv_course_level, textGrey999999)
            helper.setTextColor(R.id.tv_course_time, textGrey999999)
            helper.setText(R.id.item_down_status_tv, "已失效")
            levelTv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.level_icon_grey, 0, 0, 0)
            timeTv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.time_icon_grey, 0, 0, 0)
        }
        helper.setText(R.id.item_coach_name,item.coach_name)
        helper.setText(R.id.item_name, item.course_name)
        // Example: tags "a,b" show as "a · b".
        helper.setText(R.id.item_tag, item.course_tags__NAME?.replace(",", " · "))
        helper.setText(R.id.tv_course_level, item.course_level__NAME)
        helper.setText(R.id.tv_course_time, "${item.video_detail_time}分钟")

        val courseImageView = helper.getView<ImageView>(R.id.item_videoImage)
        ImageLoader.with(context).load(item.list_img).into(courseImageView)

        // Returning true consumes the long press. With the device connected, the course id goes to
        // onDeleteClick; otherwise the connecting screen opens.
        helper.itemView.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(v: View?): Boolean {
                if (mBle.isConnected) {
                    item.course_id?.let {
                        onDeleteClick.invoke(it)
                    }
                } else {
                    ConnectingActivity.start(context)
                }
                return true
            }
        })

        // The position is read at tap time, not bind time, so after moveToTop or sortByCache shift
        // rows the command still targets the row's current course. The loading dialog stays up
        // until onDownloadProgress hides it.
        ClickUtils.setOnSingleClick(helper.getView<TextView>(R.id.item_down_now), block = {//立即下载按钮
            (context as BaseActivity<*>).showLoadingDialog()
            if (aiIdList.contains(data[helper.adapterPosition]?.course_id)) {
                mBle.sendOrder(MirrorCommands.downloadAiNow(data[helper.adapterPosition]?.course_id!!))
            } else {
                mBle.sendOrder(MirrorCommands.downloadNow(data[helper.adapterPosition]?.course_id!!))
            }
        })
    }
    /**
     * Moves the matching course to index 0 and shifts the ones before it down by one; for example,
     * [A,B,C] with C gives [C,A,B]. The loop breaks right after changing the list, so iteration
     * never continues over it. An unknown id leaves the order alone but still rebinds every row.
     */
    fun moveToTop(curCourseId: String) {
        for(item in data) {
            if (item?.course_id == curCourseId) {
                data.remove(item)
                data.add(0, item)
                break
            }
        }
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun selectAll() {
        data.forEach {
            it?.is_selected = true
            it?.course_id?.let { it1 -> if (!selDataList.contains(it1)) selDataList.add(it1) }
        }
        notifyDataSetChanged()
    }

    /** In edit mode a tapped row is ticked for deleting, or unticked. */
    fun toggleSelection(position: Int) {
        // A null item at that position is ignored. Otherwise the flag and selDataList flip
        // together, and only that row rebinds.
        val item = data[position] ?: return
        item.is_selected = !item.is_selected
        item.course_id?.let { if (item.is_selected) selDataList.add(it) else selDataList.remove(it) }
        notifyItemChanged(position)
    }

    /**
     * Ids come out in tick order; for example, ["a","b"] becomes "a,b".
     */
    fun joinSelectedIds(): String {
        return selDataList.joinToString(",")
    }

    /**
     * Replaces the cached id list and rebuilds the data with uncached rows first, in reverse of
     * their old order because each is inserted at index 0, followed by cached rows in their old
     * order. Example: [A,B,C] with B cached becomes [C,A,B]. Null items are dropped.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun sortByCache(cacheIdsList: ArrayList<String>) {
        alReadyCacheList = cacheIdsList
        val noCache = ArrayList<CourseRecordsBean>()
        val alreadyCache = ArrayList<CourseRecordsBean>()
        data.map {
            if (!alReadyCacheList.contains(it?.course_id)) {
                it?.let { it1 -> noCache.add(0, it1) }
            } else {
                it?.let { it1 -> alreadyCache.add(it1) }
            }
        }
        noCache.addAll(alreadyCache)
        setList(noCache)
    }

    /**
     * Clears the data and shows the empty-state view, inflating and labelling it only on the first
     * call and reusing it after that.
     */
    @SuppressLint("MissingInflatedId")
    fun showEmptyView() {
        setList(null)
        if (empty == null) {
            empty = createEmptyView()
            val emptyTv = (empty as ViewGroup).findViewById<TextView>(R.id.empty_tv)
            emptyTv.text = "没有缓存的视频哦"
        }
        empty?.let { setEmptyView(it) }
    }

    /**
     * Rebinds every row so convert shows or hides the check icons.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setEditMode(editModel: Boolean) {
        isEditModel = editModel
        notifyDataSetChanged()
    }

    /**
     * A new id becomes mCourseId and is moved to the top, so row 0 is the downloading course when
     * refreshDownloadingItem patches it. The stored progress lets convert redraw the row correctly
     * on a later rebind. The loading dialog from the download button is hidden on every report.
     */
    @SuppressLint("SetTextI18n")
    fun onDownloadProgress(id: String, progress: Int, proStr: String?, curSize: Long?) {
        if (this.mCourseId != id) {
            this.mCourseId = id
            moveToTop(mCourseId)
        }
        this.mProgress = progress
        this.mProgressStr = proStr ?: ""
        refreshDownloadingItem(id, progress, proStr, curSize)
        (context as BaseActivity<*>).hideLoadingDialog()
    }

    /**
     * Updates row 0's views directly without a rebind. If that row has no view on screen, nothing
     * changes here, and the stored progress is used on the next bind.
     */
    fun refreshDownloadingItem(id: String, progress: Int, proStr: String?, curSize: Long?) {
        val pb2 = getViewByPosition(0, R.id.down_seekbar)
        val downText2 = getViewByPosition(0, R.id.item_down_status_tv)
        val tvP = getViewByPosition(0, R.id.item_down_progress)
        if(null != pb2) {
            (downText2 as TextView).setText("缓存中")
            (downText2 as TextView).setTextColor(ContextCompat.getColor(context, R.color.purple_nor))
            if (tvP != null) {
                (tvP as TextView).visibility = View.VISIBLE
            }
            pb2.visibility = View.VISIBLE
            // AI courses with a known size derive progress from the formatted current size; for
            // example, size 200 with curFile 50 gives 50*100/200 = 25. Other courses use the
            // progress and text passed in.
            if (curSize != null && (aiSizeMap[id] ?: 0f) > 0f) {
                val allFile = "${aiSizeMap[id]}Mb"
                val curFile = FileUtil.formatFileSize(curSize)
                val ressu = ((curFile*100)/aiSizeMap[id]!!).toInt()
                (tvP as TextView).text = "${curFile}Mb/${allFile}"
                (pb2 as ProgressBar).progress = ressu
                Log.v("-------------id--${data[0]?.course_id}--${data[0]?.course_name}--${aiSizeMap[id]!!}")
            } else {
                (tvP as TextView).text = proStr
                (pb2 as ProgressBar).progress = progress
            }
        }
    }
}
