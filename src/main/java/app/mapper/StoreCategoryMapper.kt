package app.mapper

import jp.co.cymefen.domain.entity.StoreCategory

/** The store page that a category row opens. */
object StoreCategoryMapper {
    fun toUrl(category: StoreCategory): String = category.url
}
