/*
 * Exposes the KeyModule string as a provider. create returns one shared instance from a nested
 * holder class. Both get and provide return the key after passing it through
 * Preconditions.checkNotNullFromProvides.
 */
package jp.co.cymefen.presentation.viewmodel;

import cb.Preconditions;

import cc.Provider;

public final class NewModelCourseDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Provider {

    /**
     * The holder is initialized by the JVM on first access from create, which gives a lazy single
     * instance without explicit locking.
     */
    private static final class InstanceHolder {
        private static final NewModelCourseDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new NewModelCourseDetailViewModel_HiltModules_KeyModule_ProvideFactory();
    }

    @Override
    public String get() {
        return provide();
    }

    public static NewModelCourseDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static String provide() {
        return Preconditions.checkNotNullFromProvides(NewModelCourseDetailViewModel_HiltModules.KeyModule.provide());
    }
}
