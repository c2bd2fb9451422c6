/*
 * A fixed footer label for lists with nothing more to load: centred grey text with 30-pixel
 * vertical padding, all set once at construction.
 */
package com.cylebex.jjmirror.widget

import android.content.Context
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.cylebex.jjmirror.R

/** The end of a list: "no more". */
class ListNoMoreView(context: Context) : AppCompatTextView(context) {
    init {
        text = "没有更多了"
        gravity = Gravity.CENTER
        setTextColor(ContextCompat.getColor(context, R.color.color_999999))
        setPadding(0, 30, 0, 30)
    }
}
