/* Stand-in for the forecast client's helper: a real HTTP GET of the five-day/three-hour forecast
 * (<base>/data/2.5/forecast) on a background thread, parsed with org.json; the answer comes back on
 * the main looper. The base URL is the system property openweathermap.base.url
 * (default https://api.openweathermap.org). */
package com.kwabenaberko.openweathermaplib.implementation;

import android.os.Handler;
import android.os.Looper;
import com.kwabenaberko.openweathermaplib.implementation.callbacks.ThreeHourForecastCallback;
import com.kwabenaberko.openweathermaplib.models.common.City;
import com.kwabenaberko.openweathermaplib.models.common.Clouds;
import com.kwabenaberko.openweathermaplib.models.common.Main;
import com.kwabenaberko.openweathermaplib.models.common.Weather;
import com.kwabenaberko.openweathermaplib.models.threehourforecast.ThreeHourForecast;
import com.kwabenaberko.openweathermaplib.models.threehourforecast.ThreeHourWeather;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only the three-hour forecast by coordinates can be requested here, unlike the library's helper,
 * which also offers other look-ups such as current weather by city name. Each call starts a new
 * daemon thread. Units and language are read when the call is made, so a later setUnits or setLang
 * leaves a running request as it is. Of each list entry, only the temperature, optional maximum,
 * conditions, cloud cover and time text are read, plus the city name. A null callback is skipped
 * rather than called.
 */
public class OpenWeatherMapHelper {

    public static final String BASE_URL_PROPERTY = "openweathermap.base.url";
    public static final String DEFAULT_BASE_URL = "https://api.openweathermap.org";

    private static final int TIMEOUT_MILLIS = 15_000;

    private final String apiKey;
    private volatile String units;
    private volatile String lang;

    public OpenWeatherMapHelper(String apiKey) {
        this.apiKey = apiKey;
    }

    public void setUnits(String units) {
        this.units = units;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void getThreeHourForecastByGeoCoordinates(double latitude, double longitude,
            final ThreeHourForecastCallback callback) {
        final String url = forecastUrl(latitude, longitude, units, lang);
        final Handler main = new Handler(Looper.getMainLooper());
        Thread worker = new Thread(() -> {
            ThreeHourForecast forecast = null;
            Throwable failure = null;
            try {
                forecast = parse(fetch(url));
            } catch (Throwable t) {
                failure = t;
            }
            final ThreeHourForecast result = forecast;
            final Throwable error = failure;
            main.post(() -> {
                if (callback == null) {
                    return;
                }
                if (error != null) {
                    callback.onFailure(error);
                } else {
                    callback.onSuccess(result);
                }
            });
        }, "openweathermap-forecast");
        worker.setDaemon(true);
        worker.start();
    }

    private String forecastUrl(double latitude, double longitude, String units, String lang) {
        String base = System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
        while (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        StringBuilder sb = new StringBuilder(base).append("/data/2.5/forecast");
        sb.append("?lat=").append(BigDecimal.valueOf(latitude).stripTrailingZeros().toPlainString());
        sb.append("&lon=").append(BigDecimal.valueOf(longitude).stripTrailingZeros().toPlainString());
        if (units != null) {
            sb.append("&units=").append(encode(units));
        }
        if (lang != null) {
            sb.append("&lang=").append(encode(lang));
        }
        sb.append("&appid=").append(encode(apiKey == null ? "" : apiKey));
        return sb.toString();
    }

    private static String encode(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    private static String fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            connection.setRequestProperty("Accept", "application/json");
            int status = connection.getResponseCode();
            if (status < 200 || status >= 300) {
                String body = "";
                InputStream err = connection.getErrorStream();
                if (err != null) {
                    body = readAll(err);
                }
                throw new IOException("HTTP " + status + " from forecast service"
                        + (body.isEmpty() ? "" : ": " + body));
            }
            return readAll(connection.getInputStream());
        } finally {
            connection.disconnect();
        }
    }

    private static String readAll(InputStream in) throws IOException {
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = stream.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString(StandardCharsets.UTF_8);
        }
    }

    private static ThreeHourForecast parse(String body) throws JSONException {
        JSONObject root = new JSONObject(body);
        JSONArray entries = root.getJSONArray("list");
        List<ThreeHourWeather> list = new ArrayList<>(entries.length());
        for (int i = 0; i < entries.length(); i++) {
            JSONObject entry = entries.getJSONObject(i);

            JSONObject mainJson = entry.getJSONObject("main");
            Double tempMax = mainJson.has("temp_max") && !mainJson.isNull("temp_max")
                    ? mainJson.getDouble("temp_max") : null;
            Main main = new Main(mainJson.getDouble("temp"), tempMax);

            List<Weather> conditions = new ArrayList<>();
            JSONArray weatherJson = entry.optJSONArray("weather");
            if (weatherJson != null) {
                for (int w = 0; w < weatherJson.length(); w++) {
                    JSONObject condition = weatherJson.getJSONObject(w);
                    conditions.add(new Weather(
                            condition.getLong("id"),
                            condition.optString("main", ""),
                            condition.optString("description", "")));
                }
            }

            Clouds clouds = new Clouds(entry.getJSONObject("clouds").getDouble("all"));
            String dtTxt = entry.optString("dt_txt", "");

            list.add(new ThreeHourWeather(conditions, main, clouds, dtTxt));
        }
        JSONObject cityJson = root.optJSONObject("city");
        City city = new City(cityJson == null ? "" : cityJson.optString("name", ""));
        return new ThreeHourForecast(list, city);
    }
}
