/* Stand-in for the forecast client's "main" block of a forecast entry: temperatures. */
package com.kwabenaberko.openweathermaplib.models.common;

public class Main {

    private final Double temp;
    private final Double tempMax;

    public Main(Double temp, Double tempMax) {
        this.temp = temp;
        this.tempMax = tempMax;
    }

    public Double getTemp() {
        return temp;
    }

    /** Null when the response has no temp_max. */
    public Double getTempMax() {
        return tempMax;
    }
}
