/*
 * Declares the single method a component implements to inject a NewModelCourseAccessInfoFragment.
 */
package jp.co.cymefen.presentation.fragment;

public interface NewModelCourseAccessInfoFragment_GeneratedInjector {
    void injectNewModelCourseAccessInfoFragment(NewModelCourseAccessInfoFragment newModelCourseAccessInfoFragment);
}
