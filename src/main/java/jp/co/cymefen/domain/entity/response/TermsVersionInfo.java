/*
 * Holds the terms and privacy policy version strings; hasData reports true only when both are
 * non-null and non-empty, and toString prints both.
 */
package jp.co.cymefen.domain.entity.response;

public final class TermsVersionInfo {
    private String privacyPolicyVersion;
    private String termsVersion;

    public final String getPrivacyPolicyVersion() {
        return this.privacyPolicyVersion;
    }

    public final String getTermsVersion() {
        return this.termsVersion;
    }

    public String toString() {
        return "Terms:" + this.termsVersion + " Policy:" + this.privacyPolicyVersion;
    }

    /**
     * An empty string counts as missing, just like null: termsVersion "3" with
     * privacyPolicyVersion "" gives false.
     */
    public final boolean hasData() {
        String str = this.termsVersion;
        if (str != null && str.length() != 0) {
            String str2 = this.privacyPolicyVersion;
            if (str2 != null && str2.length() != 0) {
                return true;
            }
        }
        return false;
    }
}
