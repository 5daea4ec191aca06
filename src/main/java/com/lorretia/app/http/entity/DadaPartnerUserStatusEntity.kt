/*
 * Nullable numeric status code paired with its text description.
 */
package com.lorretia.app.http.entity

data class DadaPartnerUserStatusEntity(
    var statusCode: Int? = null,
    var statusDesc: String? = null,
)
