/* Stand-in for the forecast client's weather condition of a forecast entry: condition id, group and description. */
package com.kwabenaberko.openweathermaplib.models.common;

public class Weather {

    private final Long id;
    private final String main;
    private final String description;

    public Weather(Long id, String main, String description) {
        this.id = id;
        this.main = main;
        this.description = description;
    }

    public Long getId() {
        return id;
    }

    public String getMain() {
        return main;
    }

    public String getDescription() {
        return description;
    }
}
