/*
 * Paged list of check-in history records, using BasePageEntity with CheckInHistoryEntity as the
 * item type.
 */
package com.lorretia.app.http.entity

class CheckInPageEntity : BasePageEntity<CheckInHistoryEntity>()
