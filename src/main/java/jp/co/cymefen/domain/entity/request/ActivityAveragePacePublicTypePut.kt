/*
 * Copies an activity's id and pace-visibility flag at construction, then nests them as the only
 * two fields of the request body.
 */
package jp.co.cymefen.domain.entity.request

class ActivityAveragePacePublicTypePut(val activity: jp.co.cymefen.domain.entity.Activity) {
    val id: Long = activity.id
    private val averagePacePublished: Boolean = activity.averagePacePublished

    fun createRequestBody(): Body = Body(Activity(id, averagePacePublished))

    class Activity(val id: Long, val averagePacePublished: Boolean)

    class Body(val activity: Activity)
}
