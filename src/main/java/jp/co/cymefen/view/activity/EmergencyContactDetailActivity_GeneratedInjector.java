/*
 * Dagger component hook that injects an EmergencyContactDetailActivity's fields.
 */
package jp.co.cymefen.view.activity;

public interface EmergencyContactDetailActivity_GeneratedInjector {
  void injectEmergencyContactDetailActivity(EmergencyContactDetailActivity emergencyContactDetailActivity);
}
