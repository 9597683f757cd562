/*
 * Builds NewModelCourseDetailViewModel instances. get() pulls one value from each of four
 * providers: saved state handle, map use case, plan use case and local DB repository. It then
 * passes them to newInstance, which calls the constructor in that same order. create only wraps
 * the providers and fetches nothing.
 */
package jp.co.cymefen.presentation.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import cc.Provider;

import jp.co.cymefen.data.repository.LocalDbRepository;

import mc.MapUseCase;
import mc.PlanUseCase;

public final class NewModelCourseDetailViewModel_Factory implements Provider<NewModelCourseDetailViewModel> {
    private final Provider<LocalDbRepository> localDbRepoProvider;
    private final Provider<MapUseCase> mapUseCaseProvider;
    private final Provider<PlanUseCase> planUseCaseProvider;
    private final Provider<SavedStateHandle> savedStateHandleProvider;

    /**
     * Parameter order must match the order that get() hands values to newInstance; swapping two
     * providers of the same type would not be caught by the compiler.
     */
    public NewModelCourseDetailViewModel_Factory(Provider<SavedStateHandle> provider, Provider<MapUseCase> provider2, Provider<PlanUseCase> provider3, Provider<LocalDbRepository> provider4) {
        this.savedStateHandleProvider = provider;
        this.mapUseCaseProvider = provider2;
        this.planUseCaseProvider = provider3;
        this.localDbRepoProvider = provider4;
    }

    @Override
    public NewModelCourseDetailViewModel get() {
        return newInstance(this.savedStateHandleProvider.get(), this.mapUseCaseProvider.get(), this.planUseCaseProvider.get(), this.localDbRepoProvider.get());
    }

    public static NewModelCourseDetailViewModel_Factory create(Provider<SavedStateHandle> provider, Provider<MapUseCase> provider2, Provider<PlanUseCase> provider3, Provider<LocalDbRepository> provider4) {
        return new NewModelCourseDetailViewModel_Factory(provider, provider2, provider3, provider4);
    }

    /**
     * Static, so code that already holds the four values can build the view model without
     * providers.
     */
    public static NewModelCourseDetailViewModel newInstance(SavedStateHandle savedStateHandle, MapUseCase mapUseCase, PlanUseCase planUseCase, LocalDbRepository localDbRepository) {
        return new NewModelCourseDetailViewModel(savedStateHandle, mapUseCase, planUseCase, localDbRepository);
    }
}
