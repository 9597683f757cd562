/*
 * Carries one event of a map download and turns it into a user-facing message. Each event holds a
 * status type, the related DownloadMapInfo, a progress value and a result code. Each static
 * factory fixes the status type and zeroes the fields that status does not use: only update sets
 * progress, and only error and result set the code. getMessage picks the string resource from the
 * status type, and then from the result code for errors and results.
 */
package jp.co.cymefen.domain.entity;

import android.content.Context;

import java.io.Serializable;

import jp.co.cymefen.R;
import jp.co.cymefen.util.DisplayFormatter;

public class DownloadMapReport implements Serializable {
    /**
     * Result codes, held in resultCode; they share numbers with the status types below (3 appears
     * in both), so compare each against its own field.
     */
    public static final int CODE_DOWNLOAD_FAILED = 3;
    public static final int CODE_FINISH = 1;
    public static final int CODE_HAS_NO_NETWORK = 2;
    public static final int CODE_MAPBOX_ERROR_CREATE_OFFLINE_REGION = 13;
    public static final int CODE_MAPBOX_ERROR_MAP_RELATION = 15;
    public static final int CODE_MAPBOX_ERROR_OFFLINE_REGION_OBSERVER = 14;
    public static final int CODE_MAPBOX_NO_METADATA = 16;
    public static final int CODE_MAPBOX_TILE_COUNT_LIMIT_EXCEEDED = 12;
    public static final int CODE_MAP_REQUEST_MAP_URL_ERROR = 5;
    /**
     * Status types, held in statusType and set by the factories.
     */
    public static final int STATUS_TYPE_CANCEL = 7;
    public static final int STATUS_TYPE_COMPLETE = 3;
    public static final int STATUS_TYPE_DUPLICATED = 0;
    public static final int STATUS_TYPE_ERROR = 5;
    public static final int STATUS_TYPE_RESULT = 4;
    public static final int STATUS_TYPE_RUNNING_OTHER = 6;
    public static final int STATUS_TYPE_START = 1;
    public static final int STATUS_TYPE_UPDATE = 2;
    private DownloadMapInfo info;
    private int progress;
    private int resultCode;
    private int statusType;

    /**
     * Carries no DownloadMapInfo; getMessage does not read it for this status.
     */
    public static DownloadMapReport cancel() {
        return new DownloadMapReport(STATUS_TYPE_CANCEL, null, 0, 0);
    }

    public static DownloadMapReport complete(DownloadMapInfo downloadMapInfo) {
        return new DownloadMapReport(STATUS_TYPE_COMPLETE, downloadMapInfo, 0, 0);
    }

    public static DownloadMapReport duplicate(DownloadMapInfo downloadMapInfo) {
        return new DownloadMapReport(STATUS_TYPE_DUPLICATED, downloadMapInfo, 0, 0);
    }

    public static DownloadMapReport error(DownloadMapInfo downloadMapInfo, int errorCode) {
        return new DownloadMapReport(STATUS_TYPE_ERROR, downloadMapInfo, 0, errorCode);
    }

    public static DownloadMapReport result(DownloadMapInfo downloadMapInfo, int resultCode) {
        return new DownloadMapReport(STATUS_TYPE_RESULT, downloadMapInfo, 0, resultCode);
    }

    public static DownloadMapReport start(DownloadMapInfo downloadMapInfo) {
        return new DownloadMapReport(STATUS_TYPE_START, downloadMapInfo, 0, 0);
    }

    public static DownloadMapReport update(DownloadMapInfo downloadMapInfo, int progress) {
        return new DownloadMapReport(STATUS_TYPE_UPDATE, downloadMapInfo, progress, 0);
    }

    public DownloadMapReport(int statusType, DownloadMapInfo downloadMapInfo, int progress, int resultCode) {
        this.statusType = statusType;
        this.info = downloadMapInfo;
        this.progress = progress;
        this.resultCode = resultCode;
    }

    public DownloadMapInfo getInfo() {
        return info;
    }

    /**
     * Start and complete messages read info, so those reports need a non-null info. The map name
     * is passed to truncateMapName with a limit of 10, then into the update or download text
     * depending on isUpdate.
     */
    public String getMessage(Context context) {
        String distance;
        switch (statusType) {
            case STATUS_TYPE_COMPLETE:
                distance = DisplayFormatter.INSTANCE.truncateMapName(info.getMap(), 10);
                return info.isUpdate() ? context.getString(R.string.map_update_end, distance) : context.getString(R.string.map_download_end, distance);
            case STATUS_TYPE_CANCEL:
                return context.getString(R.string.map_download_cancel);
            case STATUS_TYPE_START:
                distance = DisplayFormatter.INSTANCE.truncateMapName(info.getMap(), 10);
                return info.isUpdate() ? context.getString(R.string.map_update_start, distance) : context.getString(R.string.map_download_start, distance);
            case STATUS_TYPE_DUPLICATED:
                return context.getString(R.string.map_duplicated);
            case STATUS_TYPE_RUNNING_OTHER:
                return context.getString(R.string.map_download_running_other);
            case STATUS_TYPE_ERROR:
                // The offline region observer code is shown as a network problem; any other error
                // code is put into the generic error text.
                return resultCode == CODE_MAPBOX_ERROR_OFFLINE_REGION_OBSERVER
                        ? context.getString(R.string.please_check_network)
                        : context.getString(R.string.map_download_error, resultCode);
            case STATUS_TYPE_RESULT:
                // Falls through to default, so a result with any code other than no network yields
                // an empty string, as do update reports and unknown types.
                if (resultCode == CODE_HAS_NO_NETWORK) {
                    return context.getString(R.string.no_network_for_map_download);
                }
            default:
                return "";
        }
    }

    public int getProgress() {
        return progress;
    }

    public int getResultCode() {
        return resultCode;
    }

    public int getStatusType() {
        return statusType;
    }
}
