/*
 * A page of order records, typed through the generic BasePageEntity.
 */
package com.lorretia.app.http.entity

class TimeSpaceOrderPageEntity : BasePageEntity<TimeSpaceOrderEntity>()
