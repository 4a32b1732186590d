/*
 * Keeps the weather and sunlight data tied to the device's position. startTimer schedules a check
 * every 30 minutes, getPeriodicLocation throttles that check and tests location permission, and
 * requestLocationWithCallback asks the fused provider for its last known location. A known
 * location goes straight to the forecast service and the sunrise/sunset calculation. A null one
 * starts high-accuracy updates, and their callback removes itself and does the same work. The
 * timer thread and the provider callbacks share latitude, longitude and the modelState flags, and
 * sunrise and sunset are worked out only once per flag reset.
 */
package com.brarilia.horizon.services

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.util.Log
import androidx.core.app.ActivityCompat
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.OnSuccessListener
import com.luckycatlabs.sunrisesunset.SunriseSunsetCalculator
import com.brarilia.horizon.models.ColorPalette
import com.brarilia.horizon.models.DayStateCacheItem
import com.brarilia.horizon.models.ModelState
import com.brarilia.horizon.publisher.Publisher
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Timer
import java.util.TimerTask

/**
 * LocationService retrieving location with the latitude and longitude
 */
class LocationService(
    private val calendar: Calendar,
    private val applicationContext: Context,
    private val modelState: ModelState,
    private val forecastService: ForecastService,
    private val cacheItem: MutableList<DayStateCacheItem>,
    private val colorPalette: ColorPalette,
    private val publisher: Publisher) {

    private val TAG = "LocationService"
    private var D = false

    private lateinit var mFusedLocationClient : FusedLocationProviderClient
    private lateinit var locationRequest: LocationRequest
    private lateinit var locationCallback: LocationCallback

    private var timer: Timer
    /**
     * Timer period in milliseconds: 1000 * 60 * 30 = 1,800,000, which is 30 minutes.
     */
    private val interval = (1000 * 60 * 30).toLong()

    private var isTimerRunning = false
    /**
     * Time of the last accepted request in epoch milliseconds; 0 lets the next check pass the
     * throttle at once.
     */
    var locationLastRequested: Long = 0L
    /**
     * Minimum gap of 30,000 ms between two accepted requests, so a call right after a timer tick
     * is skipped.
     */
    private var locationLastRequestedTimeout = 30 * 1000L

    /**
     * Last coordinates received; both stay 0.0 until the first fix arrives.
     */
    private var latitude = 0.0
    private var longitude = 0.0

    init {
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(applicationContext)

        // These settings are used only when the last known location is null: high accuracy,
        // updates every 10 s and never faster than every 5 s.
        locationRequest = LocationRequest.create()
        locationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        locationRequest.interval = 10000
        locationRequest.fastestInterval = 5000

        // Handles fixes from requestLocationUpdates. For each location it unregisters itself, so
        // updates stop after the first result, then feeds the same forecast, sunlight and event
        // path as a known last location.
        locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                for (location in locationResult.locations) {
                    latitude = location.latitude
                    longitude = location.longitude
                    mFusedLocationClient.removeLocationUpdates(locationCallback)
                    forecastService.getWeatherForLocation(latitude, longitude)
                    getSunsetSunriseForLocation(latitude, longitude)
                    publisher.fireLocationChangedEvent()
                }
            }
        }

        // One Timer thread serves the whole lifetime of the service; once stopTimer cancels it,
        // the Timer rejects new tasks, so startTimer must not be called again.
        timer = Timer()
    }

    /**
     * Start location timer
     */
    fun startTimer() {

        if (D) Log.d(
            TAG,
            "LocationService Start timer " + modelState.isWeatherOn + " isTimerRunning: " + isTimerRunning
        )

        // The flag keeps repeated calls from stacking several periodic tasks on the same Timer.
        if (isTimerRunning) {
            // Do nothing, timer is already running
            return
        } else {
            isTimerRunning = true
        }

        // A delay of 0 runs the first check immediately, then once every interval.
        timer.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {

                if (D) Log.d(TAG, "Running scheduleAtFixedRate from LocationService")

                // Turning weather off, or clearing the flag, ends only this task and resets the
                // flag, so a later startTimer can schedule a fresh task.
                if (modelState.isWeatherOn && isTimerRunning) {
                    getPeriodicLocation()
                } else {
                    isTimerRunning = false
                    this.cancel() // Stop timer
                }
            }
        }, 0, interval)
    }

    /**
     * Ends the timer's thread; the service is not used after this.
     */
    fun stopTimer() {
        timer.cancel()
    }

    /**
     *  Updates current location with a fixed interval
     */
    fun getPeriodicLocation() {

        if (D) Log.d(TAG, "getPeriodicLocation start")

        // Make check if 30s passed from previous location request
        if (modelState.isCacheLoaded && locationLastRequested + locationLastRequestedTimeout <= System.currentTimeMillis()) {
            // Both conditions are required: the cache is loaded and at least 30 s have passed
            // since the last accepted request. For example, a request accepted at 1,000,000 ms
            // lets the next one through from 1,030,000 ms. The timestamp is taken before the
            // permission check.
            locationLastRequested = System.currentTimeMillis()
        } else {
            if (D) Log.d(TAG, "getPeriodicLocation TooSoon")
            return
        }

        if (D) Log.d(TAG, "getPeriodicLocation go")

        if (ActivityCompat.checkSelfPermission(
                applicationContext,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
                == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(
                applicationContext,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
                == PackageManager.PERMISSION_GRANTED
        ) {
            // Get existing location
            requestLocationWithCallback()
        } else {
            if (D) Log.e(TAG, "Missing permissions")
            // Resetting to 0 lets the next call retry at once instead of waiting out the 30 s gap.
            locationLastRequested = 0L
        }

    }

    /**
     * Perform location request
     */
    fun requestLocationWithCallback() {
        // The timer path's guards are repeated here, so direct callers cannot request a location
        // while weather is off, the cache is not loaded or permission is missing.
        if (!modelState.isWeatherOn) {
            return
        }

        if (modelState.isCacheLoaded == false ) {
            // Cache must be loaded. If is not load just return
            return
        }

        if (ActivityCompat.checkSelfPermission(applicationContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(applicationContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Manifest.permission.ACCESS_FINE_LOCATION or Manifest.permission.ACCESS_COARSE_LOCATION were not granted
            return
        }
        // The request is asynchronous: the listener runs later on the main thread, not inside this
        // call.
        mFusedLocationClient.lastLocation.addOnSuccessListener(object :
            OnSuccessListener<Location> {
            override fun onSuccess(location: Location?) {

                if (D) Log.d(
                    TAG, "LocationService Periodic callback " + location
                )

                // Got last known location. This can be null.
                if ( location != null) {
                    latitude = location.latitude
                    longitude = location.longitude

                    if (D) Log.d(
                        TAG, "LocationService Periodic location lat lon: " + latitude + " " + longitude
                    )

                    forecastService.getWeatherForLocation(latitude, longitude)
                    getSunsetSunriseForLocation(latitude, longitude)
                } else {
                    // Location was null, let's start location service to get the current location
                    // and let locationCallback handle the rest
                    mFusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null /* Looper */)
                }

                // The event fires in both branches. After a null location, listeners are told
                // before the fresh fix arrives, and the update callback fires the event again once
                // it does.
                publisher.fireLocationChangedEvent()

            }
        })
    }

    /**
     * Fetch sunrise and sunset time for the currect location we got from the provider
     *
     * @param latitude    Latitude
     * @param longitude   Longitude
     */
    private fun getSunsetSunriseForLocation(latitude: Double, longitude: Double) {

        // If the value is already set don't use this logic
        if (modelState.realTimeSunsetSunriseIsSet) return

        // This runs only while realTimeSunsetSunriseIsSet is false.
        val location = com.luckycatlabs.sunrisesunset.dto.Location(latitude, longitude)
        // The calculator uses the injected calendar's time zone, while the date passed below is
        // the current moment from Calendar.getInstance().
        val calculator = SunriseSunsetCalculator(location, calendar.timeZone.id)


        // It's possible to get sunrise/sunset datetime-s:
        val sunrise = calculator.getOfficialSunriseForDate(Calendar.getInstance())
        // Sunrise comes back as an "HH:mm" string. Sunset comes back as a Calendar and is
        // formatted to the same "HH:mm" shape below, so both reach the same parsing.
        val sunset = calculator.getOfficialSunsetCalendarForDate(Calendar.getInstance())

        val formatter = SimpleDateFormat("HH:mm")
        val sunsetStr: String = formatter.format(sunset.time)

        // Both times become fractions of a day; for example, "06:00" gives 0.25 and "18:30" gives
        // 18/24 + 30/1440 ≈ 0.771.
        modelState.setSunriseAndSunset(
            timeTo01ScaleForSunrise(sunrise),
            timeTo01ScaleForSunset(sunsetStr)
        )

        if (D) Log.d(
            TAG, latitude.toString() + " & " + longitude + " , " +
                    sunrise + "  " + sunsetStr + "  " + modelState.sunriseTime + " " +
                    modelState.sunsetTime
        )

        // With no cache items the flag stays false, so the next location result repeats the whole
        // calculation.
        if (cacheItem.size == 0) {
            return
        }

        // Only the first item gets the new times. All items are then re-initialized, and the
        // palette recolors its text paints from the updated state.
        cacheItem[0].setSunriseAndSunset(modelState.sunriseTime, modelState.sunsetTime)

        for(i in 0 until cacheItem.size) {
            cacheItem[i].initialize()
        }

        colorPalette.colorizeTextPaintArrays()

        // The flag is set last; after that, later location fixes no longer change the times.
        modelState.realTimeSunsetSunriseIsSet = true

    }

    /**
     * Parses "HH:mm" into a fraction of the day, for example "07:30" gives 7/24 + 30/1440 =
     * 0.3125. A string without exactly two parts, or with a non-numeric part, falls back to 0.25.
     */
    private fun timeTo01ScaleForSunrise(time: String) : Float {
        var timeParts: List<String> = time.split(':')

        try {
            if (timeParts.size == 2) {
                var hour: Float = timeParts[0].toFloat() / 24F
                var min: Float = timeParts[1].toFloat() / 60F / 24F
                return hour + min
            }
        } catch (e: NumberFormatException) {}

        return 0.25f
    }

    /**
     * Parsing works as in the sunrise variant, but the fallback is 0.75.
     */
    private fun timeTo01ScaleForSunset(time: String) : Float {
        var timeParts: List<String> = time.split(':')

        try {
            if (timeParts.size == 2) {
                var hour: Float = timeParts[0].toFloat() / 24F
                var min: Float = timeParts[1].toFloat() / 60F / 24F
                return hour + min
            }
        } catch (e: NumberFormatException) {}

        return 0.75f
    }
}
