/* Stand-in for the forecast client's three-hour forecast callback: one answer per request, on the main thread. */
package com.kwabenaberko.openweathermaplib.implementation.callbacks;

import com.kwabenaberko.openweathermaplib.models.threehourforecast.ThreeHourForecast;

public interface ThreeHourForecastCallback {
    void onSuccess(ThreeHourForecast threeHourForecast);

    void onFailure(Throwable throwable);
}
