/*
 * Holds a string key and an abstract binding signature for MapInfoViewModel; every constructor is
 * private, so none of these classes can be created from outside.
 */
package jp.co.cymefen.presentation.viewmodel;

import androidx.lifecycle.U_2;

public final class MapInfoViewModel_HiltModules {
  private MapInfoViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    static final String KEY = "jp.co.cymefen.presentation.viewmodel.MapInfoViewModel";

    public static String provide() {
      return KEY;
    }
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract U_2 binds(MapInfoViewModel vm);
  }
}
