package com.lorretia.app.http

import com.lorretia.app.http.entity.TodoCounsLaterEntity
import com.lorretia.app.http.entity.TodoEntity
import com.lorretia.app.http.entity.TodoPageEntity
import retrofit2.http.Body
import retrofit2.http.POST

interface TodoApi {

    /**
     * 待办删除
     */
    @POST("hj/todo/del")
    suspend fun delete(@Body params: Map<String, @JvmSuppressWildcards Any>): BaseResult<Any>

    /**
     * 完成或取消待办
     */
    @POST("hj/todo/finishOrNo")
    suspend fun finishOrNo(@Body params: Map<String, @JvmSuppressWildcards Any>): BaseResult<TodoEntity>

    /**
     * 同步待办事项
     */
    @POST("hj/todo/sync")
    suspend fun syncTodo(@Body params: Map<String, @JvmSuppressWildcards Any>): BaseResult<Any>

    /**
     * 咨询后安排的待办列表
     */
    @POST("hj/todo/counsLaterlist")
    suspend fun counsLaterList(@Body params: Map<String, @JvmSuppressWildcards Any> = mapOf()): BaseResult<TodoCounsLaterEntity>

    /**
     * 获取完成的todo page分页
     */
    @POST("hj/todo/finishPageList")
    suspend fun finishPageList(@Body params: Map<String, @JvmSuppressWildcards Any>): BaseResult<TodoPageEntity>

    /**
     * 待办操作
     */
    @POST("hj/todo/opt")
    suspend fun todoOpt(@Body params: Map<String, @JvmSuppressWildcards Any>): BaseResult<String>
}
