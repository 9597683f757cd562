/*
 * Holds Japanese and English incident texts and picks one language from the device's system
 * locale.
 */
package jp.co.cymefen.domain.entity.response

import android.content.res.Resources
import com.google.gson.annotations.SerializedName

class IncidentInfoResponse {
    @SerializedName("incident_title_android")
    private var title: String? = null
    @SerializedName("incident_title_android_en")
    private var titleEn: String? = null
    @SerializedName("incident_description_android")
    private var description: String? = null
    @SerializedName("incident_description_android_en")
    private var descriptionEn: String? = null

    /**
     * English is used only when both the English title and description are non-empty, so a title
     * and description never mix languages.
     */
    private fun hasEnglish(): Boolean = !titleEn.isNullOrEmpty() && !descriptionEn.isNullOrEmpty()

    private val isJapanese: Boolean
        get() = Resources.getSystem().configuration.locales[0].language.startsWith("ja")

    val localizedDescription: String? get() = if (isJapanese || !hasEnglish()) description else descriptionEn

    val localizedTitle: String? get() = if (isJapanese || !hasEnglish()) title else titleEn

    /**
     * Only the non-English title decides whether an incident counts as occurring, and the English
     * fields are ignored here.
     */
    val isIncidentOccurred: Boolean
        get() = !title.isNullOrEmpty()
}
