/* Stand-in for the forecast client's city block of a forecast response: the city name. */
package com.kwabenaberko.openweathermaplib.models.common;

public class City {

    private final String name;

    public City(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
