/*
 * Holds the Alipay agreement id and the URL used for signing it.
 */
package com.lorretia.app.http.entity

data class AlipaySignEntity (
    /**
     * 签约id
     */
    var externalAgreementNo: String = "",
    /**
     * 签约url
     */
    var signUrl: String = ""
)
