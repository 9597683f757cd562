/*
 * List response carrying outdoor levels, built on the shared list response base.
 */
package jp.co.cymefen.domain.entity.response

import java.util.ArrayList

import jp.co.cymefen.domain.entity.OutdoorLevel

class OutdoorLevelsResponse(val outdoorLevels: ArrayList<OutdoorLevel>) :
    BaseObjectListResponse()
