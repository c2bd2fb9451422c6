/*
 * Acts on order replies from the mirror only when they report success. Type "1" passes the value
 * and the "at" parameter as integers to updateProgress, and type "2" sets readyFlag 120 ms later.
 * Other types and null or failed messages are ignored.
 */
package com.cylebex.jjmirror.ui.activity

import com.cylebex.supportlibrary.log.Log
import unnamed.Converters
import unnamed.LiveDataUtils
import unnamed.OrderMessage
import unnamed.PostUtils

class OrderStatusHandler(
    private val viewModel: ControllerRemoteViewModel,
) : (String, OrderMessage?) -> Unit {

    override fun invoke(orderStr: String, orderMap: OrderMessage?) {
        if (orderMap?.isSuccess() == true) {
            when (orderMap.type()) {
                "1" -> {
                    viewModel.updateProgress(
                        Converters.toInt(orderMap.value()),
                        Converters.toInt(orderMap.params()!!["at"])
                    )
                }
                "2" -> {
                    Log.d("controll", "orderStr:$orderStr:${Thread.currentThread().name}")
                    PostUtils.postDelayed(120L) {
                        LiveDataUtils.update(viewModel.readyFlag, true)
                    }
                }
            }
        }
    }

}
