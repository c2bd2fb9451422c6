/*
 * Shows an AI assessment result and lets the user choose up to two dimensions to improve, a
 * difficulty level and a start date, then submits them to create a plan. The start helper puts the
 * record id in the intent; initData passes it to the view model, loads the detail and observes the
 * result. ResultObserver redraws the radar chart and the tappable score rows on each emission.
 * Those rows add and remove titles in selItems, and the level and date lists set selLevel and
 * startTime. The submit button reads all three and checks them before calling finishRecord.
 */
package com.cylebex.jjmirror.ui.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.aliyun.ai.viapi.util.ToastUtils
import com.cylebex.jjmirror.R
import com.cylebex.jjmirror.netmodel.responses.AIResultResponse
import com.cylebex.jjmirror.ui.adapter.MakePlanDataAdapter
import com.cylebex.jjmirror.ui.adapter.MakePlanLevelAdapter
import com.cylebex.jjmirror.ui.base.BaseActivity
import com.cylebex.jjmirror.ui.base.BaseViewModel
import com.cylebex.jjmirror.ui.subpage.plan.BoutiquePlanActivity
import kotlinx.android.synthetic.main.activity_ai_make_plan.*
import unnamed.DateUtils
import unnamed.StatusBarUtils
import unnamed.StringUtils
import unnamed.singleClick as onClick
import unnamed.onItemClick

