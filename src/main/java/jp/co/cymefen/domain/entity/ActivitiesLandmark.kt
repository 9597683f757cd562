/*
 * Records one landmark visit: the landmark with its entry and exit timestamps.
 */
package jp.co.cymefen.domain.entity

import java.io.Serializable

class ActivitiesLandmark : Serializable {
    var enteredAt: Long = 0
    var landmark: Landmark? = null
    var leftAt: Long = 0
}
