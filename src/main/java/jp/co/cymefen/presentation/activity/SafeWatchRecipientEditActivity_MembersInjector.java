/*
 * Fills the safeWatchRepo field of a SafeWatchRecipientEditActivity. The provider given to the
 * constructor or create() is stored. Every injectMembers call asks it for a SafeWatchRepository
 * and assigns that value through injectSafeWatchRepo. The static method only assigns, so calling
 * it directly replaces whatever the field held before.
 */
package jp.co.cymefen.presentation.activity;

import ab.a_2;

import jp.co.cymefen.data.repository.SafeWatchRepository;

public final class SafeWatchRecipientEditActivity_MembersInjector implements a_2<SafeWatchRecipientEditActivity> {
    private final lc.a_2<SafeWatchRepository> safeWatchRepoProvider;

    public SafeWatchRecipientEditActivity_MembersInjector(
            lc.a_2<SafeWatchRepository> safeWatchRepoProvider) {
        this.safeWatchRepoProvider = safeWatchRepoProvider;
    }

    public static a_2<SafeWatchRecipientEditActivity> create(
            lc.a_2<SafeWatchRepository> safeWatchRepoProvider) {
        return new SafeWatchRecipientEditActivity_MembersInjector(safeWatchRepoProvider);
    }

    public static void injectSafeWatchRepo(SafeWatchRecipientEditActivity instance,
            SafeWatchRepository safeWatchRepo) {
        instance.safeWatchRepo = safeWatchRepo;
    }

    @Override
    public void injectMembers(SafeWatchRecipientEditActivity instance) {
        injectSafeWatchRepo(instance, safeWatchRepoProvider.get());
    }
}
