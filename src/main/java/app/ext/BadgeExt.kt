package app.ext

import jp.co.cymefen.domain.entity.Badge

/** A badge given by its code (the gift page's), not earned step by step: no rate, no challengers. */
val Badge.isQuantityAcquisition: Boolean
    get() = !code.isNullOrEmpty()
