// Stand-in for the Mapbox Maps SDK (com.mapbox.maps), which the registry does not serve:
// the map view. It draws a plain map area and renders no map; it holds the map, its view
// annotations as child views placed at their coordinates, and its plugins, and hands touches to
// the gestures plugin.
package com.mapbox.maps

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import com.mapbox.maps.plugin.gestures.GesturesPlugin
import com.mapbox.maps.viewannotation.ViewAnnotationManager

open class MapView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    val mapboxMap: MapboxMap = MapboxMap(this)
    val viewAnnotationManager: ViewAnnotationManager = ViewAnnotationManager(this)
    internal val gesturesPlugin = GesturesPlugin(this)
    private val plugins = HashMap<Class<*>, Any>()

    init {
        setBackgroundColor(Color.rgb(0xEE, 0xEB, 0xE3))
    }

    /** The plugin of a kind, made the first time it is asked for. */
    internal fun <T : Any> plugin(type: Class<T>, create: () -> T): T = type.cast(plugins.getOrPut(type, create))!!

    override fun onTouchEvent(event: MotionEvent): Boolean = gesturesPlugin.onTouchEvent(event)

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        viewAnnotationManager.placeAll()
    }

    internal fun onCameraChanged() {
        viewAnnotationManager.placeAll()
    }

    /** Draws the view into a bitmap for the listener, on the main thread; null before layout. */
    fun snapshot(listener: OnSnapshotReady) {
        Handler(Looper.getMainLooper()).post {
            val bitmap = if (width > 0 && height > 0) Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also { draw(Canvas(it)) } else null
            listener.onSnapshotReady(bitmap)
        }
    }

    fun interface OnSnapshotReady {
        fun onSnapshotReady(bitmap: Bitmap?)
    }
}

/** Lifecycle of the map; the program only names the type. */
interface MapboxLifecycleObserver

/** Marks calls that need care; the stand-in checks nothing. */
annotation class MapboxDelicateApi
