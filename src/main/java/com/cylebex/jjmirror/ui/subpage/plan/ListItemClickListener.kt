package com.cylebex.jjmirror.ui.subpage.plan

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter

/** Shows the hour or minute that was picked and closes its list. */
class ListItemClickListener(private val showView: TextView, private val list: RecyclerView) : (BaseQuickAdapter<*, *>, View, Int) -> Unit {
    override fun invoke(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Items are plain strings. INVISIBLE hides the list but keeps its layout space.
        showView.text = adapter.getItem(position) as String
        list.visibility = View.INVISIBLE
    }
}
