package com.cylebex.jjmirror.ui.subpage.plan

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A tap outside the hour and minute lists closes them. */
class TimeListClickListener(private val hours: RecyclerView, private val minutes: RecyclerView) : View.OnClickListener {
    override fun onClick(v: View?) {
        // INVISIBLE keeps the lists' layout space while hiding them.
        hours.visibility = View.INVISIBLE
        minutes.visibility = View.INVISIBLE
    }
}
