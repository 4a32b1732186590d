package com.brarilia.horizon.services

import android.Manifest
import android.location.Location
import android.location.LocationManager
import com.brarilia.horizon.FaceHost
import com.brarilia.horizon.models.constants.LIGHTNING_LOW_INTERACTIVE_UPDATE_PROBABILITY
import com.brarilia.horizon.models.constants.LIGHTNING_LOW_INTERACTIVE_UPDATE_RATE_FRAME_LIMIT
import com.brarilia.horizon.models.enums.PrecipitationType.*
import com.brarilia.horizon.models.globalLightningFrameDependentProbability
import com.brarilia.horizon.models.globalLightningFrameLimit
import com.brarilia.horizon.timeline.R
import com.brarilia.horizon.util.HorizonUtility
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.wearable.DataMap
import com.google.android.gms.wearable.Wearable
import com.kwabenaberko.openweathermaplib.models.common.Clouds
import com.kwabenaberko.openweathermaplib.models.common.Main
import com.kwabenaberko.openweathermaplib.models.threehourforecast.ThreeHourWeather
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.net.InetSocketAddress
import java.util.Calendar
import java.util.TimeZone

/**
 * Weather on the face, with the device in Singapore and the forecast served on loopback. The
 * services package is instrumented, so that its System.currentTimeMillis() (the location request
 * throttle, the forecast timeout) is Robolectric's clock, which moves only when a test lets time
 * pass; the face's calendar follows it too.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.brarilia.horizon.services"])
class WeatherTest {
    private val app = RuntimeEnvironment.getApplication()
    private val client = GoogleApiClient.Builder(app).addApi(Wearable.API).build()
    @Volatile private var status = 200
    @Volatile private var body = ""
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/data/2.5/forecast") { ex ->
            val bytes = body.toByteArray()
            ex.sendResponseHeaders(status, bytes.size.toLong())
            ex.responseBody.use { it.write(bytes) }
        }
        start()
        System.setProperty("openweathermap.base.url", "http://127.0.0.1:${address.port}")
    }
    private val zone = TimeZone.getDefault()
    private var host: FaceHost? = null

    @After
    fun tearDown() {
        host?.engine?.onDestroy()
        server.stop(0)
        TimeZone.setDefault(zone)
    }

    private fun entry(temp: Double, clouds: Int, vararg weather: String) =
        """{"main":{"temp":$temp},"clouds":{"all":$clouds},"dt_txt":"","weather":[${weather.joinToString(",")}]}"""

    private fun w(id: Int, main: String, description: String = "") =
        """{"id":$id,"main":"$main","description":"$description"}"""

    private fun forecast(city: String, entries: List<String>) =
        """{"city":{"name":"$city"},"list":[${entries.joinToString(",")}]}"""

    /** The settings' weather switch and its sub-switches, as the settings screen sends them. */
    private fun weatherSettings(on: Int) = DataMap().apply {
        for (key in listOf(HorizonUtility.KEY_WEATHER, HorizonUtility.KEY_CITY_IS_ON, HorizonUtility.KEY_TEMP_IS_ON,
                HorizonUtility.KEY_DESCRIPTION_IS_ON, HorizonUtility.KEY_CLOUDS_IS_ON)) putInt(key, on)
    }

    /** Starts the face with the stored settings replaced by [settings]. */
    private fun start(settings: DataMap): FaceHost {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 1.29; longitude = 103.85; time = 1 })
        HorizonUtility.putConfigDataItem(client, settings)
        return FaceHost().loaded().also { host = it }
    }

    /**
     * Runs the main thread until every forecast request made so far has been answered: the
     * forecast client fetches on its own thread and posts the answer to the main thread.
     */
    private fun FaceHost.settle() {
        idle()
        while (Thread.getAllStackTraces().keys.any { it.name == "openweathermap-forecast" }) Thread.sleep(5)
        idle()
    }

    @Test
    fun showsForecastForDeviceLocation() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Singapore"))
        body = forecast("Singapore Central Area", List(9) { entry(31.5, 75, w(500, "Rain", "light rain")) })
        val host = start(weatherSettings(1))
        val state = host.engine.modelState
        host.settle()

        // Singapore: official sunrise 06:46 to 07:17 and sunset 18:50 to 19:21 all year.
        assertTrue(state.sunriseTime in (6 + 40 / 60f) / 24..(7 + 20 / 60f) / 24)
        assertTrue(state.sunsetTime in (18 + 45 / 60f) / 24..(19 + 25 / 60f) / 24)
        assertTrue(host.engine.cacheList.all { it.temperatureText == "31.5°" })
        assertEquals("Singapore Central", state.cityText)
        val hour = state.weatherModelList[0]
        assertEquals("Light rain", hour.description)
        assertEquals(2, hour.numOfClouds)
        assertEquals(LIGHT_RAIN, hour.clouds[0].precipitationType)
        host.frame()

        // The tap-forward notice comes with the first forecast only.
        assertTrue(state.isWeatherNotificationOn)
        host.engine.publisher.fireOnNotificationHide()
        host.engine.forecastService.getWeatherForLocation(1.29, 103.85)
        host.settle()
        assertFalse(state.isWeatherNotificationOn)
    }

    @Test
    fun failuresWarnFiveTimesThenShowNoConnectionAfterTwelveHours() {
        status = 503
        val host = start(weatherSettings(0))
        val forecasts = host.engine.forecastService
        val noConnection = host.engine.translationService.translate(R.string.label_no_connection)
        HorizonUtility.overwriteKeysInConfigDataMap(client, weatherSettings(1))
        host.settle()
        assertEquals(1, ShadowToast.shownToastCount())
        assertEquals("No network connection", ShadowToast.getTextOfLatestToast())

        // Each failure retries the same place a minute later on a java.util.Timer, whose time
        // Robolectric cannot move, so the test makes those retries itself. The sixth failure
        // warns no more, and the texts stay until 12 hours have passed without a forecast.
        repeat(5) {
            forecasts.getWeatherForLocation(forecasts.lastRequestedLatitude, forecasts.lastRequestedLongitude)
            host.settle()
        }
        assertEquals(5, ShadowToast.shownToastCount())
        assertTrue(host.engine.cacheList.none { it.temperatureText == noConnection })

        host.engine.onVisibilityChanged(false)
        host.pass(12 * 60 * 60 * 1000L)
        host.engine.locationService.getPeriodicLocation()
        host.settle()
        assertEquals(5, ShadowToast.shownToastCount())
        assertTrue(host.engine.cacheList.all { it.temperatureText == noConnection })
    }

    @Test
    fun mapsConditionIdsToPrecipitationAndLightning() {
        val expected = listOf(
            LIGHT_RAIN to true, NONE to true, VERY_LIGHT_RAIN to false, HEAVY_RAIN to false,
            MODERATE_RAIN_AND_SNOW to false, MODERATE_SNOW to false, HEAVY_SNOW to true, NONE to false)
        body = forecast("X", listOf(
            entry(1.0, 100, w(200, "Thunderstorm")), entry(1.0, 100, w(211, "Thunderstorm")),
            entry(1.0, 100, w(301, "Drizzle")), entry(1.0, 100, w(502, "Rain")),
            entry(1.0, 100, w(511, "Rain")), entry(1.0, 100, w(601, "Snow")),
            entry(1.0, 100, w(211, "Thunderstorm"), w(622, "Snow")), entry(1.0, 100),
            entry(1.0, 100)))
        val host = start(weatherSettings(1))
        val models = host.engine.modelState.weatherModelList
        host.settle()
        assertEquals(expected, models.take(8).map { it.clouds[0].precipitationType to it.isThunderstorm })

        // Waking the screen runs the wake animation, after which the rate drops to 5 fps; the
        // lightning limits follow.
        host.engine.onVisibilityChanged(false)
        host.engine.onVisibilityChanged(true)
        repeat(1000) { if (host.engine.animationState.isWakeAnimating) host.pass(16) }
        assertEquals(LIGHTNING_LOW_INTERACTIVE_UPDATE_RATE_FRAME_LIMIT, globalLightningFrameLimit)
        assertEquals(LIGHTNING_LOW_INTERACTIVE_UPDATE_PROBABILITY, globalLightningFrameDependentProbability, 0.0)
    }

    @Test
    fun temperatureTextFollowsUnitAndInterpolatesBetweenHours() {
        val host = start(weatherSettings(0))
        val engine = host.engine
        fun hours(vararg temps: Double) =
            temps.map { ThreeHourWeather(emptyList(), Main(it, null), Clouds(0.0), "") }
        // From six o'clock, slot 360; three hours are 180 slots of a minute.
        fun fill(day: List<ThreeHourWeather>) {
            engine.calendar.set(Calendar.HOUR_OF_DAY, 6)
            engine.calendar.set(Calendar.MINUTE, 0)
            engine.calendar.set(Calendar.SECOND, 0)
            engine.forecastService.setTemperatureTexts(day)
        }
        fun texts() = listOf(360, 420, 450, 540).map { engine.cacheList[it].temperatureText }
        val day = hours(21.5, 24.5, 24.5, 24.5, 24.5, 24.5, 24.5, 24.5, 24.5)

        fill(day)
        assertEquals(listOf("21.5°", "22.5°", "23.0°", "24.5°"), texts())
        HorizonUtility.overwriteKeysInConfigDataMap(client, DataMap().apply { putInt(HorizonUtility.KEY_CELSIUS_IS_ON, 0) })
        host.idle()
        assertEquals(listOf("70.7°", "72.5°", "73.4°", "76.1°"), texts())
        fill(day)
        assertEquals(listOf("70.7°", "72.5°", "73.4°", "76.1°"), texts())

        fill(hours(0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0))
        assertEquals(List(4) { "Loading weather" }, texts())
    }
}
