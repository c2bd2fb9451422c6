/*
 * Cycles a list of strings through a two-view text switcher, sliding each new line in vertically
 * while the old one slides out. The constructor reads styling from XML attributes, and the factory
 * callback applies it to both child TextViews. The slide direction attribute picks which animation
 * pair is installed. startScrolling runs a background Timer that advances a shared position
 * counter and posts each text change to the UI thread. stopScrolling cancels that timer, and
 * replacing the data also stops scrolling, so callers must start it again.
 */
package com.cylebex.jjmirror.widget

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.TextSwitcher
import android.widget.TextView
import android.widget.ViewSwitcher
import com.cylebex.jjmirror.R
import java.util.Timer
import java.util.TimerTask

class MarqueeTextView(private val mContext: Context, attributeSet: AttributeSet? = null) : TextSwitcher(mContext, attributeSet), ViewSwitcher.ViewFactory {
    private val dataList = mutableListOf<String>()
    private val colorList = mutableListOf<Int>()
    private var textSize: Float = 0f
    private var textColor: Int = 0
    private var maxLines = 0
    private var ellipse: String? = null
    private var textStyle: Int = 0
    private var animDirection: Int = 0
    private var timer: Timer? = null
    /**
     * Counts timer ticks and is never reset, so the shown index is this value modulo the list
     * size; stopping and restarting continues from where it left off.
     */
    private var position = 0
    /**
     * Guards startScrolling so repeated calls don't schedule a second task on the same timer.
     */
    private var isStart = false

    init {
        // Indices into R.styleable.MarqueeTextView
        mContext.obtainStyledAttributes(attributeSet, R.styleable.MarqueeTextView).apply {
            // getDimension returns pixels and makeView applies the value in px units, so the 15
            // default means 15 raw pixels.
            textSize = getDimension(4, 15f)
            textColor = getColor(3, 0xFFFF0000.toInt())
            maxLines = getInt(2, 0)
            ellipse = getString(1)
            textStyle = getInt(5, 0)
            animDirection = getInt(0, 0)
            recycle()
        }

        // 0 slides text upward and 1 slides it downward; any other value installs no animation, so
        // each switch is instant.
        when (animDirection) {
            0 -> setAnimationForward()
            1 -> setAnimationReverse()
        }

        // Must come after the attributes are read, because setting the factory makes the switcher
        // build its two children through makeView at once, and each child copies these fields.
        setFactory(this)
    }

    private fun applyAnimations(
        inFromXType: Int, inFromXValue: Float,
        inToXType: Int, inToXValue: Float,
        inFromYType: Int, inFromYValue: Float,
        inToYType: Int, inToYValue: Float,
        outFromXType: Int, outFromXValue: Float,
        outToXType: Int, outToXValue: Float,
        outFromYType: Int, outFromYValue: Float,
        outToYType: Int, outToYValue: Float
    ) {
        // fillAfter keeps each view at its end offset once the 1000 ms slide finishes.
        TranslateAnimation(
            inFromXType, inFromXValue, inToXType, inToXValue,
            inFromYType, inFromYValue, inToYType, inToYValue
        ).apply {
            duration = 1000
            fillAfter = true
            setInAnimation(this)
        }

        TranslateAnimation(
            outFromXType, outFromXValue, outToXType, outToXValue,
            outFromYType, outFromYValue, outToYType, outToYValue
        ).apply {
            duration = 1000
            fillAfter = true
            setOutAnimation(this)
        }
    }

    private fun setAnimationForward() {
        // New text enters from one parent height below and old text leaves to one parent height
        // above; only Y moves.
        applyAnimations(
            Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f,
            Animation.RELATIVE_TO_PARENT, 1f, Animation.ABSOLUTE, 0f,
            Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f,
            Animation.ABSOLUTE, 0f, Animation.RELATIVE_TO_PARENT, -1f
        )
    }

    private fun setAnimationReverse() {
        // Mirror of the forward pair: new text enters from above and old text leaves downward.
        applyAnimations(
            Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f,
            Animation.RELATIVE_TO_PARENT, -1f, Animation.ABSOLUTE, 0f,
            Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f,
            Animation.ABSOLUTE, 0f, Animation.RELATIVE_TO_PARENT, 1f
        )
    }

    private fun pxToSp(context: Context, pxValue: Int): Float {
        return (pxValue / context.resources.displayMetrics.scaledDensity + 0.5).toFloat()
    }

    fun getCurrentPosition(): Int {
        // Returns -1 for an empty list; for example, position 5 with 3 items gives index 2.
        return if (dataList.isNotEmpty()) position % dataList.size else -1
    }

    fun showTextWithColor(text: CharSequence?, textColor: Int) {
        (nextView as TextView).apply {
            setText(text)
            // The colour goes through resources.getColor, so the argument must be a colour
            // resource id, not a colour value.
            setTextColor(resources.getColor(textColor))
        }
        // Swaps to the child just filled, running the in and out slides.
        showNext()
    }

    fun startScrolling(intervalTime: Long = 2000) {
        if (timer == null) {
            timer = Timer()
        }
        if (!isStart) {
            timer?.schedule(object : TimerTask() {
                override fun run() {
                    // Runs on the Timer thread and increments before the first display, so with 3
                    // items the order shown is index 1, 2, 0, 1 and so on.
                    position++
                    post {
                        // Checked inside the posted block, on the UI thread, so an empty list at
                        // display time is skipped rather than indexed.
                        if (dataList.isNotEmpty()) {
                            setText(dataList[position % dataList.size])
                        }
                    }
                }
            }, 0, intervalTime)
            isStart = true
        }
    }

    override fun makeView(): View {
        return TextView(mContext).apply {
            // Values other than "1" to "4" leave the TextView's default ellipsizing.
            ellipse?.let {
                when (it) {
                    "1" -> setEllipsize(TextUtils.TruncateAt.START)
                    "2" -> setEllipsize(TextUtils.TruncateAt.MIDDLE)
                    "3" -> setEllipsize(TextUtils.TruncateAt.END)
                    "4" -> setEllipsize(TextUtils.TruncateAt.MARQUEE)
                }
            }
            when (this@MarqueeTextView.textStyle) {
                1 -> typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                2 -> typeface = Typeface.defaultFromStyle(Typeface.ITALIC)
            }
            // 0 means unset and keeps the TextView's own line limit.
            if (this@MarqueeTextView.maxLines > 0) {
                maxLines = this@MarqueeTextView.maxLines
            }
            setTextSize(TypedValue.COMPLEX_UNIT_PX, this@MarqueeTextView.textSize.toFloat())
            setTextColor(this@MarqueeTextView.textColor)
            layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        }
    }

    fun stopScrolling() {
        timer?.cancel()
        // A cancelled Timer can't schedule again, so it is dropped and startScrolling builds a
        // fresh one.
        timer = null
        isStart = false
    }

    fun setColorList(theData: MutableList<Int>) {
        stopScrolling()
        colorList.clear()
        colorList.addAll(theData)
    }

    fun setDataList(theData: MutableList<String>) {
        // Scrolling stops and the caller's list is copied in, so later changes to it have no
        // effect; call startScrolling again to resume.
        stopScrolling()
        dataList.clear()
        dataList.addAll(theData)
    }
}
