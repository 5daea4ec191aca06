/*
 * Names a concrete, non-generic page type whose items are EasyNoteEntity records.
 */
package com.lorretia.app.http.entity

class EasyNotePageEntity : BasePageEntity<EasyNoteEntity>()
