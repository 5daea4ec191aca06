@file:JvmName("KnowledgeBaseViewModelKt")

package com.lorretia.app.ui.home.knowledge

import com.lorretia.app.http.entity.DataSetEntity

/**
 * 接口实体转为列表展示项：id / name / cover / datasetKey / description。
 */
fun DataSetEntity.toUiItem(): DatasetItem =
    DatasetItem(
        id = (id ?: 0).toLong(),
        name = name.orEmpty(),
        coverUrl = cover,
        datasetKey = datasetKey,
        description = description
    )
