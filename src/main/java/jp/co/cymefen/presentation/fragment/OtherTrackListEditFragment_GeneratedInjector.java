/*
 * Declares one method that receives an OtherTrackListEditFragment for member injection.
 */
package jp.co.cymefen.presentation.fragment;

public interface OtherTrackListEditFragment_GeneratedInjector {
    void injectOtherTrackListEditFragment(OtherTrackListEditFragment otherTrackListEditFragment);
}
