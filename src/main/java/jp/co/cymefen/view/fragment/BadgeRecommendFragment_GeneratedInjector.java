/*
 * Declares one method that injects dependencies into a BadgeRecommendFragment.
 */
package jp.co.cymefen.view.fragment;

public interface BadgeRecommendFragment_GeneratedInjector {
  void injectBadgeRecommendFragment(BadgeRecommendFragment badgeRecommendFragment);
}
