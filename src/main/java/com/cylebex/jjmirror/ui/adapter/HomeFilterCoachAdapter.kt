/*
 * Shows coaches as selectable items, with the selection held as coach id strings in the caller's
 * selDataList. On each bind, convert recomputes the bean's isSel from that list, so the list
 * decides what is shown. A tap toggles both the list and the flag, then rebinds that row. The bulk
 * methods rewrite the list and every flag, invoke callback and refresh all rows.
 */
package com.cylebex.jjmirror.ui.adapter

import android.widget.ImageView
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cylebex.jjmirror.R
import com.cylebex.jjmirror.netmodel.responses.ConfigResponse
import com.cylebex.jjmirror.ui.pager.main.course.AllCourseFragment

class HomeFilterCoachAdapter(val selDataList: MutableList<String>) : BaseQuickAdapter<ConfigResponse.CoachBean?, BaseViewHolder>(R.layout.home_coachs_item, null) {

    /**
     * Invoked with true by selectAll and with false by resetSelection and deselectAll; row taps
     * never invoke it.
     */
    var callback : ((Boolean) -> Unit)? = null

    override fun convert(helper: BaseViewHolder, item: ConfigResponse.CoachBean?) {
        val image = helper.getView<ImageView>(R.id.item_coach_img)

        //名字
        helper.setText(R.id.item_coach_name, item?.coach_name)
        //选中状态
        item?.isSel = selDataList.contains(item?.id)
        //选中标记
        item?.let {
            helper.setVisible(R.id.item_coach_check_tag, item.isSel)
        }
        //头像
        Glide.with(context)
            .load(item?.head_url)
            .circleCrop()
            .into(image)

        // A null item counts as unselected and gets the gray oval background.
        image.setBackgroundResource(if (item?.isSel ?: false) R.drawable.bg_purpule_oval else R.drawable.bg_gray_oval)

        helper.itemView.setOnClickListener {
            // The tap removes the id from selDataList or adds it, keeping the list and the flag
            // flipped on the following line in step.
            if (item?.isSel == true){
                selDataList.remove(item.id)
            } else{
                item?.id?.let { selDataList.add(it) }
            }
            item?.let { item.isSel = !item.isSel }
            // Rebinding makes convert recompute isSel from selDataList, so the list decides what
            // the row shows.
            notifyItemChanged(helper.adapterPosition)
            AllCourseFragment.selChooseClick(false)
        }

    }

    /**
     * Same as deselectAll, except it does not notify AllCourseFragment.
     */
    fun resetSelection() {
        this.selDataList.clear()
        this.data.forEach {
            it?.isSel = false
        }
        callback?.invoke(false)
        notifyDataSetChanged()
    }

    fun selectAll(){
        selDataList.clear()
        this.data.forEach {
            it?.isSel = true
            // A bean with a null id is flagged but not added, so the rebind triggered below shows
            // it unselected and getSelCount leaves it out.
            it?.id?.let { coachId -> selDataList.add(coachId) }
        }
        notifyDataSetChanged()
        callback?.invoke(true)
        AllCourseFragment.selChooseClick(false)
    }

    fun deselectAll(){
        selDataList.clear()
        this.data.forEach {
            it?.isSel = false
        }
        callback?.invoke(false)
        notifyDataSetChanged()
        AllCourseFragment.selChooseClick(false)
    }

    /**
     * Appends without a duplicate check or a view refresh, so the change appears only at the next
     * bind.
     */
    fun addSelId(coach_id: String) {
        selDataList.add(coach_id)
    }

    /**
     * Ids are joined in insertion order, so selecting "3" and then "7" gives "3,7".
     */
    fun getSelIdsString() : String{
        LogUtils.e("----" + selDataList.joinToString(","))
        return selDataList.joinToString(",")
    }

    fun getSelCount() : Int{
        return selDataList.size
    }
}
