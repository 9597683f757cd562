/*
 * Declares one void method that accepts a TimelineFragment.
 */
package jp.co.cymefen.presentation.fragment;

public interface TimelineFragment_GeneratedInjector {
    void injectTimelineFragment(TimelineFragment unused);
}
