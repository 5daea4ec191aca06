/*
 * Holds one dataset record whose fields are all nullable and default to null.
 */
package com.lorretia.app.http.entity

data class DataSetEntity(
    var id: Int? = null,
    var name: String? = null,
    var cover: String? = null,
    var description: String? = null,
    var documentCount: Int? = null,
    var datasetKey: String? = null,
    var fileExists: Int? = null //1:存在 0:不存在
)
