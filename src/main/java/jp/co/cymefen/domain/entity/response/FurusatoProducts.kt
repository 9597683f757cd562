package jp.co.cymefen.domain.entity.response

/**
 * Nests FurusatoProjects under projects, which FurusatoProductsResponse reaches through products.
 */
data class FurusatoProducts (

    val projects: FurusatoProjects
)
