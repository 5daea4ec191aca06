/*
 * One memory record with a numeric id, type, content and timestamps kept as strings.
 */
package com.lorretia.app.http.entity

data class DadaMemoryItemEntity(
    var id: Int? = null,
    var type: String? = null,
    var content: String? = null,
    var createdOn: String? = null,
    var updatedOn: String? = null,
)
