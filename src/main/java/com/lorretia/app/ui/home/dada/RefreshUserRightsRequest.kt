package com.lorretia.app.ui.home.dada

import com.lorretia.app.ui.vip.UserRemainingRightsRefresher

/**
 * Unlike the other requests, this returns Unit rather than a BaseResult.
 */
private class RefreshUserRightsRequest {
    // The fetched rights are cached by the refresher; the result itself is not used here.
    suspend operator fun invoke() {
        UserRemainingRightsRefresher.fetchAndCache()
    }
}
