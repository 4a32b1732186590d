/*
 * ModelState holds the watch face's shared mutable state: display mode, settings flags, date
 * strings, sun times, notification text and the current frame interval. Its init block loads two
 * saved preferences, subscribes the object to the publisher's wake, forward and backward
 * animation, notification and weather events, and then fills the date strings. Each animation
 * callback sets a new frame interval in updateRate and fires an FPS-changed event back through the
 * same publisher. setAnimator has to be called before anything reads animator, because a lateinit
 * property throws when it is read before assignment.
 */
package com.brarilia.horizon.models

import android.content.Context
import android.os.Handler
import android.text.format.DateUtils
import android.util.Log
import com.brarilia.horizon.models.enums.DisplayTypeEnum
import com.brarilia.horizon.models.enums.NotificationEnum
import com.brarilia.horizon.publisher.Publisher
import com.brarilia.horizon.publisher.interfaces.IBackwardAnimationSubscriber
import com.brarilia.horizon.publisher.interfaces.IForwardAnimationSubscriber
import com.brarilia.horizon.publisher.interfaces.INotificationSubscriber
import com.brarilia.horizon.publisher.interfaces.IWakeAnimationSubscriber
import com.brarilia.horizon.publisher.interfaces.IWeatherChangedSubscriber
import com.brarilia.horizon.services.TranslationService
import com.brarilia.horizon.timeline.R
import com.brarilia.horizon.util.HorizonUtility
import java.util.Calendar
import java.util.GregorianCalendar

/**
 * Milliseconds between frames, copied into updateRate by the set methods. For example, 1000 / 16
 * is about 62 frames a second, 200 ms gives 5 frames a second, and 60000 ms gives one frame a
 * minute.
 */
private const val INTERACTIVE_UPDATE_RATE_MS: Int = 16
private const val SEMI_INTERACTIVE_UPDATE_RATE_MS: Int = 41
private const val LOW_INTERACTIVE_UPDATE_RATE_MS: Int = 200
private const val ULTRA_LOW_INTERACTIVE_UPDATE_RATE_MS: Int = 60000

