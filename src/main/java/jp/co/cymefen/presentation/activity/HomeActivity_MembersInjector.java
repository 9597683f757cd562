/*
 * Fills the dependency fields of a HomeActivity from fifteen providers. A component builds it with
 * create or the constructor, passing the providers in a fixed order. injectMembers then calls
 * get() on each provider, casts the result to the field's type and stores it through a static
 * setter. The static setters write HomeActivity's fields directly, so they can also be used one at
 * a time, and they need those fields to be reachable from this package.
 */
package jp.co.cymefen.presentation.activity;

import b5.a_2;

import jp.co.cymefen.data.repository.PreferenceRepository;
import jp.co.cymefen.data.repository.SafeWatchRepository;
import jp.co.cymefen.domain.usecase.DomoUseCase;
import jp.co.cymefen.domain.usecase.IncidentUseCase;
import jp.co.cymefen.domain.usecase.InternalUrlUseCase;
import jp.co.cymefen.domain.usecase.LogUseCase;
import jp.co.cymefen.domain.usecase.LoginUseCase;
import jp.co.cymefen.domain.usecase.MapUseCase;
import jp.co.cymefen.domain.usecase.MemoUseCase;
import jp.co.cymefen.domain.usecase.NotificationUseCase;
import jp.co.cymefen.domain.usecase.TermUseCase;
import jp.co.cymefen.domain.usecase.ToolTipUseCase;
import jp.co.cymefen.domain.usecase.UpdateDataOnLaunchUseCase;
import jp.co.cymefen.domain.usecase.UserUseCase;
import jp.co.cymefen.domain.usecase.h0_2;

public final class HomeActivity_MembersInjector implements a_2 {
   /**
    * Each field holds a provider whose get() must yield the type its setter expects; none is
    * checked for null, so a null provider fails only when injectMembers runs.
    */
   private final M5.a_2 domoUseCaseProvider;
   private final M5.a_2 incidentUseCaseProvider;
   private final M5.a_2 internalUrlUseCaseProvider;
   private final M5.a_2 loginUseCaseProvider;
   private final M5.a_2 logUseCaseProvider;
   private final M5.a_2 mapUseCaseProvider;
   private final M5.a_2 memoUseCaseProvider;
   private final M5.a_2 notificationUseCaseProvider;
   private final M5.a_2 preferenceRepoProvider;
   private final M5.a_2 purchaseUseCaseProvider;
   private final M5.a_2 safeWatchRepositoryProvider;
   private final M5.a_2 termUseCaseProvider;
   private final M5.a_2 toolTipUseCaseProvider;
   private final M5.a_2 updateDataOnLaunchUseCaseProvider;
   private final M5.a_2 userUseCaseProvider;

   /**
    * Parameters come in a different order from the alphabetical fields, and all of them share one
    * type. Two swapped arguments still compile and only fail with a ClassCastException at
    * injection time.
    */
   public HomeActivity_MembersInjector(M5.a_2 loginUseCaseProvider
, M5.a_2 userUseCaseProvider
, M5.a_2 notificationUseCaseProvider
, M5.a_2 purchaseUseCaseProvider
, M5.a_2 mapUseCaseProvider
, M5.a_2 updateDataOnLaunchUseCaseProvider
, M5.a_2 termUseCaseProvider
, M5.a_2 incidentUseCaseProvider
, M5.a_2 toolTipUseCaseProvider
, M5.a_2 internalUrlUseCaseProvider
, M5.a_2 safeWatchRepositoryProvider
, M5.a_2 preferenceRepoProvider
, M5.a_2 memoUseCaseProvider
, M5.a_2 domoUseCaseProvider
, M5.a_2 logUseCaseProvider) {
      // The fields are final and set only here, so one injector uses the same providers for every
      // activity it fills.
      this.loginUseCaseProvider = loginUseCaseProvider;
      this.userUseCaseProvider = userUseCaseProvider;
      this.notificationUseCaseProvider = notificationUseCaseProvider;
      this.purchaseUseCaseProvider = purchaseUseCaseProvider;
      this.mapUseCaseProvider = mapUseCaseProvider;
      this.updateDataOnLaunchUseCaseProvider = updateDataOnLaunchUseCaseProvider;
      this.termUseCaseProvider = termUseCaseProvider;
      this.incidentUseCaseProvider = incidentUseCaseProvider;
      this.toolTipUseCaseProvider = toolTipUseCaseProvider;
      this.internalUrlUseCaseProvider = internalUrlUseCaseProvider;
      this.safeWatchRepositoryProvider = safeWatchRepositoryProvider;
      this.preferenceRepoProvider = preferenceRepoProvider;
      this.memoUseCaseProvider = memoUseCaseProvider;
      this.domoUseCaseProvider = domoUseCaseProvider;
      this.logUseCaseProvider = logUseCaseProvider;
   }

   /**
    * Returns the injector typed as the a_2 interface; the arguments go to the constructor
    * unchanged and in the same order.
    */
   public static a_2 create(M5.a_2 loginUseCaseProvider, M5.a_2 userUseCaseProvider, M5.a_2 notificationUseCaseProvider, M5.a_2 purchaseUseCaseProvider, M5.a_2 mapUseCaseProvider, M5.a_2 updateDataOnLaunchUseCaseProvider, M5.a_2 termUseCaseProvider, M5.a_2 incidentUseCaseProvider, M5.a_2 toolTipUseCaseProvider, M5.a_2 internalUrlUseCaseProvider, M5.a_2 safeWatchRepositoryProvider, M5.a_2 preferenceRepoProvider, M5.a_2 memoUseCaseProvider, M5.a_2 domoUseCaseProvider, M5.a_2 logUseCaseProvider) {
      return new HomeActivity_MembersInjector(loginUseCaseProvider, userUseCaseProvider, notificationUseCaseProvider, purchaseUseCaseProvider, mapUseCaseProvider, updateDataOnLaunchUseCaseProvider, termUseCaseProvider, incidentUseCaseProvider, toolTipUseCaseProvider, internalUrlUseCaseProvider, safeWatchRepositoryProvider, preferenceRepoProvider, memoUseCaseProvider, domoUseCaseProvider, logUseCaseProvider);
   }

