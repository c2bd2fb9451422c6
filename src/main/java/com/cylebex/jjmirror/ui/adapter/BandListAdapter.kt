/*
 * Lists the bands as plain strings, and each row shows its string unchanged in tv_band_name.
 */
package com.cylebex.jjmirror.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cylebex.jjmirror.R

/** The heart-rate bands near the mirror, by address. */
class BandListAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_band) {
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.tv_band_name, item)
    }
}
