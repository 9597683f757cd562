/*
 * Component hook that fills the injected members of a ModelCourseFeatureFragment.
 */
package jp.co.cymefen.view.fragment;

public interface ModelCourseFeatureFragment_GeneratedInjector {
    void injectModelCourseFeatureFragment(ModelCourseFeatureFragment modelCourseFeatureFragment);
}
