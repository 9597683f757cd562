package di;

import android.content.Context;

import app.di.AppGraph;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import jp.co.cymefen.database.CymefenDatabase;

/**
 * Dagger's factory of AppGraph's database provider: the app's component opens the database through it.
 */
public abstract class AppGraph_ProvideDatabaseFactory implements Factory {
  public static CymefenDatabase provideDatabase(AppGraph instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideDatabase(context));
  }
}
