/*
 * Callbacks a replay animation makes on its host. They fade the intro and outro by progress,
 * choose and update photo pins, place the hiker for a distance along the route, move the camera,
 * and report route progress and track time.
 */
package jp.co.cymefen.presentation.view.replay;

import com.mapbox.maps.CameraOptions;
import com.mapbox.maps.ViewAnnotationOptions;

import java.util.List;

import jp.co.cymefen.presentation.viewmodel.HikerLocation;

public interface ReplayAnimationContext {
    boolean getShouldFollowDuringAnimation();

    void setOutroTransparency(double progress);

    void setIntroTransparency(double progress);

    void selectPhotoPinImage(int imageRes, int startIndex, boolean isFrontPin);

    void updatePhotoPinState(int ringId, ViewAnnotationOptions options);

    void notifyPhotoPinSnapped();

    HikerLocation updateHikerLocation(double distance);

    void followCameraTo(List<Double> coordinate);

    void setRouteProgress(double distance);

    void setTrackTime(long trackTime);

    void setCameraOptions(CameraOptions options);
}
