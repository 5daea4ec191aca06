/*
 * Names a referenced document by name and id, both nullable.
 */
package com.lorretia.app.http.entity

data class ChatKnowledgeRef(
    val docName: String? = null,
    val docId: Int? = null,
)
