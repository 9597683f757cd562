package jp.co.cymefen.domain.entity.response

/**
 * Pairs a section description with products, and its getters read through products.projects.items
 * again on every access.
 */
data class FurusatoProductsResponse (

    val appSectionDescription: String,

    val products: FurusatoProducts
) {

    /**
     * Returns null when the items list is empty.
     */
    val firstItemUrl: String? get() {
        return products.projects.items.firstOrNull()?.url
    }

    val items: List<FurusatoProject>
        get() = products.projects.items
}
