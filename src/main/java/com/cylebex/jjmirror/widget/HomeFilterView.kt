/*
 * Builds the filter panel at runtime from a configuration. setDataInfo empties the view and
 * appends a title and a grid for each filter, keeping each filter's adapter under its request key.
 * The getters read selections back through those keys, and setFilterCondition writes them.
 * clearFilter and refreshFilter act on every keyed adapter plus the coach adapter. Until
 * setDataInfo runs, adapters is empty, so every getter except getCoachIds gives an empty string.
 */
package com.cylebex.jjmirror.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cylebex.jjmirror.R
import com.cylebex.jjmirror.netmodel.responses.ConfigResponse
import com.cylebex.jjmirror.ui.adapter.HomeFilterAdapter
import com.cylebex.jjmirror.ui.adapter.HomeFilterCoachAdapter

/**
 * The catalogue's filter panel: one row of options per filter of the configuration, the coaches,
 * and the VIP and AI choices. Each getter gives the chosen ids, comma-joined.
 */
class HomeFilterView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private var config: ConfigResponse? = null
    /**
     * A LinkedHashMap keeps the rows' order, so clearFilter and refreshFilter visit the filters in
     * the order they are shown.
     */
    private val adapters = LinkedHashMap<String, HomeFilterAdapter>()
    /**
     * This adapter is created once and kept across setDataInfo calls, unlike the per-filter
     * adapters, which are rebuilt on each call.
     */
    private val coachAdapter = HomeFilterCoachAdapter(mutableListOf())

    init {
        orientation = VERTICAL
    }

    fun setDataInfo(data: ConfigResponse) {
        config = data
        // Clearing both views and adapters first makes a repeated call replace the panel rather
        // than append a second set of rows.
        removeAllViews()
        adapters.clear()
        listOf(
            Triple("course_type", "课程类型", data.course_type), Triple("target", "训练目的", data.target),
            Triple("level", "运动难度", data.level), Triple("course_part", "训练部位", data.course_part),
            Triple("equip_type", "训练器械", data.equip_type), Triple("time_interval", "课程时长", data.time_interval),
            Triple("is_vip", "会员", listOf(ConfigResponse.SearchItemBean("会员课程", false, "1"), ConfigResponse.SearchItemBean("免费课程", false, "0"))),
            Triple("mutual_type", "运动设置", listOf(ConfigResponse.SearchItemBean("AI互动", false, "1")))
        ).forEach { (key, title, items) ->
            adapters[key] = HomeFilterAdapter(mutableListOf()).also {
                // A null option list from the configuration still gives a titled row, with an
                // empty grid.
                it.setList(items.orEmpty())
                addRow(title, it, 4)
            }
        }
        coachAdapter.setList(data.coach.orEmpty())
        // The coach grid always comes last and uses five columns, where the other rows use four.
        addRow("教练", coachAdapter, 5)
    }

    private fun addRow(title: String, adapter: RecyclerView.Adapter<*>, columns: Int) {
        addView(TextView(context).apply {
            text = title
            setTextColor(context.getColor(R.color.text_grey_333333))
            setPadding(0, 20, 0, 10)
        })
        addView(RecyclerView(context).apply {
            layoutManager = GridLayoutManager(context, columns)
            this.adapter = adapter
        })
    }

    fun getCurConfigData(): ConfigResponse? = config

    /**
     * A key that setDataInfo never built, or a null selDataStr, gives an empty string.
     */
    private fun ids(key: String) = adapters[key]?.selDataStr ?: ""

    fun getCourseTypeIds() = ids("course_type")
    fun getGoalIds() = ids("target")
    fun getLevelpeIds() = ids("level")
    fun getPartIds() = ids("course_part")
    fun getEquipIds() = ids("equip_type")
    fun getIntervalIds() = ids("time_interval")
    fun getCoachIds() = coachAdapter.getSelIdsString()
    fun getVipSel() = ids("is_vip")
    fun getAiSel() = ids("mutual_type")

    fun clearFilter() {
        adapters.values.forEach { it.clearSelData() }
        coachAdapter.resetSelection()
    }

    fun refreshFilter() {
        adapters.values.forEach { it.notifyDataSetChanged() }
        coachAdapter.notifyDataSetChanged()
    }

    /** Chooses just the ids given under each filter's key ("coach_id" for a coach), comma-joined. */
    fun setFilterCondition(condition: HashMap<String, String>) {
        // Each value is split on commas with empty parts dropped, so "3,,7" selects 3 and 7. The
        // result replaces that filter's selection rather than adding to it. Unknown keys are
        // skipped, and filters absent from condition keep their selection.
        condition.forEach { (key, value) ->
            val chosen = value.split(',').filter { it.isNotEmpty() }
            (if (key == "coach_id") coachAdapter.selDataList else adapters[key]?.selDataList)?.run { clear(); addAll(chosen) }
        }
        // The selection lists are changed directly, so the grids are redrawn afterwards to show
        // them.
        refreshFilter()
    }
}
