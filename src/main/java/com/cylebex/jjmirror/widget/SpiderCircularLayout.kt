/*
 * Places each child so that its centre sits on an ellipse, inset from the edges by half that
 * child's size.
 */
package com.cylebex.jjmirror.widget

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import kotlin.math.cos
import kotlin.math.sin

/** Lays its children out on a circle, the first at the top, going clockwise. */
class SpiderCircularLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Children are measured with no size limit, so each takes its own wanted size whatever the
        // parent's bounds.
        measureChildren(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val centerX = (r - l) / 2f
        val centerY = (b - t) / 2f
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            // The angle starts at -π/2 and steps by 2π/childCount. With 4 children they land top,
            // right, bottom, left, because y grows downward.
            val angle = Math.PI * 2 * i / childCount - Math.PI / 2
            // The radius shrinks by half the child's width to keep the child inside. For example,
            // with width 400 and a 100-wide child at angle 0: 200 + 150 - 50 = 300, so the child
            // spans 300 to 400.
            val x = (centerX + (centerX - child.measuredWidth / 2f) * cos(angle)).toInt() - child.measuredWidth / 2
            val y = (centerY + (centerY - child.measuredHeight / 2f) * sin(angle)).toInt() - child.measuredHeight / 2
            child.layout(x, y, x + child.measuredWidth, y + child.measuredHeight)
        }
    }
}
