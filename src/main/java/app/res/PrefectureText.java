/*
 * Declares an abstract class with no members that joins Hilt's ActivityRetainedComponent with two
 * entry-point interfaces and GeneratedComponent, so one type carries all four.
 */
package app.res;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Any concrete subclass must implement the methods of all four interfaces.
 */
public abstract class PrefectureText implements ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
}
