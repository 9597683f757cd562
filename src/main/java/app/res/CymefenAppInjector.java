package app.res;

import androidx.hilt.work.HiltWorkerFactory;

import jp.co.cymefen.CymefenApp;
import jp.co.cymefen.data.repository.PreferenceRepository;

/**
 * Dagger's members injector of CymefenApp: sets the fields that the app's graph hands the
 * application when it starts.
 */
final class CymefenAppInjector {
  private CymefenAppInjector() {
  }

  static void setWorkerFactory(CymefenApp instance, HiltWorkerFactory workerFactory) {
    instance.workerFactory = workerFactory;
  }

  static void setPreferenceRepository(CymefenApp instance, PreferenceRepository preferenceRepository) {
    instance.preferenceRepository = preferenceRepository;
  }
}
