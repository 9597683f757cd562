/*
 * Holds the NotificationListViewModel key, a constant equal to its fully qualified class name, and
 * an abstract binds signature taking that view model and returning androidx.lifecycle U_2.
 */
package jp.co.cymefen.presentation.viewmodel;

import androidx.lifecycle.U_2;

public final class NotificationListViewModel_HiltModules {
  private NotificationListViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    static final String KEY = "jp.co.cymefen.presentation.viewmodel.NotificationListViewModel";

    public static String provide() {
      return KEY;
    }
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract U_2 binds(NotificationListViewModel vm);
  }
}
