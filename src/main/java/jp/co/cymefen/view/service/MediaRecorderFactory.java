/*
 * Creates a new MediaRecorder bound to the given Context on each call.
 */
package jp.co.cymefen.view.service;

import android.content.Context;
import android.media.MediaRecorder;

public abstract class MediaRecorderFactory {
    public static MediaRecorder createMediaRecorder(Context context) {
        return new MediaRecorder(context);
    }
}
