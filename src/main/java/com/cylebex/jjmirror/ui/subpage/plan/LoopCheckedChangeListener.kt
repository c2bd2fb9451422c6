/*
 * Mirrors a loop switch in a text label on every change, showing 开启 when checked and 关闭 when not.
 */
package com.cylebex.jjmirror.ui.subpage.plan

import android.widget.TextView
import com.hjq.widget.view.SwitchButton

class LoopCheckedChangeListener(private val stateText: TextView) : SwitchButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: SwitchButton, checked: Boolean) {
        stateText.text = if (checked) "开启" else "关闭"
    }
}
