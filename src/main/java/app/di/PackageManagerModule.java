/*
 * Gets the PackageManager from the Application through AppGraph, and throws NullPointerException
 * if AppGraph returns null.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.app.Application;
import android.content.pm.PackageManager;

public abstract class PackageManagerModule implements Factory {
  public static PackageManager providePackageManager(AppGraph appGraph, Application application) {
    return Preconditions.checkNotNullFromProvides(appGraph.providePackageManager(application));
  }
}
