package jp.co.cymefen.domain.entity.response

/**
 * Holds the FurusatoProject list that FurusatoProductsResponse exposes as items.
 */
class FurusatoProjects(
    val items: List<FurusatoProject>
)
