/*
 * Declares the single method a component implements to inject a NewModelCourseFeatureFragment.
 */
package jp.co.cymefen.presentation.fragment;

public interface NewModelCourseFeatureFragment_GeneratedInjector {
    void injectNewModelCourseFeatureFragment(NewModelCourseFeatureFragment newModelCourseFeatureFragment);
}
