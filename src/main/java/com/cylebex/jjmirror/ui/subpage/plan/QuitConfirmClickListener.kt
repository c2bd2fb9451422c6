/*
 * Handles the quit dialog's confirm button by asking the view model to quit the plan.
 */
package com.cylebex.jjmirror.ui.subpage.plan

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.cylebex.jjmirror.netmodel.responses.HomeAllCoursePlanResponse

/** Leaves the plan, then has both plan lists reload. */
class QuitConfirmClickListener(
    private val fragment: PlanFragment,
    private val item: HomeAllCoursePlanResponse,
    private val adapter: BaseQuickAdapter<*, *>
) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.viewModel.quitPlan(item.plan_id!!, null, null) {
            // Dismissal and the refresh both happen in the quit call's callback, not on the tap
            // itself.
            fragment.confirmQuitPlanDialog?.dismiss()
            BoutiquePlanActivity.getRefreshData().value = true
        }
    }
}
