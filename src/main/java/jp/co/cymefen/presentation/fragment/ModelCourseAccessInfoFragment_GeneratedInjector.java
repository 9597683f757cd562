/*
 * Declares a single method that takes a ModelCourseAccessInfoFragment for injection.
 */
package jp.co.cymefen.presentation.fragment;

public interface ModelCourseAccessInfoFragment_GeneratedInjector {
    void injectModelCourseAccessInfoFragment(ModelCourseAccessInfoFragment modelCourseAccessInfoFragment);
}
