/*
 * Holds the data for the partner memory screen: a memory switch entity, a portrait, memory items,
 * and character and occupation option lists.
 */
package com.lorretia.app.ui.dadaSpace

import com.lorretia.app.http.entity.DadaMemoryItemEntity
import com.lorretia.app.http.entity.DadaOptionEntity
import com.lorretia.app.http.entity.DadaPartnersMemoryEntity
import com.lorretia.app.http.entity.DadaPortraitEntity

/**
 * Every field defaults to null or an empty list, so DadaMemoryState() is a usable empty starting
 * state.
 */
data class DadaMemoryState(
    val memorySwitch: DadaPartnersMemoryEntity? = null,
    val portrait: DadaPortraitEntity? = null,
    val memoryList: List<DadaMemoryItemEntity> = emptyList(),
    val characterOptions: List<DadaOptionEntity> = emptyList(),
    val occupationOptions: List<DadaOptionEntity> = emptyList(),
)
