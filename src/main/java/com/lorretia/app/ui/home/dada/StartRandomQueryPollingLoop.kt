/*
 * Fetches a random question once after an optional initial delay, then again every 5 seconds until
 * the scope stops being active. A delay of zero or less fetches at once.
 */
package com.lorretia.app.ui.home.dada

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal suspend fun DDMainViewModel.startRandomQueryPollingLoop(initialDelayMs: Long, scope: CoroutineScope) {
        if (initialDelayMs > 0L) {
          delay(initialDelayMs)
        }
        fetchRandomQuestionOnce()
        while (scope.isActive) {
          delay(5000L)
          fetchRandomQuestionOnce()
        }
      }
