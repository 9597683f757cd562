/*
 * Declares one method that injects dependencies into a DiscoveryFragment.
 */
package jp.co.cymefen.view.fragment;

public interface DiscoveryFragment_GeneratedInjector {
  void injectDiscoveryFragment(DiscoveryFragment discoveryFragment);
}
