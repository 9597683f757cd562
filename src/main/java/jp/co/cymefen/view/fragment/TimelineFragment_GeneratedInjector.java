/*
 * Declares the component method that injects a TimelineFragment's fields.
 */
package jp.co.cymefen.view.fragment;

public interface TimelineFragment_GeneratedInjector {
    void injectTimelineFragment(TimelineFragment timelineFragment);
}
