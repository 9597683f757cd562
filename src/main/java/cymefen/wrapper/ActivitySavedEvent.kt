/*
 * Event that carries one saved Activity.
 */
package cymefen.wrapper

import jp.co.cymefen.domain.entity.Activity

class ActivitySavedEvent(val activity: Activity)
