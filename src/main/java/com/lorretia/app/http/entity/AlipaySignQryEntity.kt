/*
 * Holds an Alipay signing query result: agreement id, payment status and signing status, each
 * defaulting to empty.
 */
package com.lorretia.app.http.entity

data class AlipaySignQryEntity (
    /**
     * 签约id
     */
    var externalAgreementNo: String = "",

    var payStatus: String = "",
    /**
     * 签约状态
     */
    var signStatus: String = ""
)
