/*
 * Binds domain values and formatted strings to TextViews, switching the view between VISIBLE and
 * GONE so that a missing value also frees its space in the layout. Two helpers build spannable
 * text with a clickable part and then install a movement method so taps reach the span.
 * ellipsizeWithReadMore reads layout and width, so it only acts after the TextView has been laid
 * out and returns with the text unchanged before that.
 */
package app.view

import app.res.ResourceIds
import android.graphics.Typeface
import android.location.Location
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.GearItem
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.util.ClickableLinkHelper
import jp.co.cymefen.util.CoordinateDistanceUtils
import jp.co.cymefen.util.LinkTouchMovementMethod

/**
 * Visibility follows whether activity.map is set, and the text is the map's combined
 * name-and-prefectures string.
 */
fun TextView.bindMapName(activity: Activity) {
    if (activity.map != null) {
        visibility = View.VISIBLE
        text = activity.map?.mapNameAndPrefectures
    } else {
        visibility = View.GONE
    }
}

fun TextView.bindTitle(activity: Activity?) {
    val title = activity?.title
    // A null activity, a null title and an empty title all hide the view.
    if (title.isNullOrEmpty()) {
        visibility = View.GONE
    } else {
        visibility = View.VISIBLE
        text = activity?.title
    }
}

fun TextView.bindGearBrandName(gearItem: GearItem?) {
    // Only a null gear item or a null brand hides the view; whatever the brand's name is gets
    // assigned as is.
    gearItem?.brand?.let {
        visibility = View.VISIBLE
        text = it.name
    } ?: run {
        visibility = View.GONE
    }
}

fun TextView.bindGearName(gearItem: GearItem?) {
    // Unlike bindTitle, an empty name still shows the view, because only a null item or null name
    // reaches the run branch.
    gearItem?.name?.let {
        visibility = View.VISIBLE
        text = it
    } ?: run {
        visibility = View.GONE
    }
}

fun TextView.bindLocation(startLocation: Location?) {
    // The text is always shown as "latitude / longitude"; with no location, both halves are the
    // unavailable string. Visibility is never changed here.
    text = if (startLocation == null) {
        String.format("%s / %s", context.getString(ResourceIds.locationUnavailable), context.getString(ResourceIds.locationUnavailable))
    } else {
        String.format(
            "%s / %s",
            CoordinateDistanceUtils.formatLatitudeDmsInteger(context, startLocation.latitude),
            CoordinateDistanceUtils.formatLongitudeDmsInteger(context, startLocation.longitude)
        )
    }
}

fun TextView.setLinkText(textResId: Int, linkTextResId: Int, onLinkClick: () -> Unit) {
    // The link is registered under key 0, and the callback below fires onLinkClick only for index
    // 0.
    val linkLocations = android.util.SparseIntArray().apply {
        put(0, linkTextResId)
    }

    text = ClickableLinkHelper.buildClickableText(context, textResId, linkLocations) { index ->
        if (index == 0) {
            onLinkClick()
        }
    }

    // ClickableSpan taps are dispatched only through a link-aware movement method.
    movementMethod = LinkMovementMethod.getInstance()
}

fun TextView.ellipsizeWithReadMore(
    maxLines: Int,
    bold: Boolean = false,
    onReadMoreClick: () -> Unit
) {
    // If the text already fits in maxLines, it is left untouched and no link is added.
    if (layout == null || layout.lineCount <= maxLines) {
        return
    }

    // 追加部分のテキストを作成
    val from = context?.getString(ResourceIds.readMorePrefix) ?: return
    val to = context?.getString(ResourceIds.readMore) ?: return
    // These are the offsets of the last line that stays visible (index maxLines - 1) within the
    // full text.
    val linelastCharOff = layout.getLineEnd(maxLines - 1)
    val linelastCharStartOff = layout.getLineStart(maxLines - 1)
    val text: CharSequence = text.subSequence(linelastCharStartOff, linelastCharOff)
    val paddingPx = paddingRight + paddingLeft
    val w1 = paint.measureText(from)
    val w2 = paint.measureText(to)
    // endIndex counts the characters trimmed from the end of that line until the line, the prefix,
    // the label and the horizontal padding fit the width. For example, with width 380, padding 40
    // and the two strings measuring 60, characters are dropped until the line measures 280 or
    // less. The method returns without changes if no characters are left.
    var endIndex = 0
    // 最終行にreadmoreが挿入されたときに、その文字が表示されているか判定し、表示されず文字が折り返された場合、その文字数分cutEndを出力するまで調整する
    while (paint.measureText(text.subSequence(0, text.length - endIndex).toString()) + w1 + w2 + paddingPx > width || text.length - endIndex == 0) {
        endIndex++
        if (text.length - endIndex < 0) return
    }

    // 分割位置調整（少なくとも末尾の1文字を除外）
    if (endIndex == 0) {
        // At least one character is dropped even when the whole line already fits.
        endIndex += 1
    }
    // cutEnd is an offset into the full text, so everything before the last visible line is kept
    // intact.
    val cutEnd = linelastCharOff - endIndex

    val endText = SpannableString(this.text.subSequence(0, cutEnd).toString() + from + to)
    val clickableSpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
            onReadMoreClick()
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            // Keeps the inherited link drawing but removes its underline.
            ds.isUnderlineText = false
        }
    }

    // リンク追加
    val start = endText.length - to.length
    val end = endText.length
    endText.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    // 太文字にする場合
    if (bold) {
        val fontSpan = StyleSpan(Typeface.BOLD)
        endText.setSpan(fontSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    // 設定
    this.text = endText
    movementMethod = LinkTouchMovementMethod.getOrCreateInstance()
    // Setting a movement method can turn clickable on, so these flags are reset after it.
    isClickable = false
    isLongClickable = false
}

fun TextView.bindText(text: String) {
    // An empty string hides the view instead of showing blank text.
    if (text.isNotEmpty()) {
        visibility = View.VISIBLE
        this.text = text
    } else {
        visibility = View.GONE
    }
}

fun TextView.bindUserName(user: User?) {
    // A null user and a user with a null name both fall back to the resource string.
    text = user?.name ?: context.getString(ResourceIds.userNameFallback)
}
