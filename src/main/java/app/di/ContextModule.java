/*
 * Derives the Context binding from the Application through AppGraph.provideAppContext, and throws
 * NullPointerException if that call returns null.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.app.Application;
import android.content.Context;

public abstract class ContextModule implements Factory {
  public static Context provideContext(AppGraph appGraph, Application application) {
    return Preconditions.checkNotNullFromProvides(appGraph.provideAppContext(application));
  }
}
