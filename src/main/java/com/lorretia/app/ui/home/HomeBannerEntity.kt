/*
 * Pairs a banner's click type with the URL of its image.
 */
package com.lorretia.app.ui.home

data class HomeBannerEntity(
    var clickType: HomeBannerClickTpe,
    var imageUrl: String
)
