package com.lorretia.app.http.entity

import java.io.Serializable

/**
 * A Serializable template description, so instances can go through Java serialization.
 */
class AudioSummaryTemplateEntity:Serializable {
    var templateIndex:Int?=null
    var templateId = 0
     var emo:String? = null
    var templateDescribe: String? = null

    //模版标题
    var title:String? = ""

    //模版副标题
    var templateDesc:String? = ""

    //图片地址
    var imgUrl: String? = ""

    //背景图
    var bgImage: String? = ""

    /**
     * Unlike the nullable text fields above, these two are non-null and start as empty strings.
     */
    var summaryState:String=""

    var summaryText:String=""

    // 是否当前使用
    var isUsing: Boolean? = null
}
