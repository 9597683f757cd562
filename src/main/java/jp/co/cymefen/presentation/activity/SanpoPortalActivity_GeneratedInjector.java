/*
 * Declares one method that accepts a SanpoPortalActivity to inject into.
 */
package jp.co.cymefen.presentation.activity;

public interface SanpoPortalActivity_GeneratedInjector {
  void injectSanpoPortalActivity(SanpoPortalActivity sanpoPortalActivity);
}
