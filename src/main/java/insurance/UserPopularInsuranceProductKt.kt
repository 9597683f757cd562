package insurance

import jp.co.cymefen.domain.entity.response.UserPopularInsuranceProduct

/** True when no popular insurance is set, or the one set names no insurance. */
fun UserPopularInsuranceProduct?.isNullOrEmptyProduct(): Boolean = this == null || insuranceName.isEmpty()
