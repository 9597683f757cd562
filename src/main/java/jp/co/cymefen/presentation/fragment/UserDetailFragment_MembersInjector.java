/*
 * Supplies a UserDetailFragment with an InternalUrlUseCase. The provider passed to the constructor
 * or create is held and consulted only inside injectMembers, once per call.
 */
package jp.co.cymefen.presentation.fragment;

import b5.MembersInjector;

import jp.co.cymefen.domain.usecase.InternalUrlUseCase;

public final class UserDetailFragment_MembersInjector implements MembersInjector<UserDetailFragment> {
    private final M5.Provider<InternalUrlUseCase> internalUrlUseCaseProvider;

    public UserDetailFragment_MembersInjector(
      M5.Provider<InternalUrlUseCase> internalUrlUseCaseProvider) {
        this.internalUrlUseCaseProvider = internalUrlUseCaseProvider;
    }

    public static MembersInjector<UserDetailFragment> create(
      M5.Provider<InternalUrlUseCase> internalUrlUseCaseProvider) {
        return new UserDetailFragment_MembersInjector(internalUrlUseCaseProvider);
    }

    /**
     * Assigns internalUrlUseCase directly without checks. It can be called without an injector
     * when a value is already at hand.
     */
    public static void injectInternalUrlUseCase(UserDetailFragment fragment,
        InternalUrlUseCase internalUrlUseCase) {
        fragment.internalUrlUseCase = internalUrlUseCase;
    }

    @Override
    public void injectMembers(UserDetailFragment instance) {
        // Calling this again asks the provider again and overwrites the field.
        injectInternalUrlUseCase(instance, internalUrlUseCaseProvider.get());
    }
}
