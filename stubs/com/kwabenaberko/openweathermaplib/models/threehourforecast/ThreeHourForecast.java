/* Stand-in for the forecast client's five-day/three-hour forecast response: the entries and the city. */
package com.kwabenaberko.openweathermaplib.models.threehourforecast;

import com.kwabenaberko.openweathermaplib.models.common.City;
import java.util.Collections;
import java.util.List;

public class ThreeHourForecast {

    private final List<ThreeHourWeather> list;
    private final City city;

    public ThreeHourForecast(List<ThreeHourWeather> list, City city) {
        this.list = Collections.unmodifiableList(list);
        this.city = city;
    }

    public List<ThreeHourWeather> getList() {
        return list;
    }

    public City getCity() {
        return city;
    }
}
