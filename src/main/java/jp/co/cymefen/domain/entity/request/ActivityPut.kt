/*
 * Holds a single mutable Activity to be sent as a put request.
 */
package jp.co.cymefen.domain.entity.request

import jp.co.cymefen.domain.entity.Activity

class ActivityPut(var activity: Activity)
