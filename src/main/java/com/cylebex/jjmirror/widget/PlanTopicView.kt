/*
 * Shows topics as a horizontally scrolling row of purple labels. setTopicData rebuilds the row
 * from scratch on each call, so the row always matches the last list given, and an empty list
 * leaves it blank.
 */
package com.cylebex.jjmirror.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.cylebex.jjmirror.R
import com.cylebex.jjmirror.netmodel.responses.TopicResponse

/** The member's training topics, in a strip. */
class PlanTopicView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : HorizontalScrollView(context, attrs) {
    /**
     * A HorizontalScrollView may hold only one direct child, so the labels go into this inner
     * strip. The strip is horizontal by LinearLayout's default.
     */
    private val strip = LinearLayout(context).also { addView(it) }

    fun setTopicData(topics: List<TopicResponse>) {
        strip.removeAllViews()
        topics.forEach { topic ->
            strip.addView(TextView(context).apply {
                text = topic.topic_name
                setTextColor(ContextCompat.getColor(context, R.color.white))
                setBackgroundResource(R.drawable.bg_purpule_small_7_corner)
                setPadding(30, 16, 30, 16)
            }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply { marginEnd = 20 })
        }
    }
}
