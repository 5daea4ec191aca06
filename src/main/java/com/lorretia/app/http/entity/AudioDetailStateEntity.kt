/*
 * Mutable holder for an id, two state strings and two integer times.
 */
package com.lorretia.app.http.entity

class AudioDetailStateEntity {

    var id: Int = 0

    var state: String = ""

    var summaryState: String = ""

    var stateRemainingTime :Int= 0

    var summaryStateTime :Int= 0
}
