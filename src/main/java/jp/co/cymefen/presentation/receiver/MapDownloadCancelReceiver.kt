/*
 * Stops the map download service when its notification's cancel action is tapped.
 */
package jp.co.cymefen.presentation.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import jp.co.cymefen.presentation.service.ForegroundServiceHelper
import jp.co.cymefen.presentation.service.MapDownloadService

class MapDownloadCancelReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // A missing extra reads as 0, which matches no mode, so the broadcast is then ignored.
        val mode = intent.getIntExtra("mode", 0)
        if (mode == ForegroundServiceHelper.MODE_DOWNLOAD_MAPBOX) {
            MapDownloadService.stop(context)
        }
    }
}
