/*
 * Declares the one method a component uses to inject a UserAttributesActivity's fields.
 */
package jp.co.cymefen.presentation.activity;

public interface UserAttributesActivity_GeneratedInjector {
  void injectUserAttributesActivity(UserAttributesActivity userAttributesActivity);
}
