package com.lorretia.app.http.entity

/**
 * 语言实体类。
 *
 * @param label 显示名称。
 * @param language 语言代码。
 * @param modelType 模型类型。
 */
data class AudioZxLanguageEntity(
    var label: String,
    var language: String,
    var modelType: String
)
