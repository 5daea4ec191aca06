/*
 * Holds a QR code image string and its update time, both nullable but starting empty.
 */
package com.lorretia.app.http.entity

class AppQrcodeEntity {
    var hjQrCodeImg: String? = ""
    var hjQrCodeUpdateTime: String? = ""
}
