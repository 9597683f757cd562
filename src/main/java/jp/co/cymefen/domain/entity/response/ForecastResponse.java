/*
 * Gson data holder for one forecast payload: Gson fills the private fields by reflection from the
 * JSON keys named in @SerializedName, and the getters expose them read-only.
 */
package jp.co.cymefen.domain.entity.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import jp.co.cymefen.domain.entity.Forecast;

public final class ForecastResponse {

    @SerializedName("datetime")
    private long dateTime;
    @SerializedName("forecast_id")
    private String forecastId;
    @SerializedName("timezone")
    private String timeZone;
    private List<Forecast> forecasts;

    public long getDateTime() {
        return dateTime;
    }

    public String getForecastId() {
        return forecastId;
    }

    public List<Forecast> getForecasts() {
        return forecasts;
    }

    public String getTimeZone() {
        return timeZone;
    }
}
