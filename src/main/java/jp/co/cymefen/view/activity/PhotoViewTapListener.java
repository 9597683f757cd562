/*
 * Callback with one no-argument method for reacting to a click on a photo view.
 */
package jp.co.cymefen.view.activity;

public interface PhotoViewTapListener {

    void onClickPhotoView();
}
