/*
 * Builds a CalendarRepository by handing the Application from appProvider to
 * DataModule.provideCalendarRepository. The constructor or create() stores the module and the
 * provider. get() resolves the Application and calls the static method, which null-checks the
 * module's result.
 */
package jp.co.cymefen.data;

import android.app.Application;

import jp.co.cymefen.data.repository.CalendarRepository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideCalendarRepositoryFactory implements Provider<CalendarRepository> {
  private final DataModule module;

  private final Provider<Application> appProvider;

  public DataModule_ProvideCalendarRepositoryFactory(DataModule module,
      Provider<Application> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public CalendarRepository get() {
    // The Application is looked up each time get() runs, not when the factory is built, so that
    // dependency is resolved only when a repository is requested.
    return provideCalendarRepository(module, appProvider.get());
  }

  public static DataModule_ProvideCalendarRepositoryFactory create(DataModule module,
      Provider<Application> appProvider) {
    return new DataModule_ProvideCalendarRepositoryFactory(module, appProvider);
  }

  public static CalendarRepository provideCalendarRepository(DataModule instance,
      Application app) {
    // A null return from the module throws NullPointerException here rather than reaching the
    // caller.
    return Preconditions.checkNotNull(instance.provideCalendarRepository(app));
  }
}
