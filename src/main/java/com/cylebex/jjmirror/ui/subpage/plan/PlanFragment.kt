/*
 * Shows the plans for one tab in a list and lets the user quit a plan or edit its settings through
 * dialogs. initData reads the tab argument, subscribes to a shared refresh signal and loads the
 * list; initView wires the RecyclerView and an item click listener that is handed this fragment.
 * The settings dialog fills spinners, switches and hour/minute pickers from the chosen plan, and
 * its confirm button gets the live widgets. The hour and minute pickers share one lazily created
 * adapter.
 */
package com.cylebex.jjmirror.ui.subpage.plan

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hjq.widget.view.SwitchButton
import com.cylebex.jjmirror.R
import com.cylebex.jjmirror.appupdater.util.PermissionUtils
import com.cylebex.jjmirror.netmodel.responses.HomeAllCoursePlanResponse
import com.cylebex.jjmirror.ui.adapter.AllPlanAdapter
import com.cylebex.jjmirror.ui.base.BaseFragment
import com.cylebex.jjmirror.ui.pager.main.course.CourseViewModel
import com.cylebex.jjmirror.widget.PlanHeaderView
import java.text.SimpleDateFormat
import java.util.Date
import unnamed.DimenUtils
import unnamed.SpeedDialog
import unnamed.StringUtils
import unnamed.onItemClick as setOnItemClick

class PlanFragment(override val layoutId: Int = R.layout.fragment_all_plan) : BaseFragment<AllPlanViewModel>() {
    companion object {
        /**
         * The tab is stored under the "tab" key that initData reads back; a fragment built without
         * it fails in loadPlans, which unwraps tab with !!.
         */
        fun newInstance(tab: String): PlanFragment {
            val fragment = PlanFragment()
            val bundle = Bundle()
            bundle.putString("tab",tab)
            fragment.arguments = bundle
            return fragment
        }
    }
    private var allPlanAdapter: AllPlanAdapter? = null

    var confirmQuitPlanDialog: SpeedDialog? = null
    var confirmPlanSettingDialog: SpeedDialog? = null
    var tab: String?=null

    override fun createViewModel(): AllPlanViewModel {
        return ViewModelProvider(this).get(AllPlanViewModel::class.java)
    }

    override fun initData() {
        this.tab = arguments?.getString("tab")
        // Observed with the fragment as lifecycle owner; only true values trigger a reload, and
        // the first load is started separately below.
        BoutiquePlanActivity.getRefreshData().observe(this, {
            if (it) {
                loadPlans()
            }
        })
        loadPlans()
    }

    private fun loadPlans() {
        // On failure the welcome data's is_plan is cleared, if that data exists, before the
        // offline error check. On a null or empty result only the empty label is shown, and the
        // adapter keeps whatever rows it already had.
        viewModel.getPlanList(this.tab!!, null, { _: Throwable? ->
            CourseViewModel.getWelcomeData()?.is_plan = 0
            showNetErrorIfOffline()
        }, { list: List<HomeAllCoursePlanResponse>? ->
            if (list == null || list.isEmpty()) {
                requireView().findViewById<TextView>(R.id.tv_empty).visibility = View.VISIBLE
            } else {
                requireView().findViewById<TextView>(R.id.tv_empty).visibility = View.GONE
                allPlanAdapter?.setList(list)
            }
        })
    }

    /**
     * Every lookup goes through requireView, which throws IllegalStateException if the fragment
     * has no view yet; the rootView parameter is not used for this.
     */
    override fun initView(rootView: View) {
        val headerView = PlanHeaderView(context)
        requireView().findViewById<RecyclerView>(R.id.rv_all_plan)
            .layoutManager = LinearLayoutManager(requireContext())
        allPlanAdapter = AllPlanAdapter()

        requireView().findViewById<RecyclerView>(R.id.rv_all_plan)
            .adapter = allPlanAdapter
        requireView().findViewById<RecyclerView>(R.id.rv_all_plan)
            .itemAnimator?.moveDuration = 200
        requireView().findViewById<RecyclerView>(R.id.rv_all_plan)
            .itemAnimator?.changeDuration = 0

        allPlanAdapter!!.setOnItemClick(
            listener = AllPlanItemClickListener(this)
        )
    }


