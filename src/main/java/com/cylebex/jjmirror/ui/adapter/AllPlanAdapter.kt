package com.cylebex.jjmirror.ui.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cylebex.jjmirror.R
import com.cylebex.jjmirror.netmodel.responses.HomeAllCoursePlanResponse

/**
 * The plans, each with its courses. Joining, quitting and the settings of a plan reach the item
 * click listener with the tapped button as the view.
 */
class AllPlanAdapter : BaseQuickAdapter<HomeAllCoursePlanResponse, BaseViewHolder>(R.layout.all_plan_item) {
    override fun convert(holder: BaseViewHolder, item: HomeAllCoursePlanResponse) {
        holder.setText(R.id.tv_plan_name, item.plan_name)
        // Join shows only for plans not joined; quit and settings only for joined ones.
        holder.setGone(R.id.tv_join, item.is_join == 1)
        holder.setGone(R.id.tv_quit, item.is_join != 1)
        holder.setGone(R.id.tv_setting, item.is_join != 1)
        listOf(R.id.tv_join, R.id.tv_quit, R.id.tv_setting).forEach { id ->
            holder.getView<android.view.View>(id).setOnClickListener { getOnItemClickListener()?.onItemClick(this, it, holder.adapterPosition) }
        }
        holder.getView<RecyclerView>(R.id.rv_plan_courses).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            // Each bind makes a fresh course adapter for the nested list.
            adapter = AllPlanCourseAdapter().apply { setList(item.plan_details) }
        }
    }
}
