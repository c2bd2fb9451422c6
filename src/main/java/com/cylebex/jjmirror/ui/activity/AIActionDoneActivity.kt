/*
 * Runs a guided AI fitness test: the user picks a gender and a level, the view model loads a list
 * of actions, and each action is opened on a remote controller screen while commands go to the
 * mirror over BLE. After each action, the activity receives the count through onNewIntent, submits
 * a record, plays grid and progress animations, and then advances by countdown or button tap. All
 * shared state lives in the view model: current index (-1 before the test starts), record id,
 * begin time, count and submit flag. The order is startTest, then the action list arrives, then
 * fetchRecordId and launchCourse, then repeated onNewIntent and handleNextStep rounds until mirror
 * mode opens the result screen.
 */
package com.cylebex.jjmirror.ui.activity

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cylebex.jjmirror.R
import com.cylebex.jjmirror.netmodel.bean.CourseAction
import com.cylebex.jjmirror.netmodel.bean.CourseDetailBean
import com.cylebex.jjmirror.netmodel.control.MyBleManager
import com.cylebex.jjmirror.netmodel.control.MyRetrofit
import com.cylebex.jjmirror.ui.base.BaseActivity
import com.cylebex.jjmirror.widget.AIActionAnimView
import com.cylebex.supportlibrary.log.Log
import kotlinx.android.synthetic.main.activity_ai_action_done.*
import kotlinx.coroutines.Job
import java.text.SimpleDateFormat
import java.util.Date
import unnamed.ClickUtils
import unnamed.DialogBuilder
import unnamed.MirrorCommands
import unnamed.SharePreFactory as SpStorage
import unnamed.StatusBarUtils
import unnamed.UserManager as UserSession
import unnamed.ViewAnimUtils

