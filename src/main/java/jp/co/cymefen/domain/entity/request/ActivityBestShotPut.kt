/*
 * Copies an activity's id and best image into mutable fields, so they can be changed before
 * createRequestBody nests the current values.
 */
package jp.co.cymefen.domain.entity.request

import java.io.Serializable

import jp.co.cymefen.domain.entity.Image

class ActivityBestShotPut(val activity: jp.co.cymefen.domain.entity.Activity) : Serializable {
    var id: Long = activity.id
    var bestImage: Image? = activity.bestImage

    fun createRequestBody(): Body = Body(Activity(id, bestImage))

    class Activity(val id: Long, var bestImage: Image?)

    class Body(val activity: Activity)
}
