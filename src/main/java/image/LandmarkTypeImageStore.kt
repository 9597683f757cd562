package image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.db2.DbLandmarkType

/**
 * The icons of landmark types, which the device keeps as image bytes with each type.
 */
object LandmarkTypeImageStore {
    /**
     * Null when the type has no stored image or its bytes are not an image.
     */
    fun getImage(landmarkType: DbLandmarkType, context: Context): Bitmap? {
        val bytes = landmarkType.imageByte ?: return null
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }

    fun loadBitmap(landmarkType: DbLandmarkType, context: Context): Bitmap? = getImage(landmarkType, context)
}
