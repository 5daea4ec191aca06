/*
 * Calls kApiService.randomQuestionList with count fixed at 1 and returns the BaseResult without
 * inspecting it.
 */
package com.lorretia.app.ui.home.dada

import com.lorretia.app.http.BaseResult
import com.lorretia.app.http.entity.RandomQuestionItem
import com.lorretia.app.http.kApiService

private class FetchRandomQuestionRequest {
    suspend operator fun invoke(): BaseResult<List<RandomQuestionItem>> =
        kApiService.randomQuestionList(mapOf("count" to 1))
}
