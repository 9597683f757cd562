/*
 * Wraps a list of Country entities in a BaseObjectListResponse subclass.
 */
package jp.co.cymefen.domain.entity.response

import jp.co.cymefen.domain.entity.Country

class CountriesResponse(

    val countries: List<Country>
) : BaseObjectListResponse()
