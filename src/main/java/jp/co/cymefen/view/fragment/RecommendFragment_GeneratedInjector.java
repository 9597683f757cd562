/*
 * Declares a single void method that takes a RecommendFragment instance.
 */
package jp.co.cymefen.view.fragment;

public interface RecommendFragment_GeneratedInjector {
  void injectRecommendFragment(RecommendFragment recommendFragment);
}