class ModelState(
        private val calendar: Calendar,
        private val cacheItem: List<DayStateCacheItem>,
        private val applicationContext: Context,
        var dayState: Float,
        var dayStateIndex: Int,
        var dayStateCompression: Int,
        var dayStateStill: Float,
        var weatherIndex: Int,
        var weatherIndexLinear: Float,
        var starsRotation: Float,
        private val publisher: Publisher,
        private val translationService: TranslationService) :
        IWakeAnimationSubscriber,
        IForwardAnimationSubscriber,
        IBackwardAnimationSubscriber,
        INotificationSubscriber,
        IWeatherChangedSubscriber {
    override var TAG: String = "ModelState"

    private var BENCHMARK_MODE_ON = false

    private var isDebugLogOn = false

    var tapHandle: Handler? = null
    var lastTouchEventMs = 0L
    val doubleTapTimeoutMs = 300L

    var ultraLowFpsHandle: Handler? = null

    var isCacheLoaded = false
    var cacheLoadedPercentage = 0

    var isAmbient: Boolean = false

    var isVisible: Boolean = false

    /**
     * Computed from isAmbient and isEnergyEfficientModeOn in determineDisplayType().
     */
    var displayType: DisplayTypeEnum = DisplayTypeEnum.Normal

    var sunWidestVisibleDiameterRatio = 0f
    var moonWidestVisibleDiameterRatio = 0f

    var isTempOn = false
    var isDescriptionOn = false
    var isCityOn = false
    var isDateOn = false
    var isLeftComplicationOn = false
    var isRightComplicationOn = false
    var isUsingCelsius = true
    var temperatureText = ""
    var cityText = ""

    /**
     * Weekday and date with no year, with weekday and month abbreviated, used for both todayDate
     * and tomorrowDate.
     */
    var dateTimeFlags = DateUtils.FORMAT_SHOW_WEEKDAY or DateUtils.FORMAT_SHOW_DATE or
            DateUtils.FORMAT_NO_YEAR or DateUtils.FORMAT_ABBREV_WEEKDAY or DateUtils.FORMAT_ABBREV_MONTH
    var todayDate = ""
    var tomorrowDate = ""
    var dateArrayFromToday: ArrayList<String> = arrayListOf("", "")
    var dateText = ""

    var weatherIsInitialized = false
    var isWeatherOn = false
    var previousWeatherState = false
    var weatherJustTurnedOn = false
    var isCloudsOn = false
    var weatherModelList: ArrayList<WeatherModel> = ArrayList()
    var numOfWeatherItemPerDay = 8

    var sunriseTime = 0.25f
    var sunsetTime = 0.75f
    var dayLightTime = 0f
    var realTimeSunsetSunriseIsSet = false

    var canvas2Counter = 0
    val canvas2Limit = 2
    var updateRate = 1
    /**
     * This is computed once, at construction, from the constructor value, so later writes to
     * dayStateCompression do not change it. For example, 1440 gives 60.0. The division is done in
     * Double, so 0 gives Infinity rather than throwing.
     */
    val dayStateCompressionScale: Double = 86400.0 / dayStateCompression

    val notificationLengthInMs = 16000f
    var notificationProgressState01 = 0f
    var notificationShown = 0L
    var isNotificationOn = false
    var isWeatherNotificationOn = false
    var isWeatherLoadedWithViableData = false
    var notificationFirstLine = ""
    var notificationSecondLine = ""
    var notificationThirdLine = ""
    var notificationFourthLine = ""

    var isAnalogOn = true
    var isDigital12HOn = false
    var isDigital24HOn = false
    var isStickIndicesOn = false

    var isAlwaysOnScreenOn = false

    /**
     * True when the user turned on the energy efficient mode; it switches the display to the timeline.
     */
    var isEnergyEfficientModeOn = false

    var precipitationAnimatedOffset = 0f

    var dateStringHelperDate: Calendar = GregorianCalendar()
    var dateStringComputedUntilMillis = 0L

    private lateinit var animator : AnimationState

    /**
     * The init block sits below every property declaration, so their initializers have already run
     * when restoreSettings and computeDateStrings use them. Settings are restored before
     * subscribing, and the date strings are computed last.
     */
    init {
        restoreSettings()
        this.publisher.subscribeForWakeAnimationEvents(this)
        this.publisher.subscribeForForwardAnimationEvents(this)
        this.publisher.subscribeForBackwardAnimationEvents(this)
        this.publisher.subscribeForNotificationEvents(this)
        this.publisher.subscribeForWeatherChangedEvent(this)
        updateDayStrings()
    }

    /**
     * Ambient takes precedence over the energy efficient mode. displayType is not recomputed on
     * its own, so call this after changing either flag.
     */
    fun determineDisplayType() {
        if(isAmbient) {
            displayType = DisplayTypeEnum.Ambient
        } else if(isEnergyEfficientModeOn) {
            displayType = DisplayTypeEnum.Timeline
        } else {
            displayType = DisplayTypeEnum.Normal
        }
    }

    /**
     * Both settings are stored as ints in a private preferences file named by a string resource.
     * Only the exact value 1 turns a setting on, and any other stored value or default means off.
     */
    private fun restoreSettings() {
        val sharedPref = applicationContext.getSharedPreferences(
                applicationContext.getString(R.string.horizon_preference_file_key),
                Context.MODE_PRIVATE)
        isUsingCelsius = sharedPref.getInt(applicationContext.getString(R.string.saved_celsius), HorizonUtility.CELSIUS_IS_ON_DEFAULT) == 1
        isEnergyEfficientModeOn = sharedPref.getInt(applicationContext.getString(R.string.saved_ultra_energy_efficient_mode), HorizonUtility.ULTRA_ENERGY_EFFICIENT_MODE_IS_ON_DEFAULT) == 1
    }

    private fun set60FPS() {
        if(isDebugLogOn) {
            Log.d(TAG, "Setting 60 fps")
        }
        // updateRate is assigned before the event fires, so a subscriber reading it during the
        // event sees the new interval.
        updateRate = INTERACTIVE_UPDATE_RATE_MS
        publisher.fireHighFPSChangedEvent()
    }

    private fun set20FPS() {
        if(isDebugLogOn) {
            Log.d(TAG, "Setting 20 fps")
        }
        updateRate = SEMI_INTERACTIVE_UPDATE_RATE_MS

        publisher.fireLowFPSChangedEvent()
    }

    fun set5FPS() {
        if(isDebugLogOn) {
            Log.d(TAG, "Setting 5 fps")
        }
        updateRate = LOW_INTERACTIVE_UPDATE_RATE_MS
        publisher.fireUltraLowFPSChangedEvent()
    }

    /**
     * This fires the same event as set5FPS, so subscribers can tell the two apart only by reading
     * updateRate.
     */
    fun set1FPM() {
        updateRate = ULTRA_LOW_INTERACTIVE_UPDATE_RATE_MS
        publisher.fireUltraLowFPSChangedEvent()
    }

    fun setAnimator(animator : AnimationState) {
        this.animator = animator
    }

    /**
     * Update the set Day String variables.
     */
    fun updateDayStrings() {
        computeDateStrings()
    }

    /**
     * Sets the sunrise and sunset time and the resulting daylight length.
     */
    fun setSunriseAndSunset(sunrise: Float, sunset: Float) {
        sunriseTime = sunrise
        sunsetTime = sunset
        // The times are fractions of a day, so the defaults 0.25 and 0.75 give 0.5. Nothing checks
        // the order, so a sunset earlier than the sunrise gives a negative length.
        dayLightTime = sunset - sunrise
    }

    /**
     * Computes two date strings, one is today, and the other is tomorrow.
     * They are recomputed only once the next midnight has passed.
     */
    private fun computeDateStrings() {
        // This overwrites the time of the calendar passed in at construction with the current
        // time.
        calendar.timeInMillis = System.currentTimeMillis()
        // The strings are rebuilt only once the current time reaches the stored next midnight. The
        // initial value of 0 forces the first call to compute them.
        if (dateStringComputedUntilMillis <= calendar.timeInMillis) {
            // The helper becomes local midnight at the start of the next day. For example, a call
            // at 15:30 yields 00:00 of the following day, and adding to DATE rolls the month and
            // year over correctly.
            dateStringHelperDate = GregorianCalendar()
            dateStringHelperDate.set(Calendar.HOUR_OF_DAY, 0)
            dateStringHelperDate.set(Calendar.MINUTE, 0)
            dateStringHelperDate.set(Calendar.SECOND, 0)
            dateStringHelperDate.set(Calendar.MILLISECOND, 0)
            dateStringHelperDate.add(Calendar.DATE, 1)
            dateStringComputedUntilMillis = dateStringHelperDate.timeInMillis

            todayDate = DateUtils.formatDateTime(
                    null,
                    calendar.timeInMillis,
                    dateTimeFlags
            )
            // Tomorrow is the current time plus 86,400,000 ms, which is 24 hours.
            tomorrowDate = DateUtils.formatDateTime(
                    null,
                    calendar.timeInMillis+ 86400000,
                    dateTimeFlags
            )

            // The list was created with two entries, so setting index 0 (today) and index 1
            // (tomorrow) cannot go out of range.
            dateArrayFromToday[0] = todayDate
            dateArrayFromToday[1] = tomorrowDate

            // dateText is reset to today's string on every recompute.
            dateText = todayDate
        }
    }

    private fun computeStarsRotation() {
        // The rotation is negative degrees. For example, animationS 0.5 and tapHourAnimationState
        // 0.25 give -90.
        starsRotation = (360f * -1f) * (animator.animationS - animator.tapHourAnimationState)
    }

    /**
     * Every animation start switches to 60 fps. The ends of backward and wake animations drop to 5
     * fps, while the end of a forward animation drops to 20 fps.
     */
    override fun onBackwardAnimationEnd() {
        set5FPS()
    }


    override fun onBackwardAnimationStart() {
        set60FPS()
    }

    override fun onForwardAnimationEnd() {
        set20FPS()
    }

    override fun onForwardAnimationStart() {
        set60FPS()
    }

    override fun onWakeAnimationEnd() {
        set5FPS()
    }

    override fun onWakeAnimationStart() {
        set60FPS()
    }

    /**
     * Only TapForwardNotification also raises isWeatherNotificationOn, and unknown types show the
     * literal "unset" on all four lines. Every type turns the notification on and records its
     * start time in milliseconds.
     */
    override fun onNotificationShowSubscriber(type: NotificationEnum) {
        when(type) {
            NotificationEnum.InitialNotification -> {
                notificationFirstLine = translationService.translate(R.string.tutorial_turn_on_live_weather_1_long_press_on_the_watch_face)
                notificationSecondLine = translationService.translate(R.string.tutorial_turn_on_live_weather_2_click_on_the_wrench_to_customize)
                notificationThirdLine = translationService.translate(R.string.tutorial_turn_on_live_weather_3_turn_on_live_weather)
                notificationFourthLine = translationService.translate(R.string.tutorial_turn_on_live_weather_4_turn_on_live_weather_extension)
            }
            NotificationEnum.TapForwardNotification -> {
                isWeatherNotificationOn = true;

                notificationFirstLine = translationService.translate(R.string.tutorial_tap_1_tap_on_the_watch_face)
                notificationSecondLine = translationService.translate(R.string.tutorial_tap_2_to_see_the_forcast)
                notificationThirdLine = translationService.translate(R.string.tutorial_tap_3_for_the_appointed_time)
                notificationFourthLine = translationService.translate(R.string.tutorial_tap_4_for_the_appointed_time)
            }
            else -> {
                notificationFirstLine = "unset"
                notificationSecondLine = "unset"
                notificationThirdLine = "unset"
                notificationFourthLine = "unset"
            }
        }

        isNotificationOn = true
        notificationShown = System.currentTimeMillis()
    }

    /**
     * The four text lines are kept, so only the flags decide whether anything is shown.
     */
    override fun onNotificationHideSubscriber() {
        isNotificationOn = false
        isWeatherNotificationOn = false
    }

    /**
     * This flag is only ever set to true here and is never cleared by this class.
     */
    override fun onWeatherChanged() {
        isWeatherLoadedWithViableData = true
    }
}