class AIMakePlanActivity(override val layoutId: Int = R.layout.activity_ai_make_plan) :
    BaseActivity<AIResultViewModel>() {
    /**
     * Holds the titles picked from the score rows, capped at two by ResultObserver; its toString
     * form, such as "[A, B]", is what gets submitted.
     */
    private var selItems: MutableList<String>? = mutableListOf()
    /**
     * Stays empty until a level is tapped, and submit refuses while it is empty.
     */
    private var selLevel: String = ""
    /**
     * Defaults to today, matching the label set in initListener, so submitting without opening the
     * date list still sends today's date.
     */
    private var startTime: String = DateUtils.addDays(0).format()
    private var levelAdapter = MakePlanLevelAdapter()
    private var dateAdapter = MakePlanDataAdapter()

    companion object LAUNCHER {
        fun start(context: Context, recordId: String) {
            val intent = Intent(context, AIMakePlanActivity::class.java)
            // This key must match the one read back in initData.
            intent.putExtra("mirror_key_ai_record_id", recordId)
            context.startActivity(intent)
        }
    }

    override fun createViewModel(): AIResultViewModel {
        return BaseViewModel.provider(this).get(AIResultViewModel::class.java)
    }

    override fun initData() {
        viewModel.recordId = intent.getStringExtra("mirror_key_ai_record_id")
        viewModel.loadRecordDetail()
        // LiveData hands its latest value to a newly active observer, so a result that arrives
        // before this line is still shown.
        viewModel.aiResultLiveData.observe(this, ResultObserver(this))
    }

    @SuppressLint("SetTextI18n")
    override fun initListener() {
        StatusBarUtils.setStatusBarColor(this, resources.getColor(R.color.black, null), true)

        // The three levels fill one row of the three-column grid, and the tapped string itself
        // becomes selLevel.
        levelAdapter.setList(listOf("1", "2", "3"))
        recycler.layoutManager = GridLayoutManager(this, 3)
        recycler.adapter = levelAdapter
        levelAdapter.onItemClick { adapter, _, position ->
            levelAdapter.setSelectedPosition(position)
            selLevel = adapter.data[position]
        }

        // Offers today plus the next three days.
        dateAdapter.setList(
            listOf(
                DateUtils.addDays(0).format(),
                DateUtils.addDays(1).format(),
                DateUtils.addDays(2).format(),
                DateUtils.addDays(3).format()
            )
        )
        recyclerDate.layoutManager = LinearLayoutManager(this)
        recyclerDate.adapter = dateAdapter
        dateAdapter.onItemClick { adapter, _, position ->
            val text = if (position == 0) {
                adapter.getItem(position) + " (今天)"
            } else {
                adapter.getItem(position)
            }
            make_plan_start_time.text = text
            startTime = adapter.getItem(position)
            recyclerDate.visibility = View.GONE
        }
        make_plan_start_time.text = DateUtils.addDays(0).format() + " (今天)"
        make_plan_start_time.onClick {
            recyclerDate.visibility = if (recyclerDate.visibility == View.GONE) View.VISIBLE else View.GONE
            // The 100 ms delay lets the layout pick up the visibility change before scrolling, so
            // the opened list is brought into view.
            handler.postDelayed({ scrollView.fullScroll(View.FOCUS_DOWN) }, 100)
        }
        top_back.onClick {
            finish()
        }
        ai_make_plan_action.onClick {
            // Checks a dimension first and then a level; the first one that fails shows a toast
            // and stops the submit.
            val groupCount = selItems?.size!!
            if (groupCount <= 0) {
                ToastUtils.show(this, "请先选择需要提升的维度")
                return@onClick
            }
            if (StringUtils.isEmpty(selLevel)) {
                ToastUtils.show(this, "请先选择难度")
                return@onClick
            }
            // On success it opens the boutique plan screen and finishes this one, so Back does not
            // return here.
            viewModel.finishRecord(selItems.toString(), selLevel, startTime) {
                BoutiquePlanActivity.start(this)
                finish()
            }
        }
    }

    class ResultObserver(private val activity: AIMakePlanActivity) : Observer<AIResultResponse> {
        /**
         * The emitted value is not read; the scores and spans are pulled from the view model
         * instead.
         */
        override fun onChanged(value: AIResultResponse?) {
            //绑定雷达图
            val scoreList = activity.viewModel.getActionScoreValues()
            if (scoreList != null) {
                activity.ssv_score.setScores(4.0f, scoreList)
            }

            val actionImageSpans = activity.viewModel.getActionImageSpans()
            if (actionImageSpans != null) {
                // Clears the old rows so a repeated emission does not duplicate them.
                activity.scl_desc.removeAllViews()
                for (spannableString in actionImageSpans) {
                    val item = LayoutInflater.from(activity.baseContext).inflate(
                        R.layout.item_ai_result_score2,
                        activity.scl_desc, false
                    ) as TextView
                    item.text = spannableString
                    activity.scl_desc.addView(item)
                    item.onClick {
                        try {
                            // Newlines become spaces so the text splits into words; for text "X A
                            // B" the title is A and the level is B. Text with fewer words throws,
                            // and the catch below leaves the selection unchanged.
                            val oriText = it.text.toString().replace("\n", " ")
                            val title: String = oriText.split(" ")[1]
                            val level: String = oriText.split(" ")[2]
                            // Tapping an already selected row greys it out, rebuilds its span with
                            // level 0 and the unchecked icons, and drops its title.
                            if (activity.selItems?.contains(title) == true) {
                                it.setTextColor(ContextCompat.getColor(activity, R.color.text_grey_A3A3A3))
                                it.text = activity.viewModel.buildImageScoreSpan(
                                    it.text.toString(),
                                    0, R.drawable.check_make_plan_normal, R.drawable.transparent_drawable
                                )
                                activity.selItems?.remove(title)

                            } else {
                                // With two titles already held, a third is refused and a toast is
                                // shown.
                                if (activity.selItems?.size!! >= 2) {
                                    ToastUtils.show(activity, "最多只能选2项")
                                    return@onClick
                                }
                                it.setTextColor(ContextCompat.getColor(activity, R.color.white))
                                // The selected style uses white text and rebuilds the span with
                                // the parsed level and the checked icons.
                                it.text = activity.viewModel.buildImageScoreSpan(
                                    it.text.toString(),
                                    activity.viewModel.parseScoreLevel(level),
                                    R.drawable.check_make_plan_sel, R.drawable.icon_make_plan
                                )
                                activity.selItems?.add(title)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }
                }
            }

            //生成建议提示
            val replyText = "mirror建议“心肺功能、下肢力量、上肢力量”任两项"
            // The highlight runs from the opening quote through the closing quote; the +1 puts the
            // closing mark inside the exclusive end.
            val startIndex = replyText.indexOf("“")
            val endIndex = replyText.indexOf("”") + 1
            activity.tv_desc_age.text = StringUtils.highlight(
                replyText,
                ContextCompat.getColor(activity, R.color.purple_nor),
                startIndex, endIndex
            )
        }
    }
}
