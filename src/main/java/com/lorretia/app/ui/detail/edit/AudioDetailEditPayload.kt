/*
 * A single-slot hand-off of one entity from stash to a later consume; a second stash before
 * consuming replaces the first.
 */
package com.lorretia.app.ui.detail.edit

import com.lorretia.app.http.entity.AudioDetailEntity

object AudioDetailEditPayload {
    private var pendingEntity: AudioDetailEntity? = null

    fun stash(entity: AudioDetailEntity) {
        pendingEntity = entity
    }

    /** 取走缓存（一次性），仅当 id 匹配时才返回 */
    fun consume(recordingId: Int): AudioDetailEntity? {
        // The slot is cleared even when the id does not match: stash with id 5 then consume(7)
        // returns null, and the entity is gone.
        val entity = pendingEntity
        pendingEntity = null
        return if (entity != null && entity.id == recordingId) entity else null
    }
}
