/*
 * Named report kinds, each paired with a fixed string in raw. Callers can pass a checked constant
 * and send its string form.
 */
package com.lorretia.app.utils

enum class LogReportMode (val raw: String) {
    FILE_RESUME_FAIL("fileResumeFail"),
    RECORD_FAIL("recordFail"),
    FILESIZE_FAIL("filesizeFail"),
    RESP_EMPTY("respEmpty"),
    FEEDBACK("feedback"),
    HOMEPAGE("homepage"),
    RECORD_DENY("recordDeny"),
    CLICK_RESUME_FAIL("clickResumeFail"),
    CONTACT_US("contactus"),
    RESTORE_PAY("restorePay"),
    CANCEL_ACCOUNT("cancelAccount"),
    RECORDING_ID0("recordingId0")

}
