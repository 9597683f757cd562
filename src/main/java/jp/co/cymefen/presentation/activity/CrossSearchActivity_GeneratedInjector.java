/*
 * Declares one inject method for a CrossSearchActivity, whose body each implementing class
 * supplies.
 */
package jp.co.cymefen.presentation.activity;

public interface CrossSearchActivity_GeneratedInjector {
  void injectCrossSearchActivity(CrossSearchActivity crossSearchActivity);
}
