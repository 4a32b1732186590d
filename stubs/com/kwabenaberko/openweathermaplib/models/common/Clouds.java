/* Stand-in for the forecast client's "clouds" block of a forecast entry: cloudiness in percent. */
package com.kwabenaberko.openweathermaplib.models.common;

public class Clouds {

    private final Double all;

    public Clouds(Double all) {
        this.all = all;
    }

    public Double getAll() {
        return all;
    }
}
