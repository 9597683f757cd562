/*
 * Response carrying the list of community categories.
 */
package jp.co.cymefen.domain.entity.response

import java.util.ArrayList

import jp.co.cymefen.domain.entity.Category

class CommunityCategoriesResponse(val categories: ArrayList<Category>)
