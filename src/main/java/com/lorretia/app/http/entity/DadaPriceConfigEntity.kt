/*
 * Pairs a non-null listType, default empty, with a nullable VipPriceEntity list.
 */
package com.lorretia.app.http.entity

data class DadaPriceConfigEntity(
    var listType:String = "",
    var products:List<VipPriceEntity>?=null,
)
