/*
 * Request body that nests a single averagePacePublished flag under an activity object. create()
 * builds it from that flag alone.
 */
package jp.co.cymefen.domain.entity.request

class AveragePacePublicTypeAllPut(
    val activity: Activity
) {

    companion object {
        fun create(averagePacePublished: Boolean): AveragePacePublicTypeAllPut {
            return AveragePacePublicTypeAllPut(
                Activity(
                    averagePacePublished
                )
            )
        }
    }

    class Activity(
        val averagePacePublished: Boolean
    )
}
