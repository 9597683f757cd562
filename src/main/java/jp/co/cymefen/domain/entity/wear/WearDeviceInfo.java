/*
 * Mutable bean describing a wearable device: whether storage is low, whether it is a Casio device,
 * whether permissions are granted, and its model and version names. Each field has a getter and
 * setter, and one field is renamed for Gson.
 */
package jp.co.cymefen.domain.entity.wear;

import com.google.gson.annotations.SerializedName;

public final class WearDeviceInfo {
    private boolean hasLowStorage;
    private boolean isCasio;
    /**
     * Gson reads and writes this field under the JSON key permissionsGranted, so renaming the
     * field does not change the serialized form.
     */
    @SerializedName("permissionsGranted")
    private boolean isPermissionsGranted;
    private String modelName;
    private String versionName;

    public final boolean getHasLowStorage() {
        return hasLowStorage;
    }

    public final String getModelName() {
        return modelName;
    }

    public final String getVersionName() {
        return versionName;
    }

    public final boolean isCasio() {
        return isCasio;
    }

    public final boolean isPermissionsGranted() {
        return isPermissionsGranted;
    }

    public final void setCasio(boolean isCasio) {
        this.isCasio = isCasio;
    }

    public final void setHasLowStorage(boolean hasLowStorage) {
        this.hasLowStorage = hasLowStorage;
    }

    public final void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public final void setPermissionsGranted(boolean isPermissionsGranted) {
        this.isPermissionsGranted = isPermissionsGranted;
    }

    public final void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
