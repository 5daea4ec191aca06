/*
 * Holds six nullable portrait strings, each left null unless set.
 */
package com.lorretia.app.http.entity

data class DadaPortraitEntity(
    var aiCallName:String?=null,
    var name:String?=null,
    var character:String?=null,
    var personality:String?=null,
    var occupation:String?=null,
    var industry:String?=null,
)