class AIActionDoneActivity(
    override val layoutId: Int = R.layout.activity_ai_action_done
) : BaseActivity<AIActionDoneViewModel>() {

    private var mAdapter: BaseQuickAdapter<CourseAction, BaseViewHolder>? = null
    /**
     * Progress bar values by step: finishing the action at index i animates from progressList[i]
     * to progressList[i + 1], so index 2 moves the bar from 45 to 70.
     */
    val progressList = intArrayOf(0, 25, 45, 70, 90, 100)


    override fun createViewModel(): AIActionDoneViewModel =
        ViewModelProvider(this).get(AIActionDoneViewModel::class.java)


    override fun initView() {
        StatusBarUtils.setStatusBarColor(this, resources.getColor(R.color.black, null), true)
        // Both values fall back to 0 when the extras are missing; on a first launch they come from
        // start.
        viewModel.setBeginTime(intent.getLongExtra(KEY_COURSE_BEGIN_TIME, 0))
        viewModel.setAiRecordNum(intent.getIntExtra(KEY_AI_RECORD_NUM, 0))
        // Fires when startTest delivers the action list. It resets the index to 0, fills the grid,
        // and swaps the gender and level chooser for the progress view.
        viewModel.actionListLiveData.observe(this) { bean ->
            viewModel.setCurrentIndex(0)
            // 构造action list
            mAdapter?.setList(viewModel.buildActions(bean.course_detail))
            tv_connect.text = "开始测试"
            progress.visibility = View.VISIBLE
            ll_choose.visibility = View.GONE
            rv_action.visibility = View.VISIBLE
            tv_desc.visibility = View.VISIBLE
            lav_phone.visibility = View.VISIBLE
            lav_phone.setAnimation(R.raw.anim_ai_test_change_vertical)
            lav_phone.playAnimation()
            // The flag is one-shot: convert clears it while binding, so only this refresh plays
            // the first item's intro animation.
            mAdapter?.getItem(viewModel.getCurrentIndex())?.is_start_anim = true
            mAdapter?.notifyDataSetChanged()
        }
    }

    override fun initListener() {
        initAdapter()
        setOnClickListener()
    }

    private fun initAdapter() {
        rv_action.layoutManager = GridLayoutManager(this, 5)
        mAdapter = object :
            BaseQuickAdapter<CourseAction, BaseViewHolder>(R.layout.item_ai_action_ing) {
            override fun convert(holder: BaseViewHolder, item: CourseAction) {
                val tv_count = holder.getView<TextView>(R.id.tv_count)
                val lav_test_success = holder.getView<LottieAnimationView>(R.id.lav_test_success)
                val iv_action_icon = holder.getView<AIActionAnimView>(R.id.iv_action_icon)
                val tv_action_name = holder.getView<TextView>(R.id.tv_action_name)
                val iv_about_start = holder.getView<ImageView>(R.id.iv_about_start)
                tv_action_name.text = item.action_name
                // Types 1 to 4 get their own icon; any other type, including 5, uses the fifth
                // icon.
                when (item.action_type) {
                    1 -> iv_action_icon.setImageResource(R.drawable.ai_action_one_selected)
                    2 -> iv_action_icon.setImageResource(R.drawable.ai_action_two_selected)
                    3 -> iv_action_icon.setImageResource(R.drawable.ai_action_three_selected)
                    4 -> iv_action_icon.setImageResource(R.drawable.ai_action_four_selected)
                    else -> iv_action_icon.setImageResource(R.drawable.ai_action_five_selected)
                }
                iv_action_icon.setBgLight(item.is_selected)

                //开始关于开始动画
                if (item.is_start_anim) {
                    item.is_start_anim = false
                    tv_action_name.alpha = 1f
                    iv_action_icon.startAnim {
                        ViewAnimUtils.play(iv_about_start)
                    }

                } else if (item.is_start_second_anim) {
                    iv_about_start.visibility = View.GONE
                    item.is_start_second_anim = false
                    iv_action_icon.startSecondAnim {}
                    lav_test_success.visibility = View.VISIBLE
                    lav_test_success.playAnimation()
                    // The listener runs on every frame of the success animation. Only the last
                    // frame, at fraction 1, reveals the count and, outside mirror mode, moves the
                    // progress bar to the next step.
                    lav_test_success.addAnimatorUpdateListener { animValue ->
                        if (animValue.animatedFraction == 1f) {
                            tv_count.visibility = View.VISIBLE
                            if (!viewModel.isMirror()) animateProgress(
                                progressList[viewModel.getCurrentIndex()],
                                progressList[viewModel.getCurrentIndex() + 1]
                            ) {
                                // Marking the next item and refreshing makes convert start its
                                // intro animation; getItemOrNull returns null after the last item,
                                // so nothing more starts then.
                                getItemOrNull(viewModel.getCurrentIndex() + 1)?.apply {
                                    is_start_anim = true
                                    notifyDataSetChanged()
                                }
                            }
                        }
                    }
                }
                // Shrinks only the last character, the unit, to 70% size; for "12 个" just "个" is
                // drawn smaller.
                item.finish_count?.let {
                    val sb = RelativeSizeSpan(0.7f)
                    val span = SpannableString(it)
                    span.setSpan(sb, span.length - 1, span.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    tv_count.text = span
                }
            }
        }
        rv_action.adapter = mAdapter
    }

    /**
     * Each return from a course screen arrives here with a new begin time and count; a KEY_FINISH
     * extra of true just closes the activity.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null && intent.getBooleanExtra(KEY_FINISH, false)) {
            finish()
            return
        }
        // The intent is nullable here, so a null intent passes null values to the view model.
        viewModel.setBeginTime(intent?.getLongExtra(KEY_COURSE_BEGIN_TIME, 0))
        viewModel.setAiRecordNum(intent?.getIntExtra(KEY_AI_RECORD_NUM, 0))
        // 当前完成了一项动作, 进度条进入下一项
        if (viewModel.getCurrentIndex() != -1 && viewModel.getCurrentIndex() < mAdapter!!.itemCount) {
            // Submits without advancing; the callback only records whether it succeeded, and
            // handleNextStep checks that flag later.
            submitCourse()

            mAdapter?.getItem(viewModel.getCurrentIndex())?.apply {
                is_start_second_anim = true
                // Type 5 is counted in seconds and every other type in repetitions, so 30 becomes
                // "30 秒" or "30 个".
                finish_count =
                    "${viewModel.getAiRecordNum()}${if (action_type == 5) " 秒" else " 个"}"
            }
            mAdapter?.notifyDataSetChanged()
            // After the action at index 1, there is no countdown: the user is told to turn the
            // phone to landscape and press the button. After every other action, the countdown
            // advances on its own.
            if (viewModel.getCurrentIndex() != 1) {
                startCountDown()
                if (viewModel.isMirror()) {
                    lav_success.visibility = View.VISIBLE
                    view_anim_bg.visibility = View.VISIBLE
                    tv_ai_success.visibility = View.VISIBLE
                    lav_success.playAnimation()
                }
            } else {
                tv_desc.text = "请将手机横屏摆放至镜子下方\n并点击 “开始测试”"
                lav_phone.visibility = View.VISIBLE
                lav_phone.setAnimation(R.raw.anim_ai_test_change_horizontal)
                lav_phone.playAnimation()
            }
        }
    }

    /**
     * 进入下一步操作
     */
    private fun handleNextStep() {
        // Cancelling here stops the countdown from advancing a second time after a button tap has
        // already advanced.
        countDownJob?.cancel()
        // If the last submission failed, it submits again with shouldGoNext. That re-enters this
        // method and keeps resubmitting while the success callback reports false; the error
        // callback stops the loop with a toast.
        if (viewModel.isSubmitSuccess()) {
            // Mirror mode ends the test after this step, opening the result screen and sending the
            // record id to the mirror. Otherwise the index advances and the next course is
            // launched.
            if (viewModel.isMirror()) {
                AIResultActivity.start(this, viewModel.getRecordId()!!)
                //推送recordId
                MyBleManager.mBle.sendOrder(
                    MirrorCommands.aiRecordId(
                        viewModel.getRecordId()!!
                    )
                )
                finish()
            } else {
                viewModel.setCurrentIndex(viewModel.getCurrentIndex() + 1)
                launchCourse(viewModel.getCourseDetail(viewModel.getCurrentIndex()))
            }
        } else {
            Log.verbose("===info", "isSubmitSuccess false")
            submitCourse(true)
        }
    }

    /**
     * 提交动作数据
     * @param shouldGoNext 提交动作数据, 是否进入下一步
     */
    private fun submitCourse(shouldGoNext: Boolean = false) {
        // Only the first action of the current course is submitted, together with the record id
        // from fetchRecordId.
        val bean = viewModel.getCourseDetail(viewModel.getCurrentIndex())
        if (bean != null) {
            val course_action = bean.course_action!![0]!!
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            // Duration is in whole seconds: a begin time of 1,000,000 ms and an end of 1,065,500
            // ms give 65.
            val formatEndData = System.currentTimeMillis()
            viewModel.submitCourseRecord(
                course_action.action_type,
                bean.course_id,
                viewModel.getRecordId(),
                ((formatEndData - viewModel.getBeginTime()!!) / 1000).toInt(),
                if (viewModel.isMirror()) 1 else 0,
                sdf.format(viewModel.getBeginTime()),
                sdf.format(formatEndData), { success ->
                    viewModel.setSubmitSuccess(success)
                    if (shouldGoNext) {
                        handleNextStep()
                    }
                }, {
                    viewModel.setSubmitSuccess(false)
                    ToastUtils.showShort("提交失败，请重试")
                })
        }
    }

    /**
     * 开始动作
     */
    private fun launchCourse(courseDetail: CourseDetailBean?) {
        // Before opening the controller screen, it sends the mirror the course id, an environment
        // tag ("dev" when the base URL contains "dev", otherwise "api"), the user id and the
        // course type.
        MyBleManager.mBle.sendOrder(
            MirrorCommands.newVideoId(
                courseDetail?.course_id!!,
                if (MyRetrofit.baseUrl.contains("dev")) "dev" else "api",
                UserSession.getUserId(),
                courseDetail.course_type.toString(),
                ""
            )
        )
        // The course's orientation decides whether the portrait or the landscape controller screen
        // opens.
        if (courseDetail.isPort) {
            ControllerRemotePortActivity.launcher.launchWithPermission(this, courseDetail, false, false)
        } else {
            ControllerRemoteLandActivity.launcher.launchWithPermission(this, courseDetail, false)
        }
    }

    private fun setOnClickListener() {
        // Gender 1 is rb_boy and 2 is any other choice; 0 means not yet chosen.
        cl_gender.setOnCheckedChangeListener { group, checkedId ->
            viewModel.setGender(if (checkedId == R.id.rb_boy) 1 else 2)
            // The start button is enabled only once both gender and level are non-zero, whichever
            // one is picked last.
            if (viewModel.getGender() != 0 && viewModel.getLevel() != 0) {
                tv_connect.isEnabled = true
            }
        }
        radio_level.setOnCheckedChangeListener { group, checkedId ->
            viewModel.setLevel(if (checkedId == R.id.rb_normal) 1 else 2)
            if (viewModel.getGender() != 0 && viewModel.getLevel() != 0) {
                tv_connect.isEnabled = true
            }
        }
        ClickUtils.setOnSingleClick(tv_connect) {
            // Index -1 is the selection stage: it checks both choices, then asks the view model to
            // load the actions.
            if (viewModel.getCurrentIndex() == -1) {
                if (viewModel.getGender() == 0) {
                    ToastUtils.showShort("请先选择性别")
                } else if (viewModel.getLevel() == 0) {
                    ToastUtils.showShort("请选择AI版本")
                } else {
                    //开始测试获取fetchActions
                    viewModel.startTest()
                }
            } else {
                // On the first action, a record id is fetched if none exists yet, saved to
                // preferences and used to launch the course. If an id already exists, or on any
                // later action, the button simply advances.
                if (viewModel.getCurrentIndex() == 0) {
                    val bean = viewModel.getCourseDetail(viewModel.getCurrentIndex())
                    if (bean != null) {
                        if (viewModel.getRecordId() == null) {
                            viewModel.fetchRecordId(
                                SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date()),
                                viewModel.actionListLiveData.value?.package_id
                            ) { recordId ->
                                viewModel.setRecordId(recordId)
                                SpStorage.putString("mirror_key_ai_record_id", recordId)
                                launchCourse(bean)
                            }
                        } else {
                            handleNextStep()
                        }
                    }
                } else {
                    handleNextStep()
                }
            }
        }
        ClickUtils.setOnSingleClick(top_back) { onBackPressed() }
    }

    var countDownJob: Job? = null

    private fun startCountDown() {
        // Counts 4 seconds in mirror mode and 5 otherwise. Each tick hides the button in mirror
        // mode, or otherwise shows the remaining seconds and sends them to the mirror. When it
        // finishes, the label is reset and the step advances.
        countDownJob = viewModel.startCountDown(if (viewModel.isMirror()) 4 else 5, {
            if (viewModel.isMirror()) {
                tv_connect.visibility = View.INVISIBLE
            } else {
                tv_connect.text = "开始测试($it)"
                MyBleManager.mBle.sendOrder(
                    MirrorCommands.aiCountDown(it)
                )
            }

        }) {
            tv_connect.text = "开始测试"
            handleNextStep()
        }

    }

    /**
     * 进度条动画
     */
    fun animateProgress(start: Int, end: Int, onFinish: () -> Unit) {
        // Animates the bar over 500 ms and calls onFinish on the frame where the value reaches
        // end, for example from 25 to 45.
        ValueAnimator.ofInt(start, end).apply {
            duration = 500
            addUpdateListener {
                progress.progress = (it.animatedValue as Int)
                if ((it.animatedValue as Int) >= end) {
                    onFinish()
                }
            }
        }.start()
    }

    override fun onBackPressed() {
        // Before the test starts, back closes at once. After that, a dialog warns that the test
        // data will be lost, and only the confirm button (btn 1) sends the close command to the
        // mirror and finishes.
        if (viewModel.getCurrentIndex() == -1) {
            finish()
        } else {
            DialogBuilder.create(this)
                .setButtonStyle(1)
                .setSubTitle("退出后本次体测数据将丢失，\n确认退出？")
                .setCancelText("取消")
                .setConfirmText("确认")
                .setDialogListener { dialog, btn ->
                    if (btn == 1) {
                        MyBleManager.mBle.sendOrder("w_closeAllAi")
                        finish()
                    }
                }.show()
        }

    }

    companion object {

        private const val KEY_FINISH = "mirror_key_finish"
        private const val KEY_COURSE_BEGIN_TIME = "mirror_key_course_begin_time"
        private const val KEY_AI_RECORD_NUM = "mirror_key_ai_record_num"

        /**
         * Builds the intent that both first launches and later returns use; passing isFinish as
         * true makes onNewIntent close the activity instead of recording an action.
         */
        fun start(
            context: Context,
            beginTime: Long,
            actionNum: Int,
            isFinish: Boolean = false
        ) {
            Intent(context, AIActionDoneActivity::class.java).apply {
                putExtra(KEY_FINISH, isFinish)
                putExtra(KEY_COURSE_BEGIN_TIME, beginTime)
                putExtra(KEY_AI_RECORD_NUM, actionNum)
                context.startActivity(this)
            }
        }
    }

}
