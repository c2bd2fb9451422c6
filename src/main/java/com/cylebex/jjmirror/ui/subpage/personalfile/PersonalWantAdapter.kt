/*
 * Shows each PersonalFileInfoBean as a TextView item with its name and keeps a single-choice
 * selection across the list. The item background comes from the fragment's view model gender
 * value. nowSelectView holds the highlighted view, so a tap can clear the previous highlight
 * without rebinding.
 */
package com.cylebex.jjmirror.ui.subpage.personalfile

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cylebex.jjmirror.R
import com.cylebex.jjmirror.netmodel.bean.PersonalFileInfoBean
import unnamed.ClickUtils

class PersonalWantAdapter(private val fragment: PersonalWantChangeFragment, layoutId: Int): BaseQuickAdapter<PersonalFileInfoBean, BaseViewHolder>(layoutId) {

    /**
     * Set by convert for each bound selected item and by taps; null after the selected item is
     * tapped again.
     */
    var nowSelectView: View? = null

    override fun convert(holder: BaseViewHolder, item: PersonalFileInfoBean) {
        holder.itemView.apply {
            this as TextView
            // A gender of 1 picks the boy selector; any other value picks the girl selector.
            setBackgroundResource(if (fragment.viewModel.getPersonalInfo().gender == 1) R.drawable.bg_personal_interest_checkbox_boy_selector else R.drawable.bg_personal_interest_checkbox_girl_selector)
            text = item.name
            isSelected = item.isSelect
            if (item.isSelect) nowSelectView = this
            // Single selection: tapping the selected item clears it, tapping another one moves the selection
            ClickUtils.setOnSingleClick(this, block = {
                if (item.isSelect) {
                    item.isSelect = false
                    (nowSelectView as? TextView)?.isSelected = false

                    nowSelectView = null
                } else {
                    item.isSelect = true
                    this.isSelected = true
                    nowSelectView?.let {
                        val tempView = it as TextView
                        tempView.isSelected = false
                        // The identity check (!==) keeps the tapped bean selected even when
                        // another bean is equal to it.
                        data.forEach { bean -> if (bean !== item) bean.isSelect = false }
                    }
                    nowSelectView = this
                }
            })
        }
    }
}
