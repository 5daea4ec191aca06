/*
 * Pairs a product id with a signed flag; isSign must always be passed.
 */
package com.lorretia.app.http.entity

data class AliSubscribeQryEntity(
    var productId:String = "",
    var isSign:Boolean,
)
