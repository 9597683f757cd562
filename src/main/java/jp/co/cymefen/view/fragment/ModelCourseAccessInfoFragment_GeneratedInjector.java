/*
 * Component hook that fills the injected members of a ModelCourseAccessInfoFragment.
 */
package jp.co.cymefen.view.fragment;

public interface ModelCourseAccessInfoFragment_GeneratedInjector {
    void injectModelCourseAccessInfoFragment(ModelCourseAccessInfoFragment modelCourseAccessInfoFragment);
}
