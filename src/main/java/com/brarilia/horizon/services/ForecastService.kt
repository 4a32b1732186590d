/*
 * Fetches a three-hour forecast from OpenWeatherMap for given coordinates and writes it into the
 * shared ModelState and the list of DayStateCacheItem slots. getWeatherForLocation stores the
 * coordinates and starts the request. On success, the callback packs up to eight entries into a
 * DataMap under "_<index>" keys, fills interpolated temperature texts for the cache, applies the
 * DataMap to modelState.weatherModelList and notifies the Publisher. On failure it shows a toast,
 * retries with the stored coordinates and, after repeated failures, marks the cache as having no
 * connection. Temperature-unit changes arrive through the publisher subscription and rebuild the
 * cache texts from the stored Celsius values.
 */
package com.brarilia.horizon.services

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import android.widget.Toast
import com.google.android.gms.wearable.DataMap
import com.kwabenaberko.openweathermaplib.implementation.OpenWeatherMapHelper
import com.kwabenaberko.openweathermaplib.implementation.callbacks.ThreeHourForecastCallback
import com.kwabenaberko.openweathermaplib.models.threehourforecast.ThreeHourForecast
import com.kwabenaberko.openweathermaplib.models.threehourforecast.ThreeHourWeather
import com.brarilia.horizon.models.DayStateCacheItem
import com.brarilia.horizon.models.ModelState
import com.brarilia.horizon.models.enums.NotificationEnum
import com.brarilia.horizon.models.enums.PrecipitationType
import com.brarilia.horizon.publisher.Publisher
import com.brarilia.horizon.publisher.interfaces.ITemperatureUnitChangedSubscriber
import com.brarilia.horizon.timeline.R
import com.brarilia.horizon.util.HorizonUtility
import java.util.Calendar
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import kotlin.math.floor
import kotlin.math.roundToInt

/**
 * Subscribes itself to temperature-unit events during construction, so the publisher holds a
 * reference from then on. cacheItem is indexed by day-state slot and is written by both the
 * forecast path and the unit-change path.
 */
