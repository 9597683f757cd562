/*
 * Declares the hook through which a BookmarkActivity receives its injected members.
 */
package jp.co.cymefen.view.activity;

public interface BookmarkActivity_GeneratedInjector {
    void injectBookmarkActivity(BookmarkActivity bookmarkActivity);
}
