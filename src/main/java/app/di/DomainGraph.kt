/*
 * Builds domain-layer helpers by handing the given use cases and repositories straight to their
 * constructors. Each call returns a new instance, with no caching here.
 */
package app.di

import android.app.Application
import jp.co.cymefen.data.repository.GalleryImageRepository
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.domain.module.DomoSendManager
import jp.co.cymefen.domain.module.GalleryImageEditor
import jp.co.cymefen.domain.module.PlanPostEditor
import jp.co.cymefen.domain.usecase.ActivityUseCase
import jp.co.cymefen.domain.usecase.DomoUseCase
import jp.co.cymefen.domain.usecase.JournalUseCase
import jp.co.cymefen.domain.usecase.UserUseCase

class DomainGraph {
    fun provideDomoSendManager(
        context: Application,
        userUseCase: UserUseCase,
        domoUseCase: DomoUseCase,
        activityUseCase: ActivityUseCase,
        journalUseCase: JournalUseCase
    ): DomoSendManager {
        // The Application serves as the context, followed by the user, domo, activity and journal
        // use cases, in the order the constructor takes them.
        return DomoSendManager(
            context,
            userUseCase,
            domoUseCase,
            activityUseCase,
            journalUseCase
        )
    }

    fun provideGalleryImageEditor(galleryImageRepository: GalleryImageRepository): GalleryImageEditor {
        return GalleryImageEditor(galleryImageRepository)
    }

    /**
     * PlanPostEditor's only dependency is the preference repository passed in.
     */
    fun providePlanPostEditor(preferenceRepo: PreferenceRepository): PlanPostEditor {
        return PlanPostEditor(preferenceRepo)
    }
}
