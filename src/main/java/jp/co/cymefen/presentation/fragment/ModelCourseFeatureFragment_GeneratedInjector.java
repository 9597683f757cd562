/*
 * Declares one method that receives a ModelCourseFeatureFragment for member injection.
 */
package jp.co.cymefen.presentation.fragment;

public interface ModelCourseFeatureFragment_GeneratedInjector {
    void injectModelCourseFeatureFragment(ModelCourseFeatureFragment modelCourseFeatureFragment);
}
