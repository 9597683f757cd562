/*
 * Wires six dependencies into a PlanListFragment: the plan, user, map, log and calendar use cases
 * plus a preference repository. Each dependency comes from its own provider, kept from
 * construction. injectMembers resolves them one by one and stores each in the same-named fragment
 * field through a public static setter. The providers differ only in their type argument, so a
 * swapped argument in create fails to compile rather than silently mixing dependencies.
 */
package jp.co.cymefen.presentation.fragment;

import b5.MembersInjector;

import jp.co.cymefen.data.repository.PreferenceRepository;
import jp.co.cymefen.domain.usecase.CalendarUseCase;
import jp.co.cymefen.domain.usecase.LogUseCase;
import jp.co.cymefen.domain.usecase.MapUseCase;
import jp.co.cymefen.domain.usecase.PlanUseCase;
import jp.co.cymefen.domain.usecase.UserUseCase;

public final class PlanListFragment_MembersInjector implements MembersInjector<PlanListFragment> {
    private final M5.Provider<PlanUseCase> planUseCaseProvider;
    private final M5.Provider<UserUseCase> userUseCaseProvider;
    private final M5.Provider<MapUseCase> mapUseCaseProvider;
    private final M5.Provider<LogUseCase> logUseCaseProvider;
    private final M5.Provider<PreferenceRepository> preferenceRepoProvider;
    private final M5.Provider<CalendarUseCase> calendarUseCaseProvider;

    /**
     * Stores the six providers without calling them, so building the injector creates no use case
     * or repository.
     */
    public PlanListFragment_MembersInjector(
      M5.Provider<PlanUseCase> planUseCaseProvider,
      M5.Provider<UserUseCase> userUseCaseProvider,
      M5.Provider<MapUseCase> mapUseCaseProvider,
      M5.Provider<LogUseCase> logUseCaseProvider,
      M5.Provider<PreferenceRepository> preferenceRepoProvider,
      M5.Provider<CalendarUseCase> calendarUseCaseProvider) {
        this.planUseCaseProvider = planUseCaseProvider;
        this.userUseCaseProvider = userUseCaseProvider;
        this.mapUseCaseProvider = mapUseCaseProvider;
        this.logUseCaseProvider = logUseCaseProvider;
        this.preferenceRepoProvider = preferenceRepoProvider;
        this.calendarUseCaseProvider = calendarUseCaseProvider;
    }

    /**
     * Static factory that only forwards to the constructor in the same parameter order, so callers
     * can use it in place of new.
     */
    public static MembersInjector<PlanListFragment> create(
      M5.Provider<PlanUseCase> planUseCaseProvider,
      M5.Provider<UserUseCase> userUseCaseProvider,
      M5.Provider<MapUseCase> mapUseCaseProvider,
      M5.Provider<LogUseCase> logUseCaseProvider,
      M5.Provider<PreferenceRepository> preferenceRepoProvider,
      M5.Provider<CalendarUseCase> calendarUseCaseProvider) {
        return new PlanListFragment_MembersInjector(planUseCaseProvider, userUseCaseProvider, mapUseCaseProvider, logUseCaseProvider, preferenceRepoProvider, calendarUseCaseProvider);
    }

    /**
     * Like the other five setters, assigns the field as given with no null check, so a null passed
     * here leaves planUseCase null.
     */
    public static void injectPlanUseCase(PlanListFragment fragment, PlanUseCase planUseCase) {
        fragment.planUseCase = planUseCase;
    }

    public static void injectUserUseCase(PlanListFragment fragment, UserUseCase userUseCase) {
        fragment.userUseCase = userUseCase;
    }

    public static void injectMapUseCase(PlanListFragment fragment, MapUseCase mapUseCase) {
        fragment.mapUseCase = mapUseCase;
    }

    public static void injectLogUseCase(PlanListFragment fragment, LogUseCase logUseCase) {
        fragment.logUseCase = logUseCase;
    }

    public static void injectPreferenceRepo(PlanListFragment fragment, PreferenceRepository preferenceRepo) {
        fragment.preferenceRepo = preferenceRepo;
    }

    public static void injectCalendarUseCase(PlanListFragment fragment, CalendarUseCase calendarUseCase) {
        fragment.calendarUseCase = calendarUseCase;
    }

    @Override
    public void injectMembers(PlanListFragment instance) {
        // Injection follows the field order: plan, user, map, log, preferences, calendar. A
        // provider that throws stops the sequence, leaving earlier fields set and later ones
        // untouched. For example, a failure in the map provider leaves planUseCase and userUseCase
        // assigned but the last four unchanged.
        injectPlanUseCase(instance, planUseCaseProvider.get());
        injectUserUseCase(instance, userUseCaseProvider.get());
        injectMapUseCase(instance, mapUseCaseProvider.get());
        injectLogUseCase(instance, logUseCaseProvider.get());
        injectPreferenceRepo(instance, preferenceRepoProvider.get());
        injectCalendarUseCase(instance, calendarUseCaseProvider.get());
    }
}
