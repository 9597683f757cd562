/*
 * Single-method listener that receives a boolean result through onRemovedOtherTracks.
 */
package jp.co.cymefen.view.activity;

public interface Callback {
    void onRemovedOtherTracks(boolean removed);
}
