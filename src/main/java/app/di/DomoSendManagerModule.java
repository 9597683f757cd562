/*
 * Assembles the DomoSendManager through DomainGraph from the Application and four use cases: user,
 * domo, activity and journal.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.app.Application;

import jp.co.cymefen.domain.module.DomoSendManager;
import jp.co.cymefen.domain.usecase.ActivityUseCase;
import jp.co.cymefen.domain.usecase.DomoUseCase;
import jp.co.cymefen.domain.usecase.JournalUseCase;
import jp.co.cymefen.domain.usecase.UserUseCase;

public abstract class DomoSendManagerModule implements Factory {
  /**
   * Each use case must be provided before this method runs. The five arguments go to DomainGraph
   * in the order they arrive, and a null result throws NullPointerException.
   */
  public static DomoSendManager provideDomoSendManager(DomainGraph domainGraph,
      Application application, UserUseCase userUseCase, DomoUseCase domoUseCase,
      ActivityUseCase activityUseCase, JournalUseCase journalUseCase) {
    return Preconditions.checkNotNullFromProvides(domainGraph.provideDomoSendManager(application, userUseCase, domoUseCase, activityUseCase, journalUseCase));
  }
}
