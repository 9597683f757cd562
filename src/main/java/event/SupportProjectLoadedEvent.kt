package event

import jp.co.cymefen.domain.entity.SupportProject

/**
 * Posted when a supported project has been loaded again after a support.
 */
class SupportProjectLoadedEvent(val project: SupportProject)
