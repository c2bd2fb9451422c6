/*
 * Fetches one AI assessment record over the network and turns it into text, chart values, colored
 * spans and drawables for a result screen. loadRecordDetail sorts the record's courses by action
 * type and then publishes the response in aiResultLiveData. Most getters read
 * aiResultLiveData.value, so they return empty text or null until a response has arrived. Score
 * types 1 to 4 map to labels, colors, chart values and backgrounds, and any other value falls to a
 * default.
 */
package com.cylebex.jjmirror.ui.activity

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.cylebex.jjmirror.R
import com.cylebex.jjmirror.netmodel.control.MyRetrofit
import com.cylebex.jjmirror.netmodel.responses.AIResultResponse
import com.cylebex.jjmirror.ui.base.BaseViewModel
import java.text.SimpleDateFormat
import unnamed.UserManager
import unnamed.LiveDataUtils
import unnamed.SharePreFactory as PrefStore
import unnamed.NetRequestKt as RequestHelper
import unnamed.SharePreFactory as SharedPrefs
import unnamed.StringUtils

class AIResultViewModel : BaseViewModel() {
    /**
     * Used when non-empty. Otherwise the id saved in preferences under mirror_key_ai_record_id is
     * sent.
     */
    var recordId: String? = null
    val aiResultLiveData = MutableLiveData<AIResultResponse>()

    /** 加载AI结果详情 */
    fun loadRecordDetail() {
        // If recordId and the stored id are both null, the !! throws before any request is made.
        // Only a success callback is passed; the last two arguments are null.
        RequestHelper.enqueueWithFailureHandler(
            MyRetrofit.mirrorApi.getAIRecordDetail(
                (if (TextUtils.isEmpty(recordId)) PrefStore.getString(
                    "mirror_key_ai_record_id"
                ) else recordId)!!,
                UserManager.getUserId()
            ), { resp ->
                resp.record_course?.let { courseList ->
                    resp.record_course = courseList.sortedWith(
                        ActionTypeComparator()
                    )
                }
                // Sorting runs before publishing, so the index-based getters below see courses in
                // action_type order.
                LiveDataUtils.update(aiResultLiveData, resp)
            }, null, null)
    }

    /** 完成时间文案 */
    fun getFinishTimeText(): String {
        val response = aiResultLiveData.value ?: return ""
        // record_time must match yyyy-MM-dd HH:mm:ss. It is re-emitted as a date-only string.
        val recordTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(response.record_time)
        val timeText = SimpleDateFormat("yyyy年MM月dd日").format(recordTime)
        return "完成测评时间：$timeText\n报告仅代表本次测评结果"
    }

    /** 动作评分类型与数值 */
    fun getActionScoreValues(): List<Float>? {
        val response = aiResultLiveData.value ?: return null
        val items = mutableListOf<Float>()
        response.record_course.forEach { item ->
            val score = when (item.action_score) {
                1 -> 4f
                2 -> 3f
                3 -> 2f
                4 -> 1f
                else -> null
            }
            score?.let { items.add(it) }
        }
        return items
    }

    /** 动作评分名称与类型 */
    fun getActionTextSpans(): List<SpannableString>? {
        val response = aiResultLiveData.value ?: return null
        val items = mutableListOf<SpannableString>()
        response.record_course.forEachIndexed { index, item ->
            val prefix = if (index == 1 || index == 4) "\n" else " "
            items += buildScoreSpan(
                item.action_type_name + prefix + getScoreLabel(item.action_score),
                item.action_score
            )
        }
        return items
    }

