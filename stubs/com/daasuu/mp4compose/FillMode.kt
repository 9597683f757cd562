package com.daasuu.mp4compose

/**
 * Stand-in for mp4compose's fill mode (the video re-encoder is not served; see composer/Mp4Composer).
 */
enum class FillMode {
    PRESERVE_ASPECT_FIT,
    PRESERVE_ASPECT_CROP,
    CUSTOM;

    companion object {
        /**
         * The x and y scales that fit an input of widthIn x heightIn (turned by angle) inside an
         * output of widthOut x heightOut without cropping; the side that fills the output stays 1.
         */
        @JvmStatic
        fun getScaleAspectFit(angle: Int, widthIn: Int, heightIn: Int, widthOut: Int, heightOut: Int): FloatArray {
            val turned = angle == 90 || angle == 270
            val aspectIn = if (turned) heightIn.toFloat() / widthIn else widthIn.toFloat() / heightIn
            val fittedHeight = widthOut / aspectIn
            return if (fittedHeight < heightOut) {
                floatArrayOf(1f, fittedHeight / heightOut)
            } else {
                floatArrayOf(heightOut * aspectIn / widthOut, 1f)
            }
        }
    }
}
