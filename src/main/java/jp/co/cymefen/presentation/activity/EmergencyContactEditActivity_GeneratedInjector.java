/*
 * Hilt entry point: the activity component implements this interface and calls it to inject
 * EmergencyContactEditActivity's fields.
 */
package jp.co.cymefen.presentation.activity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface EmergencyContactEditActivity_GeneratedInjector {
  void injectEmergencyContactEditActivity(EmergencyContactEditActivity emergencyContactEditActivity);
}
