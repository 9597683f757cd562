/*
 * Base map view that logs each lifecycle callback and makes sure the shared FileSource is
 * activated on start. If the source still reports inactive after the normal start, it calls
 * activate up to five times and checks the state after each attempt. Subclasses get this behaviour
 * by extending it and calling through to the overridden lifecycle methods.
 */
package jp.co.cymefen.presentation.view

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMapOptions
import com.mapbox.mapboxsdk.storage.FileSource
import qf.AppLogger

open class PatchMapView : MapView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    constructor(context: Context, options: MapboxMapOptions) : super(context, options)

    override fun onStart() {
        super.onStart()
        AppLogger.tree.info("===== onStart: isActivated: %s", FileSource.getInstance(context).isActivated)
        // Nothing more to do when the normal start has already activated the source.
        if (FileSource.getInstance(context).isActivated) return
        // Retry activating the file source a few times and report when a retry succeeds
        for (i: Int in 0 until 5) {
            FileSource.getInstance(context).activate()
            AppLogger.tree.info("===== isActivated: %s, retry: %d", FileSource.getInstance(context).isActivated, i)
            if (FileSource.getInstance(context).isActivated) {
                // A retry that works is reported at error level with an IllegalStateException. If
                // none of the five attempts works, the method ends without logging any error.
                AppLogger.tree.error(IllegalStateException("FileSource#isActivated is incorrect on Mapbox v9.3.0."))
                return
            }
        }
    }

    override fun onStop() {
        super.onStop()
        AppLogger.tree.info("===== onStop")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppLogger.tree.info("===== onCreate")
    }

    override fun onResume() {
        super.onResume()
        AppLogger.tree.info("===== onResume")
    }

    override fun onPause() {
        super.onPause()
        AppLogger.tree.info("===== onPause")
    }

    override fun onDestroy() {
        super.onDestroy()
        AppLogger.tree.info("===== onDestroy")
    }
}
