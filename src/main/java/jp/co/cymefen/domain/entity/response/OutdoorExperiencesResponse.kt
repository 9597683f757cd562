/*
 * List response carrying outdoor experiences, built on the shared list response base.
 */
package jp.co.cymefen.domain.entity.response

import java.util.ArrayList

import jp.co.cymefen.domain.entity.OutdoorExperience

class OutdoorExperiencesResponse(val outdoorExperiences: ArrayList<OutdoorExperience>) :
    BaseObjectListResponse()
