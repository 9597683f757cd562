/*
 * Memo models one posted or draft memo: its category, text, coordinates, review state and several
 * image lists. Which image list applies depends on where the memo came from: server data, a device
 * draft row (DbLocalMemo) or a cached DbMemo row with local images. Companion factories build a
 * Memo from those rows, and toDbLocalMemo and toDbMemo write it back. isBasedOnDbLocalMemo, which
 * only fromDbLocalMemo sets, decides whether image lookup and removal use images or the gallery
 * and activity lists. coord is stored as [longitude, latitude].
 */
package jp.co.cymefen.domain.entity

import android.content.Context
import android.net.Uri
import app.db2.DbLocalMemo
import app.db2.DbMemo
import app.db2.DbMemoLocalImage
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.Serializable

data class Memo(
    var id: Long = 0L,
    val active: Boolean = true,
    var user: User? = null,
    var images: List<Image> = emptyList(),
    var coord: List<Double>? = null,
    val category: String = "",
    var subCategory: String = "",
    var likeCount: Int = 0,
    var dislikeCount: Int = 0,
    var memo: String = "",
    var currentUserReview: MemoReview? = null,
    var postedAt: Long? = 0L,
    val updatedAt: Long = 0L,

    var imagePosition: Int = 0,

    val localId: Long? = null,

    // 投稿していない写真のURIリスト
    var unUploadedGalleryImages: List<GalleryImage> = emptyList(),

    // 投稿した活動記録にアップロードされた写真のリスト
    var uploadedActivityImages: List<Image> = emptyList(),

    // DBに保存されているMemoの写真のリスト
    var savedDbImages: List<DbMemoLocalImage> = emptyList(),

    // DbLocalMemoから生成されたかどうか
    var isBasedOnDbLocalMemo: Boolean = false,

    // Memoを後から投稿するかどうか
    var isLaterPost: Boolean = false,
) : Serializable {

    /**
     * Needs at least one piece of content and a non-empty subCategory, but savedDbImages is not
     * counted. For example, empty text with one gallery image and subCategory "toilet" gives true,
     * while the same memo with subCategory "" gives false.
     */
    val canPost: Boolean
        get() = (memo.isNotEmpty() || images.isNotEmpty() || unUploadedGalleryImages.isNotEmpty() || uploadedActivityImages.isNotEmpty()) && subCategory.isNotEmpty()

    /**
     * A null, zero or negative localId all count as not stored locally.
     */
    val hasLocalId: Boolean
        get() = localId?.let { it > 0L } ?: false

    /**
     * Returns the size of the first non-empty list in a fixed priority order, and never a sum.
     * With 1 entry in images and 3 gallery images, the result is 1.
     */
    fun anyImagesSize(): Int {
        return when {
            images.isNotEmpty() -> images.size
            unUploadedGalleryImages.isNotEmpty() -> unUploadedGalleryImages.size
            savedDbImages.isNotEmpty() -> savedDbImages.size
            uploadedActivityImages.isNotEmpty() -> uploadedActivityImages.size
            else -> 0
        }
    }

    /**
     * Uses the same priority as anyImagesSize but never reads uploadedActivityImages. A memo whose
     * only images are there yields an empty list.
     */
    fun getAvailableImagesToShow(): List<Image> {
        return when {
            images.isNotEmpty() -> images
            unUploadedGalleryImages.isNotEmpty() -> unUploadedGalleryImages.map { it.toImage() }
            savedDbImages.isNotEmpty() -> savedDbImages.map {
                // A saved DB image uses its local path as both the full and the thumbnail URL, and
                // a null path becomes "".
                Image(
                    url = it.localImageUrl ?: "",
                    thumbUrl = it.localImageUrl ?: "",
                )
            }
            else -> emptyList()
        }
    }

    fun getLatitude(): Double? {
        // Index 1 is latitude because coord is [longitude, latitude]. A non-null list with fewer
        // than two elements throws.
        return coord?.get(1)
    }

    fun getLiked(): Boolean? {
        return currentUserReview?.liked
    }

    fun getLongitude(): Double? {
        return coord?.get(0)
    }

    /**
     * Server-sourced memos show images. Local drafts show uploadedActivityImages, or converted
     * gallery images when that list is empty.
     */
    fun getImagesDependsOnDataSource(): List<Image> {
        if (!isBasedOnDbLocalMemo) {
            return images
        } else if (uploadedActivityImages.isEmpty()) {
            return unUploadedGalleryImages.map { it.toImage() }
        } else {
            return uploadedActivityImages
        }
    }

    fun isDislike(): Boolean {
        // A review whose liked is null makes both isDislike and isLike return false.
        return currentUserReview?.let { it.liked == false } ?: false
    }

    fun isLike(): Boolean {
        return currentUserReview?.let { it.liked == true } ?: false
    }

    /**
     * A memo is new only when it has neither a remote id nor a positive localId.
     */
    fun isNew(): Boolean {
        return id == 0L && !hasLocalId
    }

    fun isTweet(): Boolean {
        return subCategory == SUB_CATEGORY_TWEET
    }

    fun isUploaded(): Boolean {
        return id != 0L
    }

    /**
     * Picks the list with the same branches as getImagesDependsOnDataSource, so an image shown
     * there is removed from its own source list.
     */
    fun removeImage(image: Image) {
        if (!isBasedOnDbLocalMemo) {
            // List minus an element drops only the first entry equal to image.
            images = images - image
        } else if (uploadedActivityImages.isNotEmpty()) {
            uploadedActivityImages = uploadedActivityImages - image
        } else {
            // Gallery entries are shown as converted Image copies, so they are matched by
            // checkHash, not by equality.
            unUploadedGalleryImages = unUploadedGalleryImages.filter { it.checkHash != image.checkHash }
        }
    }

    /**
     * Keeps a gallery image only if a content query on its URI returns a cursor with at least one
     * row. A null cursor drops the entry.
     */
    fun removeNotExistImageFromUnUploadedGalleryImages(context: Context) {
        unUploadedGalleryImages = unUploadedGalleryImages.filter {
            val cursor =
                context.contentResolver.query(Uri.parse(it.uriString), null, null, null, null)
            val fileExists = cursor?.moveToFirst() ?: false
            // Closes the cursor before the filter predicate returns, so no cursor stays open.
            cursor?.close()
            fileExists
        }
    }

    // 新規Memoを端末内のDbLocalMemoに保存する場合の変換処理
    fun toDbLocalMemo(dbActivityId: Long): DbLocalMemo {
        // Passes null as id unless localId is positive. The remote id is 0 for a memo that was
        // never uploaded, and missing coordinates are written as 0.0.
        return DbLocalMemo(
            id = if (hasLocalId) localId else null,
            category = category,
            subCategory = subCategory,
            memo = memo,
            longitude = coord?.getOrNull(0) ?: 0.0,
            latitude = coord?.getOrNull(1) ?: 0.0,
            postedAt = postedAt,
            imageJson = Gson().toJson(unUploadedGalleryImages),
            remoteId = id,
            dbActivityId = dbActivityId
        )
    }

    fun toDbMemo(dbMemo: DbMemo): DbMemo {
        // Updates the given row in place and returns that same instance. memoId, dbMemoMarkerId,
        // mapId and supporterType are left as they were.
        return dbMemo.apply {
            remoteId = this@Memo.id
            userId = user?.id ?: 0L
            userImageUrl = user?.image?.thumbSquareUrl ?: ""
            userName = user?.name ?: ""
            category = this@Memo.category
            subCategory = this@Memo.subCategory
            likeCount = this@Memo.likeCount
            dislikeCount = this@Memo.dislikeCount
            liked = currentUserReview?.liked
            memo = this@Memo.memo
            postedAt = this@Memo.postedAt
            updatedAt = this@Memo.updatedAt
        }
    }

    fun toDbMemo(
        dbMemoMarkerId: Long,
        mapId: Long,
    ): DbMemo {
        // Builds a fresh row with memoId null. Unlike the in-place overload, it also copies the
        // user's supporterType.
        return DbMemo(
            memoId = null,
            dbMemoMarkerId = dbMemoMarkerId,
            mapId = mapId,
            remoteId = id,
            userId = user?.id ?: 0L,
            userImageUrl = user?.image?.thumbSquareUrl ?: "",
            userName = user?.name ?: "",
            supporterType = user?.supporterType,
            category = category,
            subCategory = subCategory,
            likeCount = likeCount,
            dislikeCount = dislikeCount,
            liked = currentUserReview?.liked,
            memo = memo,
            postedAt = postedAt,
            updatedAt = updatedAt
        )
    }

    companion object {
        fun empty(category: String): Memo {
            return Memo(category = category)
        }

        fun fromDbLocalMemo(dbLocalMemo: DbLocalMemo): Memo {
            // Missing coordinates become 0.0 and are rebuilt in [longitude, latitude] order, which
            // is the order getLongitude and getLatitude read.
            val longitude = dbLocalMemo.longitude ?: 0.0
            val latitude = dbLocalMemo.latitude ?: 0.0
            val memo = Memo(
                id = dbLocalMemo.remoteId ?: 0L,
                category = dbLocalMemo.category ?: "",
                subCategory = dbLocalMemo.subCategory ?: "",
                coord = listOf(longitude, latitude),
                postedAt = dbLocalMemo.postedAt,
                memo = dbLocalMemo.memo ?: "",
                localId = dbLocalMemo.id,
                isBasedOnDbLocalMemo = true,
            )
            // A null or empty JSON string leaves unUploadedGalleryImages empty. Otherwise Gson
            // parses it as a GalleryImage list.
            if (!dbLocalMemo.imageJson.isNullOrEmpty()) {
                memo.unUploadedGalleryImages =
                    Gson().fromJson(dbLocalMemo.imageJson, object : TypeToken<ArrayList<GalleryImage>?>() {}.type)
            }
            return memo
        }

        fun fromDbMemo(
            dbMemo: DbMemo,
            dbMemoLocalImages: List<DbMemoLocalImage>,
        ): Memo {
            // Rebuilds the author from the row's flattened user columns. The author gets an image
            // only when the stored URL is non-empty.
            val user = User(
                id = dbMemo.userId ?: 0L,
                supporterType = dbMemo.supporterType
            ).apply {
                name = dbMemo.userName ?: ""
                if (!dbMemo.userImageUrl.isNullOrEmpty()) {
                    image = Image(thumbSquareUrl = dbMemo.userImageUrl)
                }
            }
            val memo = Memo(
                id = dbMemo.remoteId,
                user = user,
                category = dbMemo.category ?: "",
                subCategory = dbMemo.subCategory ?: "",
                memo = dbMemo.memo ?: "",
                likeCount = dbMemo.likeCount ?: 0,
                dislikeCount = dbMemo.dislikeCount ?: 0,
                postedAt = dbMemo.postedAt,
                updatedAt = dbMemo.updatedAt ?: 0L,
                localId = dbMemo.memoId
            ).apply {
                // A review is created only when the row recorded a like or dislike, so a null
                // liked leaves currentUserReview null.
                if (dbMemo.liked != null) {
                    currentUserReview = MemoReview(dbMemo.liked)
                }
                if (dbMemoLocalImages.isNotEmpty()) {
                    savedDbImages = dbMemoLocalImages
                }
            }
            return memo
        }

        const val CATEGORY_CAUTION = "caution"
        const val CATEGORY_REVIEW_AND_TWEET = "review_and_tweet"

        const val MAX_IMAGE_COUNT = 1

        const val SUB_CATEGORY_EASY_TO_LOST = "easy_to_lost"
        const val SUB_CATEGORY_MAP_INCORRECT = "map_incorrect"
        const val SUB_CATEGORY_NATURE = "nature"
        const val SUB_CATEGORY_ROUTE_CLOSED = "route_closed"
        const val SUB_CATEGORY_WATCH_STEP = "watch_step"
        const val SUB_CATEGORY_OTHER_CAUTION = "other_caution"

        const val SUB_CATEGORY_MOUNTAIN_HUT = "mountain_hut"
        const val SUB_CATEGORY_PARKING = "parking"
        const val SUB_CATEGORY_STARTING_POINT = "starting_point"
        const val SUB_CATEGORY_STATION = "station"
        const val SUB_CATEGORY_TENT_FIELD = "tent_field"
        const val SUB_CATEGORY_TOILET = "toilet"
        const val SUB_CATEGORY_WATER_PLACE = "water_place"
        /**
         * isTweet compares subCategory against this value.
         */
        const val SUB_CATEGORY_TWEET = "tweet"
    }
}
