/*
 * Stops the map download service when a broadcast arrives whose int extra "mode" is 2; any other
 * or missing value does nothing.
 */
package jp.co.cymefen.view.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import jp.co.cymefen.view.service.MapDownloadService

class MapDownloadCancelReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.getIntExtra("mode", 0) == 2) {
            MapDownloadService.stop(context)
        }
    }
}
