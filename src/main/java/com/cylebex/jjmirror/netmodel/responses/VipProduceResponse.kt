/*
 * A list of VIP products, each holding its prices as strings and an isSel flag for the one chosen
 * on screen.
 */
package com.cylebex.jjmirror.netmodel.responses

/** The VIP products on sale. */
data class VipProduceResponse(
    var list: List<VipProduce>? = null
) {
    data class VipProduce(
        var id: String? = null,
        var vip_name: String? = null,
        var price: String? = null,
        var discount_price: String? = null,
        var tip: String? = null,
        var isSel: Boolean = false
    )
}
