package com.lorretia.app.ui.home.dada

import com.lorretia.app.http.BaseResult
import com.lorretia.app.http.entity.TodoEntity
import com.lorretia.app.http.kTodoApi

/**
 * Params are forwarded as given; this class adds no keys of its own.
 */
private class MarkTodoFinishRequest(private val params: HashMap<String, Any>) {
    suspend operator fun invoke(): BaseResult<TodoEntity> = kTodoApi.finishOrNo(params)
}
