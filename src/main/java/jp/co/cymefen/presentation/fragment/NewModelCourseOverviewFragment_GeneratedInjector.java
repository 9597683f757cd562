/*
 * Declares the single method a component implements to inject a NewModelCourseOverviewFragment.
 */
package jp.co.cymefen.presentation.fragment;

public interface NewModelCourseOverviewFragment_GeneratedInjector {
    void injectNewModelCourseOverviewFragment(NewModelCourseOverviewFragment newModelCourseOverviewFragment);
}
