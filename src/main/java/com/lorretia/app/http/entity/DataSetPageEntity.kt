/*
 * Names a concrete, non-generic page type whose items are DataSetEntity records.
 */
package com.lorretia.app.http.entity

class DataSetPageEntity : BasePageEntity<DataSetEntity>()
