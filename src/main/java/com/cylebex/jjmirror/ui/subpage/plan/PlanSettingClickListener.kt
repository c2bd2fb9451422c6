package com.cylebex.jjmirror.ui.subpage.plan

import android.view.View
import android.widget.Spinner
import android.widget.TextView
import com.cylebex.jjmirror.netmodel.responses.HomeAllCoursePlanResponse
import com.hjq.widget.view.SwitchButton

/**
 * Saves the plan's settings as the dialog shows them: loop, start date, push days (the spinner's
 * position from 1), reminder time ("HH:mm", empty while an hour or minute is "-") and push.
 */
class PlanSettingClickListener(
    private val fragment: PlanFragment,
    private val loop: SwitchButton,
    private val startTime: Spinner,
    private val pushFrequency: Spinner,
    private val push: SwitchButton,
    private val hour: TextView,
    private val minute: TextView,
    private val item: HomeAllCoursePlanResponse
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // For example, "07" and "30" give "07:30". If either is "-", an empty string is sent.
        val time = if (hour.text == "-" || minute.text == "-") "" else "${hour.text}:${minute.text}"
        // The spinner's first position is sent as 1. The start spinner's items must be Strings.
        fragment.viewModel.settingPlan(
            item.plan_id!!, if (loop.isChecked) 1 else 0, startTime.selectedItem as String, pushFrequency.selectedItemPosition + 1,
            time, if (push.isChecked) 1 else 0, null, null
        ) {
            // The dialog closes and the lists reload only after the save succeeds.
            fragment.confirmPlanSettingDialog?.dismiss()
            BoutiquePlanActivity.getRefreshData().value = true
        }
    }
}
