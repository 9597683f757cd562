/*
 * Declares one method that takes a BookmarkActivity for injection.
 */
package jp.co.cymefen.presentation.activity;

public interface BookmarkActivity_GeneratedInjector {
  void injectBookmarkActivity(BookmarkActivity bookmarkActivity);
}
