/*
 * Declares a single void method that receives a RecommendTabFragment instance.
 */
package jp.co.cymefen.view.fragment;

public interface RecommendTabFragment_GeneratedInjector {
  void injectRecommendTabFragment(RecommendTabFragment recommendTabFragment);
}
