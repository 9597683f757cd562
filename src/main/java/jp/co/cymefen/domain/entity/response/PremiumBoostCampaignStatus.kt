/*
 * Holds a status banner's icon key and texts, maps the key to a drawable through StatusIcon, and
 * decides from these whether the banner should be hidden.
 */
package jp.co.cymefen.domain.entity.response

import res.R

data class PremiumBoostCampaignStatus(
    private val icon: String,
    val title: String,
    val description: String,
    val buttonTitle: String,
    val buttonUrl: String
) {

    companion object {

        /**
         * Every field is empty, so shouldHideStatusBanner returns true for this instance.
         */
        fun empty(): PremiumBoostCampaignStatus {
            return PremiumBoostCampaignStatus("", "", "", "", "")
        }
    }

    enum class StatusIcon(val iconResId: Int) {
        WARNING(R.drawable.ic_status_warning),
        SUCCESS(R.drawable.ic_status_success),
        INFORMATION(R.drawable.ic_status_information);

        companion object {
            /**
             * Matching is exact and case-sensitive, so "Warning" returns null.
             */
            fun from(icon: String): StatusIcon? {
                return when (icon) {
                    "warning" -> WARNING
                    "success" -> SUCCESS
                    "information" -> INFORMATION
                    else -> null
                }
            }
        }
    }

    fun getStatusIcon(): StatusIcon? = StatusIcon.from(icon)

    /**
     * True if the icon key is unknown or any text is empty; for example, icon "success" with an
     * empty buttonUrl still hides.
     */
    fun shouldHideStatusBanner(): Boolean {
        return getStatusIcon() == null ||
            title.isEmpty() ||
            description.isEmpty() ||
            buttonTitle.isEmpty() ||
            buttonUrl.isEmpty()
    }
}
