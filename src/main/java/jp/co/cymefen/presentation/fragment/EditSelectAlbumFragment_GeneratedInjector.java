/*
 * Declares the one method that injects dependencies into an EditSelectAlbumFragment.
 */
package jp.co.cymefen.presentation.fragment;

public interface EditSelectAlbumFragment_GeneratedInjector {
  void injectEditSelectAlbumFragment(EditSelectAlbumFragment editSelectAlbumFragment);
}
