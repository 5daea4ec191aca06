package com.lorretia.app.http

import com.lorretia.app.http.entity.TodoCounsLaterEntity
import com.lorretia.app.http.entity.TodoEntity
import com.lorretia.app.http.entity.TodoPageEntity
import qg.a_2
import qg.o_2

interface TodoApi {

    /**
     * 待办删除
     */
    @o_2("hj/todo/del")
    suspend fun delete(@a_2 params: Map<String, @JvmSuppressWildcards Any>): BaseResult<Any>

    /**
     * 完成或取消待办
     */
    @o_2("hj/todo/finishOrNo")
    suspend fun finishOrNo(@a_2 params: Map<String, @JvmSuppressWildcards Any>): BaseResult<TodoEntity>

    /**
     * 同步待办事项
     */
    @o_2("hj/todo/sync")
    suspend fun syncTodo(@a_2 params: Map<String, @JvmSuppressWildcards Any>): BaseResult<Any>

    /**
     * 咨询后安排的待办列表
     */
    @o_2("hj/todo/counsLaterlist")
    suspend fun counsLaterList(@a_2 params: Map<String, @JvmSuppressWildcards Any> = mapOf()): BaseResult<TodoCounsLaterEntity>

    /**
     * 获取完成的todo page分页
     */
    @o_2("hj/todo/finishPageList")
    suspend fun finishPageList(@a_2 params: Map<String, @JvmSuppressWildcards Any>): BaseResult<TodoPageEntity>

    /**
     * 待办操作
     */
    @o_2("hj/todo/opt")
    suspend fun todoOpt(@a_2 params: Map<String, @JvmSuppressWildcards Any>): BaseResult<String>
}
