/*
 * Converts GraphQL query results and fragments into domain entities: activity lists, a landmark
 * with its nearby memos, user-taken images, and the nested authors, maps and prefectures. The
 * public entry points walk nullable lists with mapNotNull. Null elements are dropped, and a null
 * list becomes an empty list. Nested objects go to private converters such as toUser and toMap.
 * startedAt, finishedAt, takenAt and postedAt all pass through the private toEpochSecond, so every
 * epoch second produced here follows one offset rule.
 */
package app.format

import java.time.LocalDateTime
import java.time.ZoneOffset
import jp.co.cymefen.apollo.GetLandmarkDetailQuery
import jp.co.cymefen.apollo.fragment.Author
import jp.co.cymefen.apollo.fragment.PassingActivities
import jp.co.cymefen.apollo.fragment.SurroundingFieldMemos
import jp.co.cymefen.apollo.type.UserMarkIcon
import jp.co.cymefen.apollo.type.VisibilityState
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.Image
import jp.co.cymefen.domain.entity.Landmark
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.domain.entity.Memo
import jp.co.cymefen.domain.entity.Prefecture
import jp.co.cymefen.domain.entity.PublicType
import jp.co.cymefen.domain.entity.User

fun PassingActivities.toActivities(): List<Activity> {
    return passingActivities.activities?.mapNotNull { activityData ->
        activityData?.let {
            // Cover image and map are optional and stay null when absent. Visibility falls back to
            // PRIVATE in toPublicType when no enum constant matches.
            Activity(
                id = it.databaseId,
                title = it.title,
                startAt = it.startedAt.toEpochSecond(),
                finishAt = it.finishedAt.toEpochSecond(),
                photoCount = it.imageCount,
                image = it.coverImage?.toCoverImage(),
                user = it.author.author.toUser(),
                map = it.map?.toMap(),
                publicType = it.visibility.toPublicType(),
                isNoEntryPassedThrough = it.isRestrictedAreaPassedThrough,
            )
        }
    } ?: emptyList()
}

// Server timestamps are local times in UTC+9.
private fun LocalDateTime.toEpochSecond(): Long =
    this.toEpochSecond(ZoneOffset.ofHours(9))

/**
 * Only url and caption are passed, so every other Image field keeps its constructor default.
 */
private fun PassingActivities.CoverImage.toCoverImage(): Image {
    return Image(
        url = imageUrl,
        caption = caption
    )
}

fun GetLandmarkDetailQuery.Landmark.toUserTakenImages(): List<Image> {
    return userTakenImages.userTakenImages.images?.mapNotNull { imageData ->
        imageData?.let {
            // A missing takenAt becomes 0, not null, so a missing time looks the same as the epoch
            // start to callers.
            Image(
                id = it.databaseId,
                baseUrl = it.baseUrl,
                takenAt = it.takenAt?.toEpochSecond() ?: 0,
                activityId = it.activity.databaseId,
                caption = it.caption,
                url = it.imageUrl
            )
        }
    } ?: emptyList()
}

/**
 * coord is built longitude first, then latitude. A missing altitude becomes 0.0f, and the
 * surrounding memos are converted right away through toFieldMemos.
 */
fun GetLandmarkDetailQuery.Landmark.toLandmark(): Landmark {
    return Landmark(
        id = this.databaseId,
        landmarkTypeId = this.type.databaseId,
        coord = listOf(
            this.coord.longitude,
            this.coord.latitude
        ),
        altitude = this.altitude?.toFloat() ?: 0.0f,
        name = this.name,
        isNoEntry = this.isRestrictedArea,
        description = this.description,
        memos = surroundingFieldMemos.toFieldMemos(),
    )
}

/**
 * Prefectures are mapped one to one in server order, and only their names are kept.
 */
private fun PassingActivities.Map.toMap(): Map {
    return Map(
        name = this.name,
        prefectures = this.prefectures.map {
            it.toPrefecture()
        }
    )
}

/**
 * Each memo carries at most one image, wrapped in a one-element list built from its url alone; no
 * image gives an empty list. The main category goes to category and the sub-category to
 * subCategory, which the MemoText lookups switch on.
 */
private fun SurroundingFieldMemos.toFieldMemos(): List<Memo> {
    return surroundingFieldMemos.fieldMemos?.mapNotNull { fieldMemoData ->
        fieldMemoData?.let {
            Memo(
                id = it.databaseId,
                postedAt = it.postedAt.toEpochSecond(),
                memo = it.description,
                subCategory = it.category.subCategory,
                category = it.category.mainCategory,
                user = it.author.author.toUser(),
                images = it.image?.let { image ->
                    listOf(
                        Image(url = image.imageUrl)
                    )
                } ?: emptyList()
            )
        }
    } ?: emptyList()
}

private fun PassingActivities.Prefecture.toPrefecture(): Prefecture {
    return Prefecture(name = this.name)
}

/**
 * Matches enum constant names against the GraphQL raw value, so any raw value without a same-named
 * PublicType constant becomes PRIVATE.
 */
private fun VisibilityState.toPublicType(): PublicType {
    return PublicType.entries.firstOrNull { it.name == this.rawValue } ?: PublicType.PRIVATE
}

/**
 * Only PREMIUM and STUDENT yield a name. Every other icon gives null, which leaves the user's
 * supporterType null.
 */
private fun UserMarkIcon.toMarkIconName(): String? {
    return when (this) {
        UserMarkIcon.PREMIUM -> "standard"
        UserMarkIcon.STUDENT -> "student"
        else -> null
    }
}

/**
 * A missing icon still yields a profile Image whose url is empty, never a null image.
 */
private fun Author.toUser(): User {
    return User(
        id = this.databaseId,
        name = this.nickname,
        image = Image(
            url = this.icon?.imageUrl.orEmpty()
        ),
        supporterType = this.markIcon?.toMarkIconName()
    )
}