    /** 构建评分文字颜色 */
    private fun buildScoreSpan(text: String, score: Int): SpannableString {
        val value = SpannableString(text)
        // Colors only the last two characters, where the two-character label from getScoreLabel
        // sits.
        value.setSpan(
            ForegroundColorSpan(getScoreColor(score)),
            text.length - 2,
            text.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        return value
    }

    /** 动作评分名称与类型 */
    fun getActionImageSpans(): List<SpannableString>? {
        val response = aiResultLiveData.value ?: return null
        val items = mutableListOf<SpannableString>()
        // Same layout as getActionTextSpans, plus a space after index 0 and a newline after every
        // other item. Score 0 is passed, so the color is white whatever the real score is.
        response.record_course.forEachIndexed { index, item ->
            items.add(
                buildImageScoreSpan(
                    buildCheckText(
                        "${item.action_type_name}${if (index == 1 || index == 4) "\n" else " "}${
                            getScoreLabel(
                                item.action_score
                            )
                        }${if (index == 0) " " else "\n"}"
                    )
                    , 0, R.drawable.check_make_plan_normal, R.drawable.transparent
                )
            )
        }
        return items
    }

    /** 构建带图片的评分文字 */
    fun buildImageScoreSpan(scoreText: String, score: Int, drawId1: Int, drawId2: Int): SpannableString {
        return StringUtils.getImgColorSpannable(scoreText,
            drawId1,
            drawId2,
            ForegroundColorSpan(getScoreColor(score)))
    }

    /** 在文字前后加上 check 与 sel 标记 */
    fun buildCheckText(str: String): String {
        return "check ${str}sel "
    }

    /** 根据类型返回文案 */
    fun getScoreLabel(type: Int): String {
        return when (type) {
            1 -> "极好"
            2 -> "较好"
            3 -> "一般"
            4 -> "较弱"
            else -> ""
        }
    }

    /** 根据类型返回不同颜色 */
    private fun getScoreColor(type: Int): Int {
        return when (type) {
            0 -> Color.parseColor("#ffffff")
            1 -> Color.parseColor("#856CF7")
            2 -> Color.parseColor("#6C98F7")
            3 -> Color.parseColor("#86D2D7")
            4 -> Color.parseColor("#88E291")
            else -> 0
        }
    }

    /**
     * With isShare, names longer than 10 characters are cut to 10 plus an ellipsis. Otherwise,
     * names over 4 characters are returned alone and getAgeText supplies the age phrase. A
     * 3-character name gets the age phrase here, and getAgeText returns empty.
     */
    fun getNickNameText(it: AIResultResponse, isShare: Boolean = false): String {
        return if (it.nick_name.length > 10 && isShare) {
            "${it.nick_name.substring(0, 10)}..."
        } else {
            if (it.nick_name.length > 4) {
                it.nick_name
            } else {
                "${it.nick_name}的身体年龄约为${it.monitor_age}岁"
            }
        }
    }

    fun getAgeText(it: AIResultResponse): String {
        return if (it.nick_name.length > 4) {
            "的身体年龄约为${it.monitor_age}岁"
        } else {
            ""
        }
    }

    /** 根据文案返回评分等级 */
    fun parseScoreLevel(score: String): Int {
        // Inverse of getScoreLabel. Unknown text maps to 0.
        return when (score) {
            "一般" -> 3
            "较好" -> 2
            "极好" -> 1
            "较弱" -> 4
            else -> 0
        }
    }

    fun finishRecord(
        types: String, level: String, startTime: String, makeSuccess: () -> Unit
    ) {
        // The callback runs before the planMade flag is stored.
        makeSuccess.invoke()
        SharedPrefs.planMade.set(true)
    }

    fun captureView(view: View): Bitmap? {
        var bitmap: Bitmap? = null
        // Draws the view at its current size. Any Throwable is swallowed: if creation fails, for
        // example at zero width, the result is null; if drawing fails, a partly drawn bitmap is
        // returned.
        try {
            val config = Bitmap.Config.ARGB_8888
            bitmap = Bitmap.createBitmap(view.width, view.height, config)
            val canvas = Canvas(bitmap!!)
            view.draw(canvas)
        } catch (ignore: Throwable) {
        }
        return bitmap
    }

    /** 根据类型返回图片 */
    fun getScoreDrawableRes(type: Int): Int {
        // Unknown types return 0, which is not a valid resource id.
        return when (type) {
            1 -> R.drawable.bg_ai_result_score_excellent
            2 -> R.drawable.bg_ai_result_score_better
            3 -> R.drawable.bg_ai_result_score_general
            4 -> R.drawable.bg_ai_result_score_improve
            else -> 0
        }
    }
}
