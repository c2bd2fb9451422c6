/*
 * Routes each order string that the mirror sends over BLE into the view model. handleOrder sees
 * every order first, and then the first matching pattern updates one LiveData. Status orders also
 * ask the mirror for its current section half a second later.
 */
package com.cylebex.jjmirror.ui.activity

import androidx.lifecycle.viewModelScope
import com.cylebex.jjmirror.netmodel.bean.SectionBean
import com.cylebex.jjmirror.netmodel.control.MyBleManager
import com.cylebex.supportlibrary.log.Log
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.Converters
import unnamed.LiveDataUtils

class BleOrderListener(
    private val viewModel: ControllerRemoteViewModel
) : (String, Map<String, String>?) -> Unit {

    override fun invoke(orderStr: String, map: Map<String, String>?) {
        Log.d("bleOrderListener", "controll: $orderStr")
        viewModel.handleOrder(orderStr, map)
        // Only the first matching branch runs, so an order containing both "m_section" and
        // "m_status:end" is treated as an end.
        when {
            orderStr == "m_play" || orderStr == "m_livePlay" -> {
                LiveDataUtils.update(viewModel.orderLiveData, orderStr)
            }

            orderStr.contains("m_status:end") || orderStr.contains("m_liveStatus:end") -> {
                LiveDataUtils.update(viewModel.endStatus, orderStr)
            }

            orderStr.contains("m_section") -> {
                val sec = map!!["m_section"]
                val total = map["total"]
                // The section index is zero-based. For sec "2" and total "5", the text is the name
                // of section 2 followed by "3 / 5". A missing map, key or course detail throws.
                val desc = "${viewModel.courseDetail?.course_section_vos!![sec!!.toInt()]!!.section_name} ${sec.toInt() + 1} / $total"
                LiveDataUtils.update(viewModel.sectionLiveData, SectionBean(desc, sec.toInt(), total!!.toInt()))
            }

            orderStr == "m_statusPlay" || orderStr == "m_statusPause" || orderStr == "m_liveStatusPlay" -> {
                viewModel.viewModelScope.launch {
                    if (viewModel.isSectionLoaded()) {
                        LiveDataUtils.update(viewModel.orderLiveData, orderStr)
                    }
                    delay(500)
                    MyBleManager.mBle.send("w_getSection")
                }
            }

            orderStr.contains("m_playOverdue") -> LiveDataUtils.update(viewModel.overdue, true)

            orderStr.contains("m_liveProgress") -> {
                val process = (map!!["m_liveProgress"] ?: 0)
                LiveDataUtils.update(viewModel.liveProgress, Converters.toInt(process))
            }
        }
    }
}
