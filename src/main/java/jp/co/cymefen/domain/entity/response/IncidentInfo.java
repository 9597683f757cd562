package jp.co.cymefen.domain.entity.response;

import jp.co.cymefen.util.LocaleUtil;

import com.google.gson.annotations.SerializedName;

/**
 * Incident notice from a response. Its fields are filled by Gson through the serialized names.
 */
public final class IncidentInfo {
    @SerializedName("incident_title_android")
    private String title;
    @SerializedName("incident_description_android")
    private String description;
    @SerializedName("incident_title_android_en")
    private String titleEn;
    @SerializedName("incident_description_android_en")
    private String descriptionEn;

    /**
     * Falls back to the default title when the device is in Japanese, or when either English field is null
     * or empty. This keeps title and description in the same language.
     */
    public final String getLocalizedTitle() {
        return (LocaleUtil.INSTANCE.isJapanese() || !hasEnglish()) ? this.title : this.titleEn;
    }

    public final String getLocalizedDescription() {
        return (LocaleUtil.INSTANCE.isJapanese() || !hasEnglish()) ? this.description : this.descriptionEn;
    }

    /**
     * An incident counts as present only when the default title is non-null and non-empty. The
     * description is not checked.
     */
    public final boolean isIncidentOccurred() {
        String str = this.title;
        return !(str == null || str.length() == 0);
    }

    /**
     * True only when both English title and English description are non-empty, so a half-filled
     * translation is never shown.
     */
    private final boolean hasEnglish() {
        String str = this.titleEn;
        if (str != null && str.length() != 0) {
            String str2 = this.descriptionEn;
            if (str2 != null && str2.length() != 0) {
                return true;
            }
        }
        return false;
    }
}
