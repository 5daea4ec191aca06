/*
 * States of a share-link query, with a lenient name parser.
 */
package com.lorretia.app.ui.importv3

enum class ShareLinkQryStateEnum {
    pending,
    processing,
    success,
    failure;

    companion object {

        /**
         * Null, blank or unmatched input gives null; "SUCCESS" and "Success" both give success.
         */
        fun from(value: String?): ShareLinkQryStateEnum? {
            if (value.isNullOrBlank()) {
                return null
            }
            return entries.firstOrNull { it.name.equals(value, ignoreCase = true) }
        }
    }
}
