/*
 * Generic paged response: a record list with total page and record counts.
 */
package com.lorretia.app.http.entity

open class BasePageEntity<T> {
    /**
     * 记录
     */
    var list: List<T>? = null

    /**
     * 总页数
     */
    var pageCount = 0

    /**
     * 总记录数
     */
    var total = 0
}
