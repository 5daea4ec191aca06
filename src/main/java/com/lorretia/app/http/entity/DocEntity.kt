package com.lorretia.app.http.entity

/**
 * id, originalCreatedOn and fileName can never hold null; the remaining fields may.
 */
class DocEntity {
    var id : Int = 0
    var originalCreatedOn : String = ""
    var fileName : String = ""
    //纪要总结状态 unprocessed:未处理状态 ; processing:处理中状态 ; completed:处理完成状态 ; failed:处理失败状态
    var summaryState : String? = null
    var fileType: String? = null
    var fileUrl: String? = null
    //文件来源 0:app端上传 1:pc端上传
    var fileSource: String? = null
}
