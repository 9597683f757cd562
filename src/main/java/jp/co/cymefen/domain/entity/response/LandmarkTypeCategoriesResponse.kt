/*
 * Response carrying the list of landmark type categories.
 */
package jp.co.cymefen.domain.entity.response

import java.util.ArrayList

import jp.co.cymefen.domain.entity.LandmarkTypeCategory

class LandmarkTypeCategoriesResponse(val landmarkTypeCategories: ArrayList<LandmarkTypeCategory>)
