/*
 * Declares one callback, onClickPhotoView, which takes no arguments and returns nothing.
 */
package jp.co.cymefen.presentation.activity;

public interface PhotoViewTapListener {
    void onClickPhotoView();
}
