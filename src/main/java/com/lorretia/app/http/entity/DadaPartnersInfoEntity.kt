/*
 * Holds a partner's profile, pairing each numeric code with its text; every property is nullable
 * and stays null unless set.
 */
package com.lorretia.app.http.entity

data class DadaPartnersInfoEntity(
    var name: String?=null,
    var birthday:String?=null,
    var personalityCode:Int?= null,
    var personalityText:String?= null,
    var speakingStyleCode:Int?= null,
    var speakingStyleText:String?= null,
    var companyDays:Int?= null,
)
