/*
 * Carries a pause or resume action string, posted on EventBus, to both recording services.
 */
package com.lorretia.app.ui.audio.service

data class ServiceControlEvent(val action: String)
