/*
 * Shows the AI analysis result for one record, whose id arrives as an Intent extra set by start.
 * initView stops early when the id is empty; otherwise it asks AIResultViewModel to load the
 * detail and fills every view from each emission of aiResultLiveData. initListener builds the list
 * adapter, which the observer later fills with the record's courses, and wires the share, back and
 * reset-plan actions. The share and reset actions read the loaded response and the record id held
 * in the view model.
 */
package com.cylebex.jjmirror.ui.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.aliyun.ai.viapi.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cylebex.jjmirror.R
import com.cylebex.jjmirror.netmodel.bean.ActionRecordBean
import com.cylebex.jjmirror.netmodel.responses.AIResultResponse
import com.cylebex.jjmirror.ui.base.BaseActivity
import com.cylebex.jjmirror.widget.SpiderCircularLayout
import com.cylebex.jjmirror.widget.SpiderScoreView
import unnamed.DialogBuilder
import com.bumptech.glide.Glide as ImageLoader
import unnamed.StatusBarUtils
import unnamed.StringUtils
import unnamed.singleClick as onSingleClick

class AIResultActivity(override val layoutId: Int = R.layout.activity_ai_result) :
	BaseActivity<AIResultViewModel>() {

	companion object {
		/**
		 * The extra key must match the one read back in initView, or the screen finishes at once.
		 */
		fun start(context: Context, recordId: String) {
			val intent = Intent(context, AIResultActivity::class.java)
			intent.putExtra("mirror_key_ai_record_id", recordId)
			context.startActivity(intent)
		}
	}

	/**
	 * ViewModelProvider scopes the view model to this activity, so the same instance and its
	 * loaded data survive configuration changes.
	 */
	override fun createViewModel(): AIResultViewModel =
		ViewModelProvider(this).get(AIResultViewModel::class.java)

	override fun initView() {
		viewModel.recordId = intent.getStringExtra("mirror_key_ai_record_id")
		// Finishing here means nothing is loaded or observed for an empty id.
		if (StringUtils.isEmpty(viewModel.recordId)) {
			ToastUtils.show(this, "获取数据失败")
			finish()
			return
		}

		viewModel.loadRecordDetail()

		// Runs on every emission, so each step below rebuilds its views from scratch rather than
		// appending.
		viewModel.aiResultLiveData.observe(this, Observer<AIResultResponse> {
			viewModel.getActionScoreValues()?.let { result ->
				findViewById<SpiderScoreView>(R.id.ssv_score).setScores(4f, result)
			}

			viewModel.getActionTextSpans()?.let { list ->
				val layout = findViewById<SpiderCircularLayout>(R.id.scl_desc)
				// Clearing first stops a repeated emission from stacking duplicate labels.
				layout.removeAllViews()

				for (string in list) {
					// Inflating against the layout with attachToRoot false gives the label layout
					// params from SpiderCircularLayout, while addView below does the attaching.
					val view = LayoutInflater.from(baseContext)
						.inflate(
							R.layout.item_ai_result_score,
							findViewById<SpiderCircularLayout>(R.id.scl_desc),
							false
						) as TextView
					view.text = string
					findViewById<SpiderCircularLayout>(R.id.scl_desc).addView(view)
				}
			}

			ImageLoader.with(this)
				.load(it.head_img)
				.transform()
				.into(findViewById<ImageView>(R.id.iv_head))
			findViewById<TextView>(R.id.tv_desc_age).text = viewModel.getNickNameText(it)
			// When the age text is empty, the second age view keeps whatever text it already had.
			if (!TextUtils.isEmpty(viewModel.getAgeText(it))) {
				val tv_desc_age_two =findViewById<TextView>(R.id.tv_desc_age_two)
				tv_desc_age_two.text = viewModel.getAgeText(it)
			}

			// If the adapter has not been created yet, the course list is skipped.
			adapter?.setList(it.record_course)

			findViewById<TextView>(R.id.tv_done_time).text = viewModel.getFinishTimeText()

			// Highlight the part between the corner brackets, brackets included
			val startText = "「"
			val endText = "」"
			val ai_make_plan_tv = findViewById<TextView>(R.id.ai_make_plan_tv)
			val recommend = "mirror建议您多进行「有氧挑战、燃脂热舞、燃脂搏击训练」等类目课程训练，提升心肺功能，上肢力量，下肢力量等能力"
			// In this text indexOf gives 12 for the opening bracket and 29 for the closing one, so
			// 12 and 30 are passed.
			ai_make_plan_tv.text = StringUtils.highlight(
				recommend,
				ContextCompat.getColor(
					this, R.color.purple_nor
				), recommend.indexOf(startText), recommend.indexOf(endText) + 1
			)
		})
	}

	override fun initListener() {
		StatusBarUtils.setStatusBarColor(this, resources.getColor(R.color.black, null), true)

		findViewById<RecyclerView>(R.id.rv_score_desc).layoutManager = LinearLayoutManager(this)
		// Each row takes its score label and background from the view model, both keyed by
		// action_score.
		adapter =
			object : BaseQuickAdapter<ActionRecordBean, BaseViewHolder>(R.layout.item_ai_result_desc) {
				override fun convert(holder: BaseViewHolder, item: ActionRecordBean) {
					holder.setText(R.id.tv_title, item.score_title)
					holder.setText(R.id.tv_desc, item.score_text)

					val tvScore = holder.getView<TextView>(R.id.tv_score)
					tvScore.text = viewModel.getScoreLabel(item.action_score)
					tvScore.setBackgroundResource(
						viewModel.getScoreDrawableRes(
							item.action_score
						)
					)
				}
			}

		findViewById<RecyclerView>(R.id.rv_score_desc).adapter = adapter
		findViewById<ImageView>(R.id.iv_share).onSingleClick {
			// Does nothing until the record detail has arrived.
			viewModel.aiResultLiveData.value?.let { AIResultShareActivity.start(this, it) }
		}

		findViewById<ImageView>(R.id.top_back).onSingleClick { finish() }
		findViewById<TextView>(R.id.ai_make_plan_action).onSingleClick { showResetPlanDialog() }
	}

	fun showResetPlanDialog() {
		DialogBuilder.create(this).setSubTitle("您当前有正在进行中的定制计划，重新生成计划，原有的计划和训练记录将会被覆盖")
			.setConfirmText("确定")
			.setCancelText("取消").setButtonStyle(1).setDialogListener { dialog, type ->
				if (type != 1) {
					dialog.dismiss()
				} else {
					dialog.dismiss()
					// Finishing after the launch means Back from plan creation does not return to
					// this result.
					AIMakePlanActivity.start(this, viewModel.recordId!!)
					finish()
				}
			}.show()
	}

	/**
	 * Stays null until initListener assigns it.
	 */
	private var adapter: BaseQuickAdapter<ActionRecordBean, BaseViewHolder>? = null


}
