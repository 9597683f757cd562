/*
 * Wraps a category list without the shared paging fields or hasMore.
 */
package jp.co.cymefen.domain.entity.response

import jp.co.cymefen.domain.entity.Category

class CategoriesResponse(val categories: List<Category>)
