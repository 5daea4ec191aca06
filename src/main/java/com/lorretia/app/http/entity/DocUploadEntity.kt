/*
 * Holds a document's nullable file URL and an id that defaults to 0.
 */
package com.lorretia.app.http.entity

class DocUploadEntity {
    var fileUrl : String? = null
    var id : Int = 0
}
