/*
 * Shows one AI test result on a card and shares a picture of that card. The result arrives in the
 * intent that start builds and goes into the view model. It then fills the head image, name, age
 * text and radar. Sharing draws the card into a bitmap, stores the bitmap in the device's image
 * media store and hands that entry to the system share chooser.
 */
package com.cylebex.jjmirror.ui.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.aliyun.ai.viapi.util.ToastUtils
import com.bumptech.glide.Glide
import com.cylebex.jjmirror.R
import com.cylebex.jjmirror.netmodel.responses.AIResultResponse
import com.cylebex.jjmirror.ui.base.BaseActivity
import com.cylebex.jjmirror.widget.SpiderScoreView
import unnamed.ClickUtils

/** A card of the AI test's report (name, body age, radar) that is shared as a picture. */
class AIResultShareActivity : BaseActivity<AIResultViewModel>() {
    companion object {
        fun start(context: Context, result: AIResultResponse) {
            // The result travels as a Serializable extra under the key that initView reads back.
            context.startActivity(Intent(context, AIResultShareActivity::class.java).putExtra("result", result))
        }
    }

    override val layoutId = R.layout.activity_ai_result_share

    override fun createViewModel() = ViewModelProvider(this).get(AIResultViewModel::class.java)

    override fun initView() {
        // Without the extra from start this cast fails, so the screen has to be opened through
        // start.
        val result = intent.getSerializableExtra("result") as AIResultResponse
        // The result is stored in the view model before the calls below, since
        // getActionScoreValues is given no result of its own.
        viewModel.aiResultLiveData.value = result
        Glide.with(this).load(result.head_img).circleCrop().into(findViewById<ImageView>(R.id.iv_head))
        findViewById<TextView>(R.id.tv_name).text = viewModel.getNickNameText(result, true)
        findViewById<TextView>(R.id.tv_age).text = viewModel.getAgeText(result)
        // If the scores come back null, the radar is left unset.
        viewModel.getActionScoreValues()?.let { findViewById<SpiderScoreView>(R.id.ssv_score).setScores(4f, it) }
    }

    override fun initListener() {
        ClickUtils.setOnSingleClick(findViewById<ImageView>(R.id.top_back)) { finish() }
        ClickUtils.setOnSingleClick(findViewById<TextView>(R.id.tv_share)) {
            val card = viewModel.captureView(findViewById<View>(R.id.ll_card))
            // insertImage returns null when storing fails, and a null bitmap skips storing, so
            // both failures reach the toast below. The stored picture stays in the gallery after
            // sharing.
            val path = card?.let { MediaStore.Images.Media.insertImage(contentResolver, it, "AI体测报告", null) }
            if (path == null) return@setOnSingleClick ToastUtils.show(this, "分享失败")
            startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("image/*").putExtra(Intent.EXTRA_STREAM, Uri.parse(path)), "分享"))
        }
    }
}
