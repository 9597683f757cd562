/*
 * Declares one callback receiving a boolean about removal of other tracks.
 */
package jp.co.cymefen.presentation.activity;

public interface Callback {
    void onRemovedOtherTracks(boolean removed);
}
