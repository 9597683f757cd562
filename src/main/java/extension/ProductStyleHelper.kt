package extension

import app.res.R
import java.time.LocalDate
import jp.co.cymefen.domain.entity.response.UserPopularInsuranceProduct

/**
 * The status label of the insurance the user registered elsewhere, styled as the app's own
 * contract label (app.format's InsuranceText): joined while its end date (yyyy-MM-dd, covered to
 * the day's end) has not passed or is not given, expired after it, and none without a product.
 */
object ProductStyleHelper {
    private fun isJoined(product: UserPopularInsuranceProduct): Boolean =
        product.endDate.isNullOrEmpty() || !LocalDate.parse(product.endDate).isBefore(LocalDate.now())

    fun statusText(product: UserPopularInsuranceProduct?): Int = when {
        product == null -> R.string.none
        isJoined(product) -> R.string.insurance_joined
        else -> R.string.expired_status
    }

    fun textStyle(product: UserPopularInsuranceProduct?): Int = when {
        product != null && !isJoined(product) -> R.color.red
        else -> R.color.text_color
    }

    fun iconRes(product: UserPopularInsuranceProduct?): Int? = when {
        product != null && !isJoined(product) -> R.drawable.ic_info_red
        else -> null
    }

    fun labelStyle(product: UserPopularInsuranceProduct?): Int = when {
        product == null -> R.color.sub_title
        isJoined(product) -> R.color.insurance_status_active
        else -> R.color.insurance_status_warning
    }
}
