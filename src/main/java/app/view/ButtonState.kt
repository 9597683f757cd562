package app.view

import app.res.ColorRes
import app.res.ResourceIds

/** A user's follow button as it stands: the user followed, blocked, or neither. */
enum class ButtonState(val textRes: Int, val textColorRes: Int, val backgroundTintRes: Int, val rippleColorRes: Int) {
    FOLLOW(ResourceIds.following_button_text, ColorRes.outlineButtonBackground, ColorRes.content, ColorRes.ripple),
    BLOCK(ResourceIds.block_button_text, ColorRes.block_button_text_color, ColorRes.block_button_background, ColorRes.block_button_ripple),
    NONE(ResourceIds.follow_button_text, ColorRes.content, ColorRes.outlineButtonBackground, ColorRes.ripple),
}
