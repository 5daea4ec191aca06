package com.lorretia.app.http.entity

/**
 * One page of membership orders, typed for BasePageEntity, with the page number it answers.
 */
class VipOrderPageEntity : BasePageEntity<VipOrderEntity>() {
    var pageNum = 0
}