class ForecastService(
    val modelState: ModelState,
    var publisher: Publisher,
    private val cacheItem: List<DayStateCacheItem>,
    private val applicationContext: Context,
    private val calendar: Calendar,
    private val translationService: TranslationService
) : ITemperatureUnitChangedSubscriber {


    /**
     * Scratch value for onTemperatureUnitChanged; it is overwritten for each cache item.
     */
    private var tempInFahrenheit = 0.0
    /**
     * Set by setTemperatureTexts. While false, onTemperatureUnitChanged shows a waiting text
     * instead of converting tempInCelsius values that were never filled.
     */
    private var isTemperatureDataValid: Boolean = false

    private val sharedPref: SharedPreferences
    /**
     * A single editor is created once and reused; each write must be followed by apply() to be
     * stored.
     */
    private val sharedPrefEditor: SharedPreferences.Editor

    private val openWeatherMapHelper: OpenWeatherMapHelper
    /**
     * Counts consecutive failures. It is reset to 0 by onSuccess, and it controls whether
     * onFailure retries or falls back to the no-connection text.
     */
    private var forecastCallbackErrorCounter: Int = 0
    private var dayStateOvercastStart: Float = 0f
    private var forecastCallback: ThreeHourForecastCallback

    override var TAG: String = "ForecastService"

    /**
     * Wall-clock millis of the last successful response. It starts at 0, so with no success yet
     * the 12-hour check in onFailure is already true.
     */
    private var locationLastRequestedSuccessfully: Long = 0
    /**
     * 12 × 60 × 60 × 1000 = 43,200,000 ms. Failures beyond the retry limit replace the cache texts
     * only once this much time has passed since the last success.
     */
    private var locationLastRequestedTimeoutMillisec: Long = 12 * 60 * 60 * 1000L
    /**
     * Remembered by getWeatherForLocation so the timer retry can repeat the same request. A value
     * of exactly 0.0 in either coordinate suppresses the retry.
     */
    var lastRequestedLatitude = 0.0
    var lastRequestedLongitude = 0.0

    /**
     * Enables debug logging and the success toast.
     */
    private var D = false
    /**
     * When true, onSuccess writes fixed cloud, lightning, city and falling temperature values
     * instead of the response data.
     */
    private var BENCHMARK_MODE_ON = false

    init {
        sharedPref = applicationContext.getSharedPreferences(
            applicationContext.getString(R.string.horizon_preference_file_key),
            Context.MODE_PRIVATE
        )
        sharedPrefEditor = sharedPref.edit()

        val API_KEY = "YOUR_OPENWEATHERMAP_API_KEY"
        openWeatherMapHelper = OpenWeatherMapHelper(API_KEY)
        // Metric units mean main.temp arrives in Celsius. That is why tempInCelsius is filled
        // directly and Fahrenheit is derived locally.
        openWeatherMapHelper.setUnits("metric")
        openWeatherMapHelper.setLang(Locale.getDefault().language)

        publisher.subscribeForTemperatureUnitChangedEvent(this)

        // The same callback object serves every request, including timer retries, so its counter
        // and timestamp span calls.
        forecastCallback = object : ThreeHourForecastCallback {
            override fun onSuccess(forecastResponse: ThreeHourForecast) {
                forecastCallbackErrorCounter = 0
                locationLastRequestedSuccessfully = System.currentTimeMillis()
                // In benchmark mode this starts at 21.0 and drops by 1.0 per entry, giving 21.0,
                // 20.0, … 14.0 across eight entries.
                var benchmarkTempInCelsius: Double = 21.0
                var thunderstorm: Boolean

                // The presence flag is set first; updateForecastFromConfigDataMap checks this key
                // before reading anything else.
                val config = DataMap()
                config.putInt(HorizonUtility.KEY_OVERCAST_DATA_PRESENT, 1)

                // Fetch current forecast view data.
                var i = 0
                for (forecast in forecastResponse.list) {
                    var precipitationType: PrecipitationType = PrecipitationType.NONE
                    // At most eight entries are copied. i ends as the count actually written, and
                    // that count becomes KEY_OVERCAST_LENGTH.
                    if (i >= 8) {
                        break
                    }
                    var description = ""
                    thunderstorm = false

                    // When an entry has several weather conditions, the last one decides
                    // description and precipitationType. thunderstorm stays true if any condition
                    // was "Thunderstorm", because it is reset only per entry.
                    for (weather in forecast.weatherArray) {
                        description = weather.description

                        // Map the forecast condition identifier to a precipitation type.
                        when (weather.main) {
                            "Thunderstorm" -> {
                                // Ids not listed here fall to MODERATE_RAIN. Every thunderstorm
                                // id, including those mapped to NONE, still sets the lightning
                                // flag below.
                                when (weather.id) {
                                    200L -> precipitationType = PrecipitationType.LIGHT_RAIN
                                    201L -> precipitationType = PrecipitationType.MODERATE_RAIN
                                    202L -> precipitationType = PrecipitationType.HEAVY_RAIN
                                    210L -> precipitationType = PrecipitationType.NONE
                                    211L -> precipitationType = PrecipitationType.NONE
                                    212L -> precipitationType = PrecipitationType.NONE
                                    221L -> precipitationType = PrecipitationType.NONE
                                    230L -> precipitationType = PrecipitationType.VERY_LIGHT_RAIN
                                    231L -> precipitationType = PrecipitationType.LIGHT_RAIN
                                    232L -> precipitationType = PrecipitationType.MODERATE_RAIN
                                    else -> precipitationType = PrecipitationType.MODERATE_RAIN
                                }

                                thunderstorm = true
                            }

                            "Drizzle" -> when (weather.id) {
                                300L -> precipitationType = PrecipitationType.VERY_LIGHT_RAIN
                                301L -> precipitationType = PrecipitationType.VERY_LIGHT_RAIN
                                302L -> precipitationType = PrecipitationType.LIGHT_RAIN
                                310L -> precipitationType = PrecipitationType.LIGHT_RAIN
                                311L -> precipitationType = PrecipitationType.LIGHT_RAIN
                                312L -> precipitationType = PrecipitationType.MODERATE_RAIN
                                313L -> precipitationType = PrecipitationType.MODERATE_RAIN
                                314L -> precipitationType = PrecipitationType.MODERATE_RAIN
                                321L -> precipitationType = PrecipitationType.MODERATE_RAIN
                                else -> precipitationType = PrecipitationType.VERY_LIGHT_RAIN
                            }

                            "Rain" -> when (weather.id) {
                                500L -> precipitationType = PrecipitationType.LIGHT_RAIN
                                501L -> precipitationType = PrecipitationType.MODERATE_RAIN
                                502L -> precipitationType = PrecipitationType.HEAVY_RAIN
                                503L -> precipitationType = PrecipitationType.VERY_HEAVY_RAIN
                                504L -> precipitationType = PrecipitationType.VERY_HEAVY_RAIN
                                511L -> precipitationType = PrecipitationType.MODERATE_RAIN_AND_SNOW
                                520L -> precipitationType = PrecipitationType.LIGHT_RAIN
                                521L -> precipitationType = PrecipitationType.MODERATE_RAIN
                                522L -> precipitationType = PrecipitationType.HEAVY_RAIN
                                530L -> precipitationType = PrecipitationType.HEAVY_RAIN
                                else -> precipitationType = PrecipitationType.MODERATE_RAIN
                            }

                            "Snow" -> when (weather.id) {
                                600L -> precipitationType = PrecipitationType.LIGHT_SNOW
                                601L -> precipitationType = PrecipitationType.MODERATE_SNOW
                                602L -> precipitationType = PrecipitationType.HEAVY_SNOW
                                611L -> precipitationType = PrecipitationType.MODERATE_RAIN_AND_SNOW
                                612L -> precipitationType = PrecipitationType.LIGHT_RAIN_AND_SNOW
                                613L -> precipitationType = PrecipitationType.HEAVY_RAIN_AND_SNOW
                                615L -> precipitationType = PrecipitationType.LIGHT_RAIN_AND_SNOW
                                616L -> precipitationType = PrecipitationType.MODERATE_RAIN_AND_SNOW
                                620L -> precipitationType = PrecipitationType.LIGHT_SNOW
                                621L -> precipitationType = PrecipitationType.MODERATE_SNOW
                                622L -> precipitationType = PrecipitationType.HEAVY_SNOW
                                else -> precipitationType = PrecipitationType.MODERATE_SNOW
                            }
                            else -> precipitationType = PrecipitationType.NONE
                        }
                    }

                    // forecastResponse.list[0] is read here for every entry, so the logged max
                    // temperature is always the first entry's.
                    if (D) {
                        Log.d(TAG, "Forecast Date: " + forecast.dtTxt
                                + "\nForecast Time Zone: " + forecastResponse.toString()
                                + "\nForecast Max TemperatureTextSceneElement: " + forecastResponse.list[0].main.tempMax
                                + "\nForecast clouds: " + forecast.clouds.all.toInt().toString()
                                + "\nForecast isThunderstorm: " + (if (thunderstorm) "1" else "0")
                                + "\nForecast temp: " + forecast.main.temp.toString()
                                + "\nForecast city: " + forecastResponse.city.name
                                + "\nForecast precipitationType: " + precipitationType.toString()
                                + "\nForecast index: " + i.toString())
                    }

                    if (BENCHMARK_MODE_ON) {
                        // The city key is rewritten on every iteration with the same value. Only
                        // per-entry keys carry the "_<index>" suffix.
                        config.putInt(HorizonUtility.KEY_CLOUDS_PERCENT_OVERCAST + "_" + i.toString(), 100)
                        config.putString(HorizonUtility.KEY_CITY, "San Fransisco")
                        config.putString(HorizonUtility.KEY_OVERCAST_DESCRIPTION + "_" + i.toString(), description.replaceFirstChar { if (it.isLowerCase()) it.titlecase() else it.toString() })
                        config.putInt(HorizonUtility.KEY_LIGHTNING_OVERCAST + "_" + i.toString(), 1)
                        config.putDouble(HorizonUtility.KEY_TEMP_OVERCAST + "_" + i.toString(), benchmarkTempInCelsius)
                        config.putString(HorizonUtility.KEY_PRECIPITATION_TYPE + "_" + i.toString(), precipitationType.toString())
                        benchmarkTempInCelsius -= 1.0
                    } else {
                        // The description is stored with its first character title-cased, for
                        // example "light rain" becomes "Light rain".
                        config.putInt(HorizonUtility.KEY_CLOUDS_PERCENT_OVERCAST + "_" + i.toString(), forecast.clouds.all.toInt())
                        config.putString(HorizonUtility.KEY_CITY, limitCityString(forecastResponse.city.name))
                        config.putString(HorizonUtility.KEY_OVERCAST_DESCRIPTION + "_" + i.toString(), description.replaceFirstChar { if (it.isLowerCase()) it.titlecase() else it.toString() })
                        config.putInt(HorizonUtility.KEY_LIGHTNING_OVERCAST + "_" + i.toString(), if (thunderstorm) 1 else 0)
                        config.putDouble(HorizonUtility.KEY_TEMP_OVERCAST + "_" + i.toString(), forecast.main.temp)
                        config.putString(HorizonUtility.KEY_PRECIPITATION_TYPE + "_" + i.toString(), precipitationType.toString())
                    }
                    i++
                }
                // Uses the whole response list, not just the eight entries copied above. It needs
                // numOfWeatherItemPerDay + 1 entries because each step interpolates toward the
                // next one.
                setTemperatureTexts(forecastResponse.list)
                config.putInt(HorizonUtility.KEY_OVERCAST_LENGTH, i)
                // The DataMap built above is immediately read back into
                // modelState.weatherModelList. This is the same method used for any other DataMap
                // carrying these keys.
                updateForecastFromConfigDataMap(config)
                checkTapForwardNotification()
                publisher.fireWeatherChanged()

                if (D) Toast.makeText(applicationContext, "Weather updated", Toast.LENGTH_SHORT).show()
            }

            // Fires the tap-forward notification once. When the key is absent, the stored default
            // HorizonUtility.TAPFORWARD_NOTIFICATION_SEEN decides; a stored 0 triggers it, and 1
            // is written so later successes skip it.
            private fun checkTapForwardNotification() {
                val alreadySeen = sharedPref.getInt(applicationContext.getString(R.string.tap_forward_notification_seen), HorizonUtility.TAPFORWARD_NOTIFICATION_SEEN)
                if (alreadySeen == 0) {
                    publisher.fireOnNotificationShowSubscriber(NotificationEnum.TapForwardNotification)
                    sharedPrefEditor.putInt(applicationContext.getString(R.string.tap_forward_notification_seen), 1)
                    sharedPrefEditor.apply()
                }
            }

            override fun onFailure(throwable: Throwable) {
                if (D) Log.d(TAG, "onFailure Periodic Location $throwable")

                // The first five consecutive failures (counter 0 to 4) each show a toast and
                // schedule one retry. The fifth makes the counter 5, so the sixth failure falls to
                // the else branch.
                if (forecastCallbackErrorCounter < 5) {
                    Toast.makeText(applicationContext, translationService.translate(R.string.notification_no_network_connection), Toast.LENGTH_LONG).show()

                    // Retry the last requested location after a minute.
                    if (lastRequestedLatitude != 0.0 && lastRequestedLongitude != 0.0) {
                        // Each retry creates its own Timer, whose task runs on that Timer's
                        // background thread after 60000 ms and then ends that thread.
                        val retryTimer = Timer()
                        retryTimer.schedule(
                            object : TimerTask() {
                                override fun run() {
                                    // Cancelling inside run() ends the Timer's thread after this
                                    // single execution. The request itself is then issued from
                                    // that background thread.
                                    retryTimer.cancel()
                                    getWeatherForLocation(lastRequestedLatitude, lastRequestedLongitude)
                                }
                            },
                            (1 * 60 * 1000).toLong()
                        )
                    }

                    forecastCallbackErrorCounter += 1
                } else {
                    // Only when the last success is more than 12 hours old does every cache item
                    // get the no-connection label. Otherwise the previous temperatures stay
                    // visible.
                    if (locationLastRequestedSuccessfully + locationLastRequestedTimeoutMillisec < System.currentTimeMillis()) {
                        val noInternetText = translationService.translate(R.string.label_no_connection)
                        for (item in cacheItem) {
                            item.temperatureText = noInternetText
                        }
                    }
                }
            }
        }
    }

    /**
     * Coordinates are stored before the request so a failure retry can reuse them. Each call
     * replaces the previous pair.
     */
    fun getWeatherForLocation(latitude: Double, longitude: Double) {
        lastRequestedLatitude = latitude
        lastRequestedLongitude = longitude
        openWeatherMapHelper.getThreeHourForecastByGeoCoordinates(latitude, longitude, forecastCallback)
    }

    override fun onTemperatureUnitChanged(isUsingCelsius: Boolean) {

        // Before the cache is loaded, the items may not hold usable tempInCelsius values, so
        // nothing is rewritten.
        if (!modelState.isCacheLoaded) {
            return
        }

        // Every item is rebuilt from its stored Celsius value, so repeated unit switches do not
        // accumulate conversion error.
        for (item in cacheItem) {
            if (!isTemperatureDataValid) {
                item.temperatureText = "Weather⏳";
            }else if (isUsingCelsius) {
                item.temperatureText = item.tempInCelsius.toString() + "°"
            } else {
                // Converts and rounds to one decimal: 21.3 °C gives 70.34, then 703.4, rounded to
                // 703, then 70.3.
                tempInFahrenheit = ((item.tempInCelsius * 9 / 5 + 32) * 10.0).roundToInt() / 10.0
                item.temperatureText = tempInFahrenheit.toString() + "°"
            }
        }
    }

    /**
     * Writes temperature texts into the cache starting at the slot for the current calendar time,
     * one slot after another and wrapping modulo the compression scale. Each forecast entry covers
     * slotsPerEntry slots.
     */
    fun setTemperatureTexts(forecastData: List<ThreeHourWeather>) {

        // Fraction of the day elapsed, times the scale. With a scale of 96 at 06:00, 21600 / 86400
        // × 96 = 24.0, so filling starts at slot 24.
        val daystate = (calendar[Calendar.HOUR_OF_DAY].toFloat() * 3600 + calendar[Calendar.MINUTE].toFloat() * 60 +
                calendar[Calendar.SECOND].toFloat()) / 86400.0f *
                modelState.dayStateCompressionScale

        var index = floor(daystate).toInt()
        val scale: Int = modelState.dayStateCompressionScale.toInt()
        // Integer division via toInt(). With a scale of 96 and 8 entries per day, each entry spans
        // 12 slots. If the scale is not a multiple of the entry count, the leftover slots are not
        // written.
        val slotsPerEntry = (modelState.dayStateCompressionScale / modelState.numOfWeatherItemPerDay).toInt()

        isTemperatureDataValid = false
        // Data counts as valid when any of the first numOfWeatherItemPerDay temperatures is
        // non-zero. All exactly 0.0 is treated as not yet loaded.
        for (i in 0 until modelState.numOfWeatherItemPerDay) {
            if (D) {
                Log.e("FORECASTLIST", forecastData[i].main.temp.toString())
            }
            if (forecastData[i].main.temp != 0.0) {
                isTemperatureDataValid = true
            }
        }


        // Interpolate the temperature between consecutive forecast entries.
        for (fdi in 0 until modelState.numOfWeatherItemPerDay) {
            for (i in 0 until slotsPerEntry) {

                // Invalid data still advances index, so every slot in the range gets the loading
                // text.
                if (!isTemperatureDataValid) {
                    cacheItem[index].temperatureText = translationService.translate(R.string.loading_weather)
                } else {
                    // The earlier entry's weight falls from 1 toward 1/slotsPerEntry and never
                    // reaches 0. With slotsPerEntry 3 and entries of 10.0 and 16.0, the three
                    // slots get 10.0, 12.0 and 14.0.
                    val factor = (1.0f * (slotsPerEntry - i)) / slotsPerEntry

                    if (modelState.isUsingCelsius) {
                        // Blends the two entries and rounds to one decimal: 12.345 becomes 123.45,
                        // then 123, then 12.3.
                        val tDegreesInCelsius = ((forecastData[fdi].main.temp * factor +
                                forecastData[fdi + 1].main.temp * (1 - factor)) * 10.0f).roundToInt() / 10.0

                        cacheItem[index].temperatureText = tDegreesInCelsius.toString() + "°"
                        cacheItem[index].tempInCelsius = tDegreesInCelsius
                    } else {
                        // The Fahrenheit value is derived from the already rounded Celsius blend
                        // and is rounded again for the text. tempInCelsius keeps the Celsius value
                        // either way, for later unit switches.
                        val tDegreesInFahrenheit = (((forecastData[fdi].main.temp * factor +
                                forecastData[fdi + 1].main.temp * (1 - factor)) * 10.0).roundToInt() / 10.0) * 9 / 5 + 32.0

                        cacheItem[index].tempInCelsius = (((forecastData[fdi].main.temp * factor +
                                forecastData[fdi + 1].main.temp * (1 - factor)) * 10.0).roundToInt() / 10.0)

                        cacheItem[index].temperatureText = ((tDegreesInFahrenheit * 10).roundToInt() / 10.0).toString() + "°"
                    }
                }
                index += 1
                // The wrap lets a fill that starts late in the day continue into the slots at the
                // start of the cache.
                index %= scale
            }
        }
    }

    /**
     * Keeps only the first two space-separated words of longer names, so "Rio de Janeiro" becomes
     * "Rio de". Names of one or two words are returned unchanged.
     */
    private fun limitCityString(city: String): String {
        if (city.split(" ").size > 2) {
            return city.split(" ")[0] + " " + city.split(" ")[1]
        }
        return city
    }

    fun updateForecastFromConfigDataMap(config: DataMap) {
        // The early return happens only when the presence key is absent. When the key exists, the
        // map is read whatever its value.
        if (!config.containsKey(HorizonUtility.KEY_OVERCAST_DATA_PRESENT) &&
            config.getInt(HorizonUtility.KEY_OVERCAST_DATA_PRESENT) != 1) {
            return
        }

        if (config.containsKey(HorizonUtility.KEY_CITY) &&
            config.getString(HorizonUtility.KEY_CITY) != null) {
            // cityText changes only when a non-null city string is present; otherwise the previous
            // city stays.
            modelState.cityText = config.getString(HorizonUtility.KEY_CITY)
        }

        // A missing length key yields 0 with DataMap.getInt, so no entries are applied, but the
        // weather-changed event still fires.
        val overcastArrayLength = config.getInt(HorizonUtility.KEY_OVERCAST_LENGTH)
        for (i in 0 until overcastArrayLength) {
            // Each index below KEY_OVERCAST_LENGTH needs all of its "_<index>" keys. A missing
            // precipitation type fails the !!, and an unknown name makes valueOf throw.
            // weatherModelList must hold at least that many entries.
            setDescriptionOvercast(config.getString(HorizonUtility.KEY_OVERCAST_DESCRIPTION + "_" + i), i)
            setLightningOvercast(config.getInt(HorizonUtility.KEY_LIGHTNING_OVERCAST + "_" + i), i)
            setCloudsPercentOvercast(config.getInt(HorizonUtility.KEY_CLOUDS_PERCENT_OVERCAST + "_" + i),
                PrecipitationType.valueOf(config.getString(HorizonUtility.KEY_PRECIPITATION_TYPE + "_" + i)!!), i)
            setTempOvercast(config.getDouble(HorizonUtility.KEY_TEMP_OVERCAST + "_" + i), i)
            // Overwritten on each iteration, so it ends holding the day state from the time the
            // last entry was applied.
            dayStateOvercastStart = modelState.dayState
            if (D) {
                Log.d(TAG, "OVERCAST SETUP" + "\n" +
                        "KEY_OVERCAST_INDEX " + i.toString() + "\n" +
                        "KEY_CLOUDS_PERCENT_OVERCAST " + config.getInt(HorizonUtility.KEY_CLOUDS_PERCENT_OVERCAST + "_" + i).toString() + "\n" +
                        "KEY_TEMP_OVERCAST " + config.getDouble(HorizonUtility.KEY_TEMP_OVERCAST + "_" + i).toString() + "\n" +
                        "KEY_LIGHTNING_OVERCAST " + config.getInt(HorizonUtility.KEY_LIGHTNING_OVERCAST + "_" + i).toString() + "\n" +
                        "KEY_PRECIPITATION_TYPE " + PrecipitationType.valueOf(config.getString(HorizonUtility.KEY_PRECIPITATION_TYPE + "_" + i)!!).toString() + "\n")
            }
        }

        publisher.fireWeatherChanged()
    }

    /**
     * weatherId is used directly as the index into weatherModelList. The precipitation type is
     * passed along with the cloud percentage so both initialize together.
     */
    private fun setCloudsPercentOvercast(cloudsPercent: Int, precipitationType: PrecipitationType, weatherId: Int) {
        modelState.weatherModelList[weatherId]
            .initializeCloudsWithCloudPercentOvercast(cloudsPercent, precipitationType)
    }

    private fun setTempOvercast(temp: Double, weatherId: Int) {
        modelState.weatherModelList[weatherId].setTemp(temp)
    }

    private fun setDescriptionOvercast(description: String, weatherId: Int) {
        modelState.weatherModelList[weatherId].description = description
    }

    private fun setLightningOvercast(lightning: Int, weatherId: Int) {
        // Only the value 1 marks a thunderstorm; any other integer clears the flag.
        modelState.weatherModelList[weatherId].isThunderstorm = lightning == 1
    }
}
