/*
 * Enum with three constants, each naming a kind of info window.
 */
package jp.co.cymefen.presentation.adapter.infowindow;

public enum InfoWindowType {
    Track,
    LandmarkNavigable,
    MemoReview
}
