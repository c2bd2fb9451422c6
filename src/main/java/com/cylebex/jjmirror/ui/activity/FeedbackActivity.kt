/*
 * Collects a problem description and a phone number for a question id passed in through start. The
 * submit button checks both fields and hands valid input to FeedbackViewModel.submit, with
 * showToast as the result callback. showToast then shows a status dialog with a countdown that
 * closes the dialog and, on success, also finishes the activity.
 */
package com.cylebex.jjmirror.ui.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.ToastUtils
import com.cylebex.jjmirror.R
import com.cylebex.jjmirror.ui.base.BaseActivity
import kotlinx.android.synthetic.main.activity_feedback.*
import unnamed.ClickUtils
import unnamed.SpeedDialog
import unnamed.StatusBarUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class FeedbackActivity(override val layoutId: Int = R.layout.activity_feedback) : BaseActivity<FeedbackViewModel>() {
    companion object {
        /**
         * The id is stored under the same key that initView reads back.
         */
        fun start(context: Context, problemId: String) {
            context.startActivity(
                Intent(context, FeedbackActivity::class.java).apply {
                    putExtra("mirror_key_question_id", problemId)
                }
            )
        }
    }

    override fun createViewModel() = ViewModelProvider(this).get(FeedbackViewModel::class.java)

    override fun initView() {
        StatusBarUtils.setStatusBarColor(this, getColor(R.color.white))
        // This is null if the activity was started without that extra.
        viewModel.setQuestionId(intent.getStringExtra("mirror_key_question_id"))
    }

    override fun initListener() {
        ClickUtils.setOnSingleClick(tv_submit) {
            // Submission needs a description of at least 10 characters and a non-empty phone
            // number that passes the exact mobile-number check.
            if (et_question.text.toString().let {
                    if (!TextUtils.isEmpty(it)) {
                        it.length >= 10
                    } else {
                        false
                    }
                }
                &&
                et_mobile.text.toString().let {
                    if (!TextUtils.isEmpty(it)) {
                        RegexUtils.isMobileExact(et_mobile.text)
                    } else {
                        false
                    }

                }) {
                viewModel.submit(et_question.text.toString(), et_mobile.text.toString(), ::showToast)
            } else {
                // Only one toast is shown. If the description is valid, the phone number must be
                // the check that failed, so its message appears. Otherwise the description message
                // wins, even when the phone is also invalid, as with "abc" and "123".
                if (!TextUtils.isEmpty(et_question.text.toString()) &&
                    et_question.text.toString().length >= 10
                ) ToastUtils.showShort("请输入准确的手机号")
                else
                    ToastUtils.showShort("请尽可能详细的描述你的问题")
            }
        }
    }


    private fun showToast(isSuccess: Boolean) {
        val dialog = SpeedDialog(this)
        val view = LayoutInflater.from(this).inflate(R.layout.view_toast, null, false)
        val tvStatus = view.findViewById<TextView>(R.id.tv_status)
        val ivStatus = view.findViewById<ImageView>(R.id.iv_status)
        val tvTime = view.findViewById<TextView>(R.id.tv_time)
        tvStatus.text = if (isSuccess) "提交成功" else "提交失败"
        ivStatus.setImageResource(if (isSuccess) R.drawable.icon_submit_success else R.drawable.icon_submit_fail)
        dialog.show(view)
        // i runs 3, 2, 1, 0 with a one-second delay after each, so the label shows 3s, 2s, 1s and
        // the dialog closes about three seconds after it appears. The coroutine belongs to the
        // ViewModel's scope, not the dialog's.
        viewModel.viewModelScope.launch {
            for (i in 3 downTo 0) {
                if (i == 0) {
                    if (isSuccess) {
                        dialog.close()
                        finish()
                    } else {
                        dialog.close()
                    }
                } else {
                    // On success the text says the screen will return soon. On failure it asks the
                    // user to submit again later.
                    tvTime.text = "${if (isSuccess) "即将返回另一页（" else "请稍后再次提交（"}${i}s）"
                }
                delay(1000)
            }
        }
    }
}
