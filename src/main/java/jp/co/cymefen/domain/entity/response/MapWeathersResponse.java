/*
 * Gson wrapper whose only field takes the nested JSON object under the "forecast" key.
 */
package jp.co.cymefen.domain.entity.response;

import com.google.gson.annotations.SerializedName;

public final class MapWeathersResponse {

    @SerializedName("forecast")
    private ForecastResponse forecastResponse;

    /**
     * Null when the payload has no "forecast" key.
     */
    public ForecastResponse getForecastResponse() {
        return forecastResponse;
    }
}
