package jp.co.cymefen.view.customview.replay;

import com.mapbox.maps.CameraOptions;
import com.mapbox.maps.ViewAnnotationOptions;

import app.viewmodel.HikerLocation;

import java.util.List;

/**
 * Protocol exposing the side effects that the replay animation needs.
 */
public interface ReplayAnimationContext {

    // Session state probes
    boolean getShouldFollowDuringAnimation();

    // Camera
    void setCameraOptions(CameraOptions options);
    /**
     * The coordinate arrives as a List of doubles rather than a typed point.
     */
    void followCameraTo(List<Double> coordinate);

    // Hiker marker + position
    HikerLocation updateHikerLocation(double progress);
    void setTrackTime(long time);

    // Opacity updates (for intro / outro fades)
    void setIntroTransparency(double opacity);
    void setOutroTransparency(double opacity);
    void setRouteProgress(double progress);

    // Photo pins
    void updatePhotoPinState(int index, ViewAnnotationOptions state);
    void notifyPhotoPinSnapped();
    /**
     * The notify flag lets a selection happen without its notification side effect.
     */
    void selectPhotoPinImage(int photoId, int trackId, boolean notify);
}
