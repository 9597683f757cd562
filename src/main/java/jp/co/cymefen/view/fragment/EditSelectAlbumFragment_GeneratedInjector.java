/*
 * Declares the call that injects an EditSelectAlbumFragment's gallery image editor.
 */
package jp.co.cymefen.view.fragment;

public interface EditSelectAlbumFragment_GeneratedInjector {
  void injectEditSelectAlbumFragment(EditSelectAlbumFragment editSelectAlbumFragment);
}