   /**
    * Each static setter assigns one field with no null check, so passing null leaves that field
    * null.
    */
   public static void injectDomoUseCase(HomeActivity activity, DomoUseCase domoUseCase) {
      activity.domoUseCase = domoUseCase;
   }

   public static void injectIncidentUseCase(HomeActivity activity, IncidentUseCase incidentUseCase) {
      activity.incidentUseCase = incidentUseCase;
   }

   public static void injectInternalUrlUseCase(HomeActivity activity, InternalUrlUseCase internalUrlUseCase) {
      activity.internalUrlUseCase = internalUrlUseCase;
   }

   public static void injectLogUseCase(HomeActivity activity, LogUseCase logUseCase) {
      activity.logUseCase = logUseCase;
   }

   public static void injectLoginUseCase(HomeActivity activity, LoginUseCase loginUseCase) {
      activity.loginUseCase = loginUseCase;
   }

   public static void injectMapUseCase(HomeActivity activity, MapUseCase mapUseCase) {
      activity.mapUseCase = mapUseCase;
   }

   public static void injectMemoUseCase(HomeActivity activity, MemoUseCase memoUseCase) {
      activity.memoUseCase = memoUseCase;
   }

   public static void injectNotificationUseCase(HomeActivity activity, NotificationUseCase notificationUseCase) {
      activity.notificationUseCase = notificationUseCase;
   }

   public static void injectPreferenceRepo(HomeActivity activity, PreferenceRepository preferenceRepo) {
      activity.preferenceRepo = preferenceRepo;
   }

   /**
    * The purchase dependency is typed h0_2, matching the cast applied to purchaseUseCaseProvider's
    * value in injectMembers.
    */
   public static void injectPurchaseUseCase(HomeActivity activity, h0_2 purchaseUseCase) {
      activity.purchaseUseCase = purchaseUseCase;
   }

   public static void injectSafeWatchRepository(HomeActivity activity, SafeWatchRepository safeWatchRepository) {
      activity.safeWatchRepository = safeWatchRepository;
   }

   public static void injectTermUseCase(HomeActivity activity, TermUseCase termUseCase) {
      activity.termUseCase = termUseCase;
   }

   public static void injectToolTipUseCase(HomeActivity activity, ToolTipUseCase toolTipUseCase) {
      activity.toolTipUseCase = toolTipUseCase;
   }

   public static void injectUpdateDataOnLaunchUseCase(HomeActivity activity, UpdateDataOnLaunchUseCase updateDataOnLaunchUseCase) {
      activity.updateDataOnLaunchUseCase = updateDataOnLaunchUseCase;
   }

   public static void injectUserUseCase(HomeActivity activity, UserUseCase userUseCase) {
      activity.userUseCase = userUseCase;
   }

   /**
    * Calls get() once per provider on each call, in constructor-parameter order, from login first
    * to log last. If a get() returns the wrong type, the cast throws and the fields after it stay
    * unset. For example, a provider that returns a new LogUseCase on each get() gives two injected
    * activities two separate LogUseCase objects.
    */
   public void injectMembers(HomeActivity activity) {
      injectLoginUseCase(activity, (LoginUseCase)this.loginUseCaseProvider.get());
      injectUserUseCase(activity, (UserUseCase)this.userUseCaseProvider.get());
      injectNotificationUseCase(activity, (NotificationUseCase)this.notificationUseCaseProvider.get());
      injectPurchaseUseCase(activity, (h0_2)this.purchaseUseCaseProvider.get());
      injectMapUseCase(activity, (MapUseCase)this.mapUseCaseProvider.get());
      injectUpdateDataOnLaunchUseCase(activity, (UpdateDataOnLaunchUseCase)this.updateDataOnLaunchUseCaseProvider.get());
      injectTermUseCase(activity, (TermUseCase)this.termUseCaseProvider.get());
      injectIncidentUseCase(activity, (IncidentUseCase)this.incidentUseCaseProvider.get());
      injectToolTipUseCase(activity, (ToolTipUseCase)this.toolTipUseCaseProvider.get());
      injectInternalUrlUseCase(activity, (InternalUrlUseCase)this.internalUrlUseCaseProvider.get());
      injectSafeWatchRepository(activity, (SafeWatchRepository)this.safeWatchRepositoryProvider.get());
      injectPreferenceRepo(activity, (PreferenceRepository)this.preferenceRepoProvider.get());
      injectMemoUseCase(activity, (MemoUseCase)this.memoUseCaseProvider.get());
      injectDomoUseCase(activity, (DomoUseCase)this.domoUseCaseProvider.get());
      injectLogUseCase(activity, (LogUseCase)this.logUseCaseProvider.get());
   }

   /**
    * Untyped entry point required by a_2; an instance that is not a HomeActivity throws
    * ClassCastException before any field is set.
    */
   @Override
   public void injectMembers(Object instance) {
      this.injectMembers((HomeActivity)instance);
   }
}
