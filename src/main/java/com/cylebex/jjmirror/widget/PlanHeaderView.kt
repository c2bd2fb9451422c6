/*
 * A fixed heading label for the plan list. The context must be non-null, or construction throws.
 */
package com.cylebex.jjmirror.widget

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView
import com.cylebex.jjmirror.R

/** The heading of the plan list. */
class PlanHeaderView(context: Context?) : AppCompatTextView(context!!) {
    init {
        text = "训练计划"
        setTextColor(context!!.getColor(R.color.text_grey_333333))
        setPadding(40, 24, 40, 24)
    }
}