    fun showQuitConfirmDialog(
        adapter: BaseQuickAdapter<*, *>,
        item: HomeAllCoursePlanResponse,
        position: Int
    ) {
        // The dialog is stored in confirmQuitPlanDialog so the cancel button can dismiss it. The
        // listeners are built before the field is assigned and only read it when clicked.
        val planQuitConfirmView: View =
            LayoutInflater.from(requireContext()).inflate(R.layout.plan_quit_confirm_dialog, null)
        val df = planQuitConfirmView.findViewById<View>(R.id.des_terms_confirm) as TextView
        df.text = item.plan_name
        planQuitConfirmView.findViewById<TextView>(R.id.negativeBtn).setOnClickListener {
            confirmQuitPlanDialog?.dismiss()
        }
        planQuitConfirmView.findViewById<TextView>(R.id.positiveBtn).setOnClickListener(
            QuitConfirmClickListener(this,  item, adapter))
        confirmQuitPlanDialog = SpeedDialog(requireActivity())
        confirmQuitPlanDialog?.show(planQuitConfirmView)
    }


    /**
     * One adapter is shared by the hour and minute lists. It is created on first use and refilled
     * each time either list opens.
     */
    private var mAdapter: BaseQuickAdapter<String, BaseViewHolder>? = null
    fun showPlanSettingDialog(
        item: HomeAllCoursePlanResponse,
        isAiPlan: Boolean
    ) {
        val planSettingView: View =
            LayoutInflater.from(requireContext()).inflate(R.layout.plan_setting_confirm_dialog, null)

        val pushFrequencySpinner = planSettingView.findViewById<Spinner>(R.id.sp_push_frequency)
        val startTimeSpinner = planSettingView.findViewById<Spinner>(R.id.sp_start_time)
        val hourText = planSettingView.findViewById<TextView>(R.id.sp_hour)
        val tvWarnTips = planSettingView.findViewById<TextView>(R.id.tv_warning_tips)
        val minuteText = planSettingView.findViewById<TextView>(R.id.sp_minute)
        val sbLoop = planSettingView.findViewById<SwitchButton>(R.id.sb_loop)
        val tvLoopOpenClose = planSettingView.findViewById<TextView>(R.id.tv_loop_open_close)
        val sbPush = planSettingView.findViewById<SwitchButton>(R.id.sb_push)
        val tvPushOpenClose = planSettingView.findViewById<TextView>(R.id.tv_push_open_close)
        val hourListView = planSettingView.findViewById<RecyclerView>(R.id.hour_listView)
        val minuteListView = planSettingView.findViewById<RecyclerView>(R.id.minute_listView)
        val timeTv = planSettingView.findViewById<TextView>(R.id.tv_time)
        if (isAiPlan) {
            timeTv.visibility = View.GONE
        } else {
            timeTv.visibility = View.VISIBLE
        }
        // reminder_time is split on ":", so "07:30" gives hour "07" and minute "30". If there is
        // no colon, index 1 throws and the exception is printed, leaving the hour set and the
        // minute unchanged. An empty value shows "-", which matches the first entry of both picker
        // lists.
        if (StringUtils.isNotEmpty(item.reminder_time)) {
            try {
                val timeArray = item.reminder_time?.split(":")
                if (timeArray != null) {
                    hourText.text = timeArray[0]
                    minuteText.text = timeArray[1]
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            hourText.text = "-"
            minuteText.text = "-"
        }

        // Taps on the dialog body are passed to TimeListClickListener together with both picker
        // lists.
        planSettingView.setOnClickListener(TimeListClickListener(hourListView, minuteListView)
        )
        hourText.setOnClickListener {
            // The other picker is hidden first, so at most one list is open at a time.
            minuteListView.visibility = View.INVISIBLE
            toggleTimeList(hourListView, true, hourText)
        }
        minuteText.setOnClickListener {
            hourListView.visibility = View.INVISIBLE
            toggleTimeList(minuteListView, false, minuteText)
        }
        val titleView =
            planSettingView.findViewById<TextView>(R.id.title)
        titleView.text = item.plan_name + "计划设置"

        // loop_open and reminder_type count as on only when equal to 1; any other value shows
        // "关闭".
        sbLoop.isChecked = 1==item.loop_open
        tvLoopOpenClose.text = if (1==item.loop_open) "开启" else "关闭"
        sbLoop.setOnCheckedChangeListener(LoopCheckedChangeListener(tvLoopOpenClose))

        sbPush.isChecked = 1==item.reminder_type
        tvPushOpenClose.text = if (1==item.reminder_type) "开启" else "关闭"

        sbPush.setOnCheckedChangeListener { switchButton: SwitchButton?, isChecked: Boolean ->
            tvPushOpenClose.text = if (isChecked) "开启" else "关闭"
            // The warning only appears when push is switched on and notifications are disabled.
            // With no context attached, the tip keeps its current visibility.
            context?.let {
                if (isChecked && !PermissionUtils.isNotificationEnabled(it)) {
                    tvWarnTips.visibility = View.VISIBLE
                } else {
                    tvWarnTips.visibility = View.INVISIBLE
                }
            }
        }

        val pushFrequencyArray: ArrayAdapter<*> = ArrayAdapter.createFromResource(
            requireContext(),
            if (isAiPlan) R.array.ai_course_push_frequency else R.array.course_push_frequency,
            if (isAiPlan) R.layout.item_course_start_time else R.layout.item_course_push_frequency
        )
        pushFrequencyArray.setDropDownViewResource(R.layout.item_course_push_frequency_drop)
        pushFrequencySpinner.adapter = pushFrequencyArray
        // push_days is treated as 1-based, so push_days 3 selects the spinner's third entry, index
        // 2.
        pushFrequencySpinner.setSelection(item.push_days - 1)
        pushFrequencySpinner.dropDownVerticalOffset = DimenUtils.dp2px(requireContext(), 30f)

        val startDayList: MutableList<String> = ArrayList()
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        // Formatting and then parsing today's date drops the time of day, leaving local midnight
        // in milliseconds.
        val today = sdf.parse(sdf.format(Date()))
        val currentTime = today.time
        var currentDayIndex = 0
        // AI plans get four start dates (offsets 0–3 days) and others get eight (0–7), each
        // 86,400,000 ms apart. currentDayIndex stays 0, meaning today, when start_date matches
        // none of them.
        for (i in 0..(if (isAiPlan) 3 else 7)) {
            val day = sdf.format(86400000 * i + currentTime)
            startDayList.add(day)
            if (day == item.start_date) {
                currentDayIndex = i
            }
        }

        val startDayArray: ArrayAdapter<String> = ArrayAdapter(
            requireContext(),
            R.layout.item_course_start_time,
            startDayList
        )
        startDayArray.setDropDownViewResource(R.layout.item_course_start_time_drop)
        startTimeSpinner.adapter = startDayArray
        startTimeSpinner.dropDownVerticalOffset = DimenUtils.dp2px(requireContext(), 30f)
        val finalCurrentDayIndex = currentDayIndex
        startTimeSpinner.setSelection(finalCurrentDayIndex)

        planSettingView.findViewById<TextView>(R.id.negativeBtn).setOnClickListener {
            confirmPlanSettingDialog?.dismiss()
        }
        // The listener receives the widgets themselves rather than their values, so it reads
        // whatever the user has set when confirm is pressed.
        planSettingView.findViewById<TextView>(R.id.positiveBtn).setOnClickListener(
            PlanSettingClickListener(this,  sbLoop, startTimeSpinner, pushFrequencySpinner, sbPush, hourText, minuteText, item
            )
        )
        confirmPlanSettingDialog = SpeedDialog(requireActivity())
        confirmPlanSettingDialog?.show(planSettingView)
    }

    fun createAdapter() {
        mAdapter = HourMinuteAdapter(R.layout.item_course_push_frequency)
    }

    /**
     * Opening a list fills the shared adapter with "-" plus hours 00–23 (25 entries) or "-" plus
     * minutes 00–55 in steps of 5 (13 entries). It gives the list a fresh layout manager and
     * reattaches the adapter. The click listener is re-registered with the current text view and
     * list, so a pick lands in the field that opened it.
     */
    fun toggleTimeList(
        listView: RecyclerView,
        isHour: Boolean,
        showView: TextView,
    ) {
        // Tapping the same field while its list is open only hides the list and leaves the
        // adapter's contents as they are.
        if (listView.visibility === View.VISIBLE) {
            listView.visibility = View.INVISIBLE
        } else {
            if (mAdapter == null) {
                createAdapter()
            }
            val time: String = if (isHour) {
                "-,00,01,02,03,04,05,06,07,08,09,10,11,12,13,14,15,16,17,18,19,20,21,22,23"
            } else {
                "-,00,05,10,15,20,25,30,35,40,45,50,55"
            }
            mAdapter?.setList(time.split(","))
            listView.layoutManager = LinearLayoutManager(context)
            listView.adapter = mAdapter
            listView.visibility = View.VISIBLE
            mAdapter?.let { adapter ->
                adapter.setOnItemClick(
                    listener = ListItemClickListener(showView, listView)
                )
            }
        }
    }

}
