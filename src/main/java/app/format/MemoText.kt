/*
 * Turns a memo's category and sub-category strings into drawable and string resource ids, and
 * builds its relative posted time, url and share text. Every lookup is a when over fixed strings
 * with a default branch, so an unknown value falls back to the caution or easy_to_lost resources
 * instead of failing.
 */
package app.format

import android.content.Context
import app.res.R
import jp.co.cymefen.domain.entity.Memo
import jp.co.cymefen.util.DateTextFormatter

/**
 * "caution" and unknown categories share the green icon; only "review_and_tweet" gets the blue
 * one.
 */
fun Memo.getMemoIcon(): Int {
    return when (category) {
        "caution" -> R.drawable.ic_memo_caution_green
        "review_and_tweet" -> R.drawable.ic_memo_caution_blue
        else -> R.drawable.ic_memo_caution_green
    }
}

fun Memo.getMemoCategoryTitle(): Int {
    return category.getCategoryTitle()
}

/**
 * Declared on String so a bare category value can be given a title without a Memo. Unknown
 * categories get the proposition title.
 */
fun String.getCategoryTitle(): Int {
    return when (this) {
        "caution" -> R.string.proposition
        "review_and_tweet" -> R.string.comment
        else -> R.string.proposition
    }
}

fun Memo.getPostedAtText(context: Context): String {
    // A null postedAt is passed as 0, and a null result becomes an empty string, so this never
    // returns null.
    return DateTextFormatter.getTimeAgo(context, postedAt ?: 0) ?: ""
}

fun Memo.getMemoUrl(): String {
    return "https://hiking-app.example/memos/${this.id}"
}

fun Memo.getMemoShareText(context: Context): String {
    val mapUrl = getMemoUrl()
    val shareTitle = context.getString(R.string.share_by_app)
    // The memo text, not a title, leads the share text, followed by the memo url and the share
    // title.
    return "${this.memo} $mapUrl $shareTitle"
}

/**
 * The three sub-category lookups list the same fourteen keys with the same easy_to_lost default. A
 * new sub-category must be added to all three to keep its icon, title and description in step.
 */
fun Memo.getSubCategoryIcon(): Int {
    return when (subCategory) {
        "easy_to_lost" -> R.drawable.ic_memo_easy_to_lost
        "station" -> R.drawable.ic_memo_station
        "nature" -> R.drawable.ic_memo_nature
        "toilet" -> R.drawable.ic_memo_toilet
        "parking" -> R.drawable.ic_memo_parking
        "starting_point" -> R.drawable.ic_memo_starting_point
        "map_incorrect" -> R.drawable.ic_memo_map_incorrect
        "watch_step" -> R.drawable.ic_memo_watch_step
        "tweet" -> R.drawable.ic_memo_tweet
        "mountain_hut" -> R.drawable.ic_memo_mountain_hut
        "route_closed" -> R.drawable.ic_memo_route_closed
        "water_place" -> R.drawable.ic_memo_water_place
        "tent_field" -> R.drawable.ic_memo_tent_field
        "other_caution" -> R.drawable.ic_other_caution_perspective
        else -> R.drawable.ic_memo_easy_to_lost
    }
}

/**
 * Unknown sub-categories get the easy_to_lost title, matching the icon default.
 */
fun Memo.getSubCategoryTitle(): Int {
    return when (subCategory) {
        "easy_to_lost" -> R.string.easy_to_lost
        "station" -> R.string.station
        "nature" -> R.string.nature
        "toilet" -> R.string.toilet
        "parking" -> R.string.parking
        "starting_point" -> R.string.starting_point
        "map_incorrect" -> R.string.map_incorrect
        "watch_step" -> R.string.watch_step
        "tweet" -> R.string.tweet
        "mountain_hut" -> R.string.mountain_hut
        "route_closed" -> R.string.route_closed
        "water_place" -> R.string.water_place
        "tent_field" -> R.string.tent_field
        "other_caution" -> R.string.other_caution
        else -> R.string.easy_to_lost
    }
}

/**
 * Unknown sub-categories get the easy_to_lost description, matching the icon and title defaults.
 */
fun Memo.getSubCategoryDescription(): Int {
    return when (subCategory) {
        "easy_to_lost" -> R.string.easy_to_lost_description
        "station" -> R.string.station_description
        "nature" -> R.string.nature_description
        "toilet" -> R.string.toilet_description
        "parking" -> R.string.parking_description
        "starting_point" -> R.string.starting_point_description
        "map_incorrect" -> R.string.map_incorrect_description
        "watch_step" -> R.string.watch_step_description
        "tweet" -> R.string.tweet_description
        "mountain_hut" -> R.string.mountain_hut_description
        "route_closed" -> R.string.route_closed_description
        "water_place" -> R.string.water_place_description
        "tent_field" -> R.string.tent_field_description
        "other_caution" -> R.string.other_caution_description
        else -> R.string.easy_to_lost_description
    }
}
