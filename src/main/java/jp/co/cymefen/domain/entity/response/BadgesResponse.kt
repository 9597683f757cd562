/*
 * List response carrying badges, built on the shared list response base.
 */
package jp.co.cymefen.domain.entity.response

import java.util.ArrayList

import jp.co.cymefen.domain.entity.Badge

class BadgesResponse(val badges: ArrayList<Badge>) : BaseObjectListResponse()
