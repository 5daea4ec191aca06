/*
 * A page of share entries that reuses the generic page wrapper with MyShareItemEntity items.
 */
package com.lorretia.app.http.entity

class MySharePageEntity : BasePageEntity<MyShareItemEntity>()
