/*
 * CheckpointNode gives a landmark and a bare route node one shape, so callers read coordinates,
 * route node id, icon and name without checking which they hold. Because the class is sealed, a
 * when over it needs only the LandmarkNode and PointNode cases. Both return an empty coord list
 * when the wrapped coord is null.
 */
package jp.co.cymefen.domain.entity

import android.content.Context
import android.graphics.Bitmap
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import image.LandmarkTypeImageStore
import app.res.DrawableIds
import app.res.ResourceIds

sealed class CheckpointNode {
    abstract val coord: List<Double>
    abstract val routeNodeId: Long

    abstract fun imageBitmap(context: Context): Bitmap?
    abstract fun name(context: Context): String

    data class LandmarkNode(val landmark: Landmark) : CheckpointNode() {
        override val coord: List<Double>
            get() = landmark.coord ?: listOf()

        override val routeNodeId: Long
            get() = landmark.routeNodeId

        /**
         * This returns null when the landmark has no type. Otherwise LandmarkTypeImageStore
         * supplies the icon, keyed by the converted db type.
         */
        override fun imageBitmap(context: Context): Bitmap? {
            val dbLandmarkType = landmark.landmarkType?.toDbLandmarkType()
            return dbLandmarkType?.let { LandmarkTypeImageStore.getImage(it, context) }
        }

        override fun name(context: Context): String = landmark.name
    }

    data class PointNode(val routeNode: RouteNode) : CheckpointNode() {
        override val coord: List<Double>
            get() = routeNode.coord ?: listOf()

        override val routeNodeId: Long
            get() = routeNode.id

        /**
         * Every point shares one drawable icon, and the result is null if getDrawable finds none.
         */
        override fun imageBitmap(context: Context): Bitmap? {
            val drawable = ContextCompat.getDrawable(context, DrawableIds.pointIcon)
            return drawable?.toBitmap()
        }

        /**
         * All points share one string resource, so names do not tell points apart.
         */
        override fun name(context: Context): String =
            context.resources.getString(ResourceIds.pointName)
    }
}
