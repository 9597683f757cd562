package app.di;

import android.app.Application;
import android.content.pm.PackageManager;

public abstract class PackageManagerModule implements ca.d_2 {
  /**
   * Obtains the PackageManager through the app graph from the Application.
   */
  public static PackageManager providePackageManager(AppGraph appGraph, Application application) {
    return (PackageManager) ca.c_2.c(appGraph.providePackageManager(application));
  }
}
