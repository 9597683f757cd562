package com.daasuu.mp4compose

/**
 * Stand-in for mp4compose's custom placement of the picture (scale, rotation, translation and the
 * video size it applies to); the stand-in composer keeps it but does not re-encode.
 */
class FillModeCustomItem(
    val scale: Float,
    val rotate: Float,
    val translateX: Float,
    val translateY: Float,
    val videoWidth: Float,
    val videoHeight: Float
)
