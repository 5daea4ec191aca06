/*
 * Wraps one nullable closeMemory count, which stays null until assigned.
 */
package com.lorretia.app.http.entity

data class DadaPartnersMemoryEntity(
    var closeMemory:Int?= null
)
