/*
 * Holds one activity record and derives display and sharing values from it. Distance, duration and
 * cumulative climb and descent come from activityWholeSection when it is present and otherwise
 * from their own backing fields. isPointProvidedBefore captures isPointProvided at construction,
 * so turnOnPointProvidedStatus and restorePointProvidedStatus can move the flag and clapUuCount
 * together and later undo the change. updateCount copies fresh counts in from another instance.
 */
package jp.co.cymefen.domain.entity

import java.io.Serializable
import jp.co.cymefen.domain.entity.ble.NearbyUser
import jp.co.cymefen.domain.entity.request.ActivityFinishPost

/**
 * Getters that read images return null or an empty list until the detail images are loaded.
 */
data class Activity(

    val id: Long = 0,
    val title: String? = null,
    val description: String? = null,
    val user: User? = null,
    var validIntervalTime: Double = 0.0,
    var intervalTime: Double = 0.0,
    var activityType: ActivityType? = null,
    var calorie: Int = 0,
    var commentCount: Int = 0,
    val elevation: String? = null,
    val photoCount: Int = 0,
    var publicType: PublicType = PublicType.PRIVATE,
    val createdAt: Long = 0,
    var startAt: Long = 0,
    var finishAt: Long = 0,
    val publicAt: Long = 0,
    val image: Image? = null,
    var isPointProvided: Boolean = false,
    var clapUuCount: Int = 0,
    val likeCount: Int = 0,
    var map: Map? = null,
    val allowComment: Boolean = true,
    val isPlanned: Boolean = false,
    var helloCommunicationEnabled: Boolean = false,
    var locationNotificationEnabled: Boolean = false,
    val allowUsersList: AllowUsersList? = null,
    val averagePace: Double? = null,
    var averagePacePublished: Boolean = true,
    val standardCourseTime: Long? = null,
    private val timeZone: Float? = null,
    val bestImage: Image? = null,
    val images: ArrayList<Image>? = null, // nullであれば、詳細情報をまだ取得できていない状態
    val members: ArrayList<User>? = null,
    val movies: ArrayList<Movie>? = null,
    val tags: ArrayList<Tag>? = null,
    var plan: Any? = null,
    val hasPoints: Boolean = false,
    var nearbyUsers: ArrayList<NearbyUser>? = null,
    val haves: ArrayList<Have>? = null,
    val checkpoints: ArrayList<CourseLandmark>? = null,
    val courseConstant: Int? = null,
    val pointsByPublishingActivity: Int = 0,
    val pointsByCreatingActivity: Int = 0,
    val pointsByLocationNotificationEnabled: Int = 0, // 位置通知をONにしている場合のポイント数
    val pointsByHelloCommunicationEnabled: Int = 0, // helloコミュニケーションをONにしている場合のポイント数
    val isNoEntryPassedThrough: Boolean = false,
    val activityWholeSection: ActivityWholeSection? = null,
    val isWaitingRegularization: Boolean = false,
    val courseConstantAnnotation: String? = null,
    val tagCautions: List<TagCaution>? = null,

    /**
     * サーバーにアップロード済みかどうか
     */
    val isUploaded: Boolean = true,
    var isPointProvidedBefore: Boolean = false,

    var points: List<ActivityFinishPost.Point> = listOf(),

    ) : Serializable {

    // When activityWholeSection is non-null, the getter ignores the backing field, so an assigned
    // value stays hidden. For example, a section value of 120 and a field value of 50 read as 120.
    var cumulativeDown: Int = 0
        get() = activityWholeSection?.cumulativeDown ?: field

    var cumulativeUp: Int = 0
        get() = activityWholeSection?.cumulativeUp ?: field

    var distance: Double = 0.0
        get() = activityWholeSection?.distance ?: field

    var duration: Int = 0
        get() = activityWholeSection?.totalTime ?: field

    // copy() also runs the constructor, so this overwrites any isPointProvidedBefore passed in
    // with the copy's isPointProvided.
    init {
        // ポイント付与状態を記憶して前の状態に戻せるようにしておく
        isPointProvidedBefore = isPointProvided
    }

    companion object {
        /**
         * # makeUnUploadedActivity
         * マップ名と開始・終了時刻だけを持つ、未アップロードのアクティビティを作る
         */
        fun makeUnUploadedActivity(
            mapName: String,
            startAt: Long,
            finishAt: Long,
        ): Activity {
            val map = Map(
                name = mapName
            )
            // Everything else keeps its default, such as id 0 and publicType PRIVATE.
            return Activity(
                startAt = startAt,
                finishAt = finishAt,
                map = map,
                isUploaded = false,
            )
        }
    }

    fun hasDetail(): Boolean {
        return images != null
    }

    val canCreatePlan: Boolean
        get() = map != null

    // Gives the index in images of the first entry whose id matches the cover image's id. For
    // example, a cover id of 7 with image ids [3, 7] gives 1. Gives null if either is missing or
    // nothing matches.
    val bestImagePosition: Int?
        get() {
            image?.let { image ->
                images?.forEachIndexed { index, other ->
                    if (image.id == other.id) {
                        return index
                    }
                }
            }
            return null
        }

    val canDownloadMap: Boolean
        get() = map != null && hasPoints

    // Both time bounds are inclusive. An image is kept only if it has coordinates, its location is
    // not hidden and it is not private.
    val filteredImages: List<Image>
        get() = images?.let {
            it.filter { image ->
                startAt <= image.takenAt &&
                        image.takenAt <= finishAt &&
                        image.coord != null &&
                        !image.hideLocation &&
                        !image.isPrivate
            }
        } ?: listOf()

    val isPrivate: Boolean
        get() = publicType.isPrivate

    val isPublic: Boolean
        get() = publicType.isPublic

    val mapNameAndPrefectures: String
        get() = map?.mapNameAndPrefectures ?: ""

    // Builds a new list on each call, keeping only checkpoints that have a landmark. It is empty
    // when checkpoints is null.
    val nonNullCheckpoints: ArrayList<CourseLandmark>
        get() {
            val ret = ArrayList<CourseLandmark>()
            checkpoints?.forEach { if (it.landmark != null) ret.add(it) }
            return ret
        }

    // Gives null when checkpoints is null. Otherwise it skips null landmarks and null ids and
    // keeps only no-entry landmarks.
    val prohibitedAreaLandmarkIds: List<Long>?
        get() = checkpoints?.mapNotNull { it.landmark }?.filter { it.isNoEntry }?.mapNotNull { it.id }

    val publicImages: List<Image>?
        get() = images?.filter { !it.isPrivate }

    // The link embeds id, which is 0 for an activity built by makeUnUploadedActivity.
    val shareUrl: String
        get() = String.format("%s/activities/%d", "https://mountain-app.example", id)

    // 未設定ならマップのタイムゾーンを使う
    fun getTimeZone(): Float? = timeZone ?: map?.timeZone

    // Dropping images makes hasDetail false on the returned copy.
    fun reduceSizeForAvoidingTransactionTooLargeException(): Activity {
        return this.copy(images = null)
    }

    /**
     * # restorePointProvidedStatus
     * 記憶しておいたポイント付与状態が未付与なら、その状態に戻す
     */
    fun restorePointProvidedStatus() {
        // A change is made only when the flag was off at construction. If it was already on then,
        // nothing changes.
        if (!isPointProvidedBefore) {
            isPointProvided = false
            clapUuCount--
        }
    }

    /**
     * # turnOnPointProvidedStatus
     * ポイントを付与した状態にする
     */
    fun turnOnPointProvidedStatus() {
        // The guard stops repeated calls from raising clapUuCount more than once.
        if (!isPointProvided) {
            isPointProvided = true
            clapUuCount++
        }
    }

    // Only these three fields are overwritten. isPointProvidedBefore keeps the value captured at
    // construction.
    fun updateCount(updatedActivity: Activity) {
        this.isPointProvided = updatedActivity.isPointProvided
        this.clapUuCount = updatedActivity.clapUuCount
        this.commentCount = updatedActivity.commentCount
    }
}
