/*
 * Styles MaterialButton instances for follow, block and tint states by resolving colour, drawable
 * and dimension resources through ContextCompat against the button's own context. The user path
 * runs from bindUserState through getButtonState to applyButtonStyles, which copies text and
 * colours from a ButtonState value. setFollowState reuses that path without looking at a user. The
 * other setters write colours directly and share no state, so whichever runs last on a button wins
 * for each property it touches.
 */
package app.view

import androidx.core.content.ContextCompat
import app.res.ColorRes
import app.res.DimenIds
import app.res.DrawableIds
import app.res.ResourceIds
import com.google.android.material.button.MaterialButton
import jp.co.cymefen.domain.entity.User

/**
 * A blocked user maps to BLOCK even when isFollow is also true, because the block check comes
 * first.
 */
private fun User.getButtonState(): ButtonState = when {
    isBlock -> ButtonState.BLOCK
    isFollow -> ButtonState.FOLLOW
    else -> ButtonState.NONE
}

/**
 * A null text falls back to the default label. The primary look pairs an accent background with
 * onAccent text and icon, while the other look uses the secondary button colours.
 */
fun MaterialButton.applyButtonText(text: String?, isPrimary: Boolean) {
    val content = text ?: context.getString(ResourceIds.defaultButtonText)
    setText(content)

    if (isPrimary) {
        setTextColor(ContextCompat.getColor(context, ColorRes.onAccent))
        setBackgroundTintList(ContextCompat.getColorStateList(context, ColorRes.accent))
        setIconTint(ContextCompat.getColorStateList(context, ColorRes.onAccent))
    } else {
        setTextColor(ContextCompat.getColor(context, ColorRes.secondaryButtonText))
        setBackgroundTintList(ContextCompat.getColorStateList(context, ColorRes.secondaryButtonBackground))
        setIconTint(ContextCompat.getColorStateList(context, ColorRes.content))
    }
}

/**
 * Sets only the text, text colour, background tint and ripple from the state. Icon, stroke and
 * icon tint set by other helpers stay as they were.
 */
private fun MaterialButton.applyButtonStyles(buttonState: ButtonState) {
    setText(buttonState.textRes)
    setTextColor(ContextCompat.getColorStateList(context, buttonState.textColorRes))
    setBackgroundTintList(ContextCompat.getColorStateList(context, buttonState.backgroundTintRes))
    setRippleColor(ContextCompat.getColorStateList(context, buttonState.rippleColorRes))
}

fun MaterialButton.bindUserState(user: User) {
    val state = user.getButtonState()
    applyButtonStyles(state)
}

fun MaterialButton.setIconOrNone(iconRes: Int) {
    // An id of 0 clears the icon instead of being looked up as a drawable.
    val icon = if (iconRes == 0) null else ContextCompat.getDrawable(context, iconRes)
    setIcon(icon)
}

fun MaterialButton.setFollowState(isFollow: Boolean) {
    // This path can only yield FOLLOW or NONE, never BLOCK.
    val buttonState = if (isFollow) ButtonState.FOLLOW else ButtonState.NONE
    applyButtonStyles(buttonState)
}

/**
 * Only colours change. The button's own enabled flag is not touched, so callers set it separately.
 */
fun MaterialButton.setTintStyle(isEnabled: Boolean) {
    val backgroundRes = if (isEnabled) ColorRes.tintButtonBackgroundOn else ColorRes.tintButtonBackgroundOff
    val iconTintRes = if (isEnabled) ColorRes.tintButtonIconOn else ColorRes.tintButtonIconOff

    setBackgroundTintList(ContextCompat.getColorStateList(context, backgroundRes))
    setIconTint(ContextCompat.getColorStateList(context, iconTintRes))
}

fun MaterialButton.setStrokeStyle(isFollow: Boolean) {
    // When followed, stroke and background share selectedStroke, so the outline blends into the
    // fill, with onAccent text on top.
    val strokeColor = if (isFollow) ColorRes.selectedStroke else ColorRes.outline
    val bgTint = if (isFollow) ColorRes.selectedStroke else ColorRes.outlineButtonBackground
    val textColor = if (isFollow) ColorRes.onAccent else ColorRes.content

    setStrokeColor(ContextCompat.getColorStateList(context, strokeColor))
    setBackgroundTintList(ContextCompat.getColorStateList(context, bgTint))
    setTextColor(ContextCompat.getColorStateList(context, textColor))
}

/**
 * Picks colours the same way as setStrokeStyle, but the onAccent/content pair tints the icon
 * instead of the text. icon goes straight to getDrawable, so it must be a real drawable id.
 */
fun MaterialButton.setStrokeStyleWithIcon(isFollow: Boolean, icon: Int) {
    val strokeColor = if (isFollow) ColorRes.selectedStroke else ColorRes.outline
    val bgTint = if (isFollow) ColorRes.selectedStroke else ColorRes.outlineButtonBackground
    val iconTint = if (isFollow) ColorRes.onAccent else ColorRes.content

    setStrokeColor(ContextCompat.getColorStateList(context, strokeColor))
    setBackgroundTintList(ContextCompat.getColorStateList(context, bgTint))
    setIconTint(ContextCompat.getColorStateList(context, iconTint))
    setIcon(ContextCompat.getDrawable(context, icon))
}

fun MaterialButton.setButtonStyle(
    isFollow: Boolean,
    isFollowVer1: Boolean = true
) {
    // Followed means an accent stroke and a content background with onAccent text and icon. Not
    // followed means an outline stroke and icon on an onAccent background. isFollowVer1 only
    // selects which icon pair is used.
    val strokeColor = if (isFollow) ColorRes.accent else ColorRes.outline
    val iconTint = if (isFollow) ColorRes.onAccent else ColorRes.outline
    val textColor = if (isFollow) ColorRes.onAccent else ColorRes.content
    val backgroundColor = if (isFollow) ColorRes.content else ColorRes.onAccent
    val icon = if (isFollowVer1) {
        if (isFollow) DrawableIds.followIconSelected else DrawableIds.followIcon
    } else {
        if (isFollow) DrawableIds.followIconSelectedAlt else DrawableIds.followIconAlt
    }
    val rippleColor = if (isFollow) ColorRes.rippleOnAccent else ColorRes.ripple

    setStrokeColor(ContextCompat.getColorStateList(context, strokeColor))
    setIconTint(ContextCompat.getColorStateList(context, iconTint))
    setTextColor(ContextCompat.getColorStateList(context, textColor))
    setBackgroundTintList(ContextCompat.getColorStateList(context, backgroundColor))
    setIcon(ContextCompat.getDrawable(context, icon))
    setIconGravity(MaterialButton.ICON_GRAVITY_TEXT_START)
    // The dimension is read in pixels and truncated by toInt, so 12.75px becomes 12.
    setIconPadding(resources.getDimension(DimenIds.buttonIconPadding).toInt())
    setRippleColor(ContextCompat.getColorStateList(context, rippleColor))
}
