/*
 * Routes taps on a plan row's child buttons to the plan fragment by the tapped view's id. Taps on
 * any other id do nothing.
 */
package com.cylebex.jjmirror.ui.subpage.plan

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.cylebex.jjmirror.R
import com.cylebex.jjmirror.netmodel.responses.HomeAllCoursePlanResponse

/** Joins the plan, or opens its quit or settings dialog, after the button that was tapped. */
class AllPlanItemClickListener(private val fragment: PlanFragment) : (BaseQuickAdapter<*, *>, View, Int) -> Unit {
    override fun invoke(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = adapter.getItem(position) as HomeAllCoursePlanResponse
        when (view.id) {
            // After joining, setting the shared refresh flag to true asks the plan lists to
            // reload. plan_id must be non-null, or this throws.
            R.id.tv_join -> fragment.viewModel.joinPlan(item.plan_id!!, null, null) { BoutiquePlanActivity.getRefreshData().value = true }
            R.id.tv_quit -> fragment.showQuitConfirmDialog(adapter, item, position)
            R.id.tv_setting -> fragment.showPlanSettingDialog(item, item.plan_type == 2)
        }
    }
}
