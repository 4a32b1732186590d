/* Stand-in for the forecast client's three-hour forecast entry: conditions, temperatures, clouds and time text. */
package com.kwabenaberko.openweathermaplib.models.threehourforecast;

import com.kwabenaberko.openweathermaplib.models.common.Clouds;
import com.kwabenaberko.openweathermaplib.models.common.Main;
import com.kwabenaberko.openweathermaplib.models.common.Weather;
import java.util.Collections;
import java.util.List;

public class ThreeHourWeather {

    private final List<Weather> weatherArray;
    private final Main main;
    private final Clouds clouds;
    private final String dtTxt;

    public ThreeHourWeather(List<Weather> weatherArray, Main main, Clouds clouds, String dtTxt) {
        // Throws on a null list and makes the list read-only, whereas the library's Gson-filled
        // model keeps the list as given.
        this.weatherArray = Collections.unmodifiableList(weatherArray);
        this.main = main;
        this.clouds = clouds;
        this.dtTxt = dtTxt;
    }

    public List<Weather> getWeatherArray() {
        return weatherArray;
    }

    public Main getMain() {
        return main;
    }

    public Clouds getClouds() {
        return clouds;
    }

    public String getDtTxt() {
        return dtTxt;
    }
}
