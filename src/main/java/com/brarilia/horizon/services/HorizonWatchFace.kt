package com.brarilia.horizon.services

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.wearable.complications.ComplicationData
import android.support.wearable.watchface.CanvasWatchFaceService
import android.support.wearable.watchface.WatchFaceService
import android.support.wearable.watchface.WatchFaceStyle
import android.util.Log
import android.view.SurfaceHolder
import android.view.WindowInsets
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.wearable.DataApi
import com.google.android.gms.wearable.DataEventBuffer
import com.google.android.gms.wearable.Wearable
import com.brarilia.horizon.models.AnalogWatchFaceStyle
import com.brarilia.horizon.models.AnimationState
import com.brarilia.horizon.models.CanvasDetails
import com.brarilia.horizon.models.ColorPalette
import com.brarilia.horizon.models.DayStateCacheItem
import com.brarilia.horizon.models.LightningFrameLimitModel
import com.brarilia.horizon.models.LightningFrameLimitProbabilityModel
import com.brarilia.horizon.models.ModelState
import com.brarilia.horizon.models.RainSpeedModel
import com.brarilia.horizon.models.TextArranger
import com.brarilia.horizon.models.WeatherModel
import com.brarilia.horizon.models.constants.HORIZON_SCENE_ROOT_TAG
import com.brarilia.horizon.models.constants.TIMELINE_SCENE_ROOT_TAG
import com.brarilia.horizon.models.constants.WAVE_STATE_COMPUTER_TAG
import com.brarilia.horizon.models.constants.WEATHER_SCENE_ELEMENT_PREFIX
import com.brarilia.horizon.models.enums.NotificationEnum
import com.brarilia.horizon.models.interfaces.IScene
import com.brarilia.horizon.publisher.Publisher
import com.brarilia.horizon.publisher.interfaces.IUltraEnergyEfficientSubscriber
import com.brarilia.horizon.receiver.AlarmReceiver
import com.brarilia.horizon.scenes.sceneFactory.SceneFactory
import com.brarilia.horizon.timeline.R
import com.brarilia.horizon.util.HorizonUtility
import java.util.Calendar
import kotlin.math.max

/** Frame limit used in benchmark mode. */
private const val BENCHMARK_FRAME_LIMIT = 2000

/** Whether benchmark mode is enabled. */
private const val BENCHMARK_MODE_ON = false

/** Defines whether to use hardware acceleration to render the watch face. */
private const val HARDWARE_ACCELERATION_ON = true

/** Message code for timed updates. */
private const val MSG_UPDATE_TIME = 0

/**
 * Seconds of the day per DayStateCacheItem. One item per minute, because the digital time is read
 * from the items: 86400 / 60 gives 1440 items.
 */
private const val DAY_STATE_COMPRESSION = 60

/**
 * The watch face service. Its engine creates the models, services and scene of the face and joins
 * them through one Publisher.
 */
class HorizonWatchFace : CanvasWatchFaceService() {

    override fun onCreateEngine(): Engine = Engine()

    inner class Engine : CanvasWatchFaceService.Engine(HARDWARE_ACCELERATION_ON),
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        DataApi.DataListener,
        IUltraEnergyEfficientSubscriber {

        override var TAG: String = "HorizonWatchFaceEngine"

        lateinit var publisher: Publisher
        /**
         * Shared by every model and computer. It is set to the current time at each frame and
         * keeps the time zone it was created with.
         */
        lateinit var calendar: Calendar
        lateinit var translationService: TranslationService
        lateinit var modelState: ModelState
        /**
         * Filled in steps after the scene is created; every holder sees the same list.
         */
        val cacheList: MutableList<DayStateCacheItem> = ArrayList()

        // Created at the first frame, once the surface size and shape are known.
        lateinit var canvasDetails: CanvasDetails
        lateinit var colorPalette: ColorPalette
        lateinit var animationState: AnimationState
        lateinit var textArranger: TextArranger
        lateinit var forecastService: ForecastService
        lateinit var locationService: LocationService
        lateinit var dataService: DataService
        private lateinit var rainSpeedModel: RainSpeedModel
        private lateinit var lightningFrameLimitModel: LightningFrameLimitModel
        private lateinit var lightningFrameLimitProbabilityModel: LightningFrameLimitProbabilityModel
        private lateinit var googleApiClient: GoogleApiClient

        private val sceneFactory = SceneFactory()
        /**
         * The loading scene until the cache is built, then the scene SceneFactory picks.
         */
        var scene: IScene? = null

        private var surfaceWidth = 0
        private var surfaceHeight = 0
        private var isRound = false

        private var pendingSingleTap: Runnable? = null
        private var alarmIntent: PendingIntent? = null

        private var benchmarkFrameCounter = 0
        private var benchmarkStartMillis = 0L

        /**
         * Runs the frame timer and the cache steps on the main looper.
         */
        private val updateTimeHandler = Handler(Looper.getMainLooper()) { message ->
            if (message.what == MSG_UPDATE_TIME) handleUpdateTimeMessage()
            true
        }

        private val cacheStepRunnable = Runnable { buildCacheStep() }

        override fun onCreate(holder: SurfaceHolder?) {
            super.onCreate(holder)
            setWatchFaceStyle(WatchFaceStyle.Builder(this@HorizonWatchFace)
                .setAcceptsTapEvents(true)
                .build())

            publisher = Publisher()
            calendar = Calendar.getInstance()
            translationService = TranslationService(applicationContext)
            modelState = ModelState(
                calendar = calendar,
                cacheItem = cacheList,
                applicationContext = applicationContext,
                dayState = 0f,
                dayStateIndex = 0,
                dayStateCompression = DAY_STATE_COMPRESSION,
                dayStateStill = 0f,
                weatherIndex = 0,
                weatherIndexLinear = 0f,
                starsRotation = 0f,
                publisher = publisher,
                translationService = translationService
            )
            modelState.tapHandle = Handler(Looper.getMainLooper())
            modelState.determineDisplayType()
            publisher.subscribeForUltraEnergyEfficientModeEvents(this)

            setActiveComplications(*getComplicationIds())
            scheduleMidnightAlarm()
        }

        override fun onDestroy() {
            updateTimeHandler.removeCallbacksAndMessages(null)
            modelState.tapHandle?.removeCallbacksAndMessages(null)
            if (::googleApiClient.isInitialized) {
                Wearable.DataApi.removeListener(googleApiClient, this)
                googleApiClient.disconnect()
            }
            alarmIntent?.let { (getSystemService(Context.ALARM_SERVICE) as AlarmManager).cancel(it) }
            if (AlarmReceiver.modelState === modelState) AlarmReceiver.modelState = null
            if (::locationService.isInitialized) locationService.stopTimer()
            super.onDestroy()
        }

        override fun onSurfaceChanged(holder: SurfaceHolder?, format: Int, width: Int, height: Int) {
            super.onSurfaceChanged(holder, format, width, height)
            surfaceWidth = width
            surfaceHeight = height
        }

        override fun onApplyWindowInsets(insets: WindowInsets?) {
            super.onApplyWindowInsets(insets)
            isRound = insets?.isRound ?: false
        }

        override fun onTimeTick() {
            super.onTimeTick()
            invalidate()
        }

        override fun onAmbientModeChanged(inAmbientMode: Boolean) {
            super.onAmbientModeChanged(inAmbientMode)
            modelState.isAmbient = inAmbientMode
            modelState.determineDisplayType()
            if (::colorPalette.isInitialized) colorPalette.updateWatchPaint()
            if (inAmbientMode) {
                // A running animation would freeze with the timer, so it is ended first.
                stopAnimations()
                publisher.fireAmbientStart()
            } else {
                publisher.fireAmbientEnd()
            }
            updateTimer()
            invalidate()
        }

        override fun onVisibilityChanged(visible: Boolean) {
            super.onVisibilityChanged(visible)
            modelState.isVisible = visible
            if (!visible) stopAnimations()
            else if (!modelState.isAmbient) publisher.fireWakeAnimationStart()
            updateTimer()
        }

        /**
         * A tap waits doubleTapTimeoutMs for a second one. A single tap shows the forecast of the
         * tapped hour, a double tap the one twelve hours later.
         */
        override fun onTapCommand(tapType: Int, x: Int, y: Int, eventTime: Long) {
            super.onTapCommand(tapType, x, y, eventTime)
            if (tapType != WatchFaceService.TAP_TYPE_TAP || !modelState.isCacheLoaded || animationState.tapAnimate) return
            val tapHandle = modelState.tapHandle ?: return

            val isDoubleTap = pendingSingleTap != null &&
                    eventTime - modelState.lastTouchEventMs < modelState.doubleTapTimeoutMs
            tapHandle.removeCallbacksAndMessages(null)
            pendingSingleTap = null
            modelState.lastTouchEventMs = eventTime

            if (isDoubleTap) {
                startTapAnimation(x, y, true)
            } else {
                pendingSingleTap = Runnable { startTapAnimation(x, y, false) }
                    .also { tapHandle.postDelayed(it, modelState.doubleTapTimeoutMs) }
            }
        }

        override fun onComplicationDataUpdate(watchFaceComplicationId: Int, data: ComplicationData?) {
            super.onComplicationDataUpdate(watchFaceComplicationId, data)
            val isOn = data != null && data.type != ComplicationData.TYPE_EMPTY &&
                    data.type != ComplicationData.TYPE_NO_DATA &&
                    data.type != ComplicationData.TYPE_NOT_CONFIGURED
            if (watchFaceComplicationId == LEFT_COMPLICATION_ID) {
                modelState.isLeftComplicationOn = isOn
                if (isOn) publisher.fireLeftComplicationShowEvent() else publisher.fireLeftComplicationHideEvent()
            } else if (watchFaceComplicationId == RIGHT_COMPLICATION_ID) {
                modelState.isRightComplicationOn = isOn
                if (isOn) publisher.fireRightComplicationShowEvent() else publisher.fireRightComplicationHideEvent()
            }
            invalidate()
        }

        override fun onDraw(canvas: Canvas, bounds: Rect) {
            if (scene == null) {
                initialize(
                    if (surfaceWidth > 0) surfaceWidth else bounds.width(),
                    if (surfaceHeight > 0) surfaceHeight else bounds.height()
                )
            }
            calendar.timeInMillis = System.currentTimeMillis()
            scene?.draw(canvas)
            if (BENCHMARK_MODE_ON) countBenchmarkFrame()
        }

        /**
         * Creates everything that depends on the surface, in the order the constructors need,
         * shows the loading scene and starts building the cache.
         */
        private fun initialize(width: Int, height: Int) {
            // The ambient hands reach 0.6 to 1.8 sun widths, as the live hands reach 15% to 45% of
            // the width, so the sun is a quarter of the width.
            val sunWidth = width * 0.25f
            canvasDetails = CanvasDetails(width, height, sunWidth, sunWidth, isRound, modelState, publisher)

            colorPalette = ColorPalette(applicationContext, canvasDetails, modelState, watchFaceStyle)
            colorPalette.updateWatchPaint()

            animationState = AnimationState(calendar, cacheList, modelState, canvasDetails, publisher)
            modelState.setAnimator(animationState)

            textArranger = TextArranger(modelState, canvasDetails, colorPalette, publisher)
            rainSpeedModel = RainSpeedModel(publisher)
            lightningFrameLimitModel = LightningFrameLimitModel(publisher)
            lightningFrameLimitProbabilityModel = LightningFrameLimitProbabilityModel(publisher)

            // ForecastService fills indices 0 until numOfWeatherItemPerDay, and the overcast scene
            // also draws the model after the current one, so one more model is needed.
            for (i in 0..modelState.numOfWeatherItemPerDay) {
                modelState.weatherModelList.add(
                    WeatherModel(cacheList, canvasDetails, colorPalette, modelState, animationState, publisher, i))
            }

            forecastService = ForecastService(modelState, publisher, cacheList, applicationContext, calendar, translationService)
            locationService = LocationService(calendar, applicationContext, modelState, forecastService, cacheList, colorPalette, publisher)
            googleApiClient = GoogleApiClient.Builder(this@HorizonWatchFace)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Wearable.API)
                .build()
            dataService = DataService(colorPalette, modelState, locationService, googleApiClient, publisher)

            scene = createScene()
            updateTimeHandler.post(cacheStepRunnable)
            googleApiClient.connect()
        }

        /**
         * Adds about one percent of the items per step, so the loading scene shows the percentage
         * going up between steps.
         */
        private fun buildCacheStep() {
            val size = modelState.dayStateCompressionScale.toInt()
            val stepEnd = minOf(size, cacheList.size + max(1, size / 100))
            while (cacheList.size < stepEnd) {
                cacheList.add(DayStateCacheItem((cacheList.size / modelState.dayStateCompressionScale).toFloat(), canvasDetails))
            }
            modelState.cacheLoadedPercentage = cacheList.size * 100 / size
            if (cacheList.size < size) updateTimeHandler.post(cacheStepRunnable) else onCacheLoaded()
            invalidate()
        }

        private fun onCacheLoaded() {
            modelState.isCacheLoaded = true
            colorPalette.colorizeTextPaintArrays()
            publisher.fireCacheInitializationFinished()
            replaceScene()
            // The wake start on becoming visible came before AnimationState; its end sets the idle rate.
            if (isVisible && !isInAmbientMode) publisher.fireWakeAnimationStart()
            showInitialNotificationOnce()
            // A location asked for while the cache was loading was dropped.
            if (modelState.isWeatherOn) locationService.requestLocationWithCallback()
        }

        private fun createScene(): IScene =
            sceneFactory.createScene(cacheList, canvasDetails, colorPalette, modelState, textArranger,
                animationState, translationService, publisher, calendar).also { it.arrange() }

        /**
         * The Publisher drops a subscriber whose TAG is already listed, so the old scene's roots,
         * wave computer and weather elements are unsubscribed before the new scene is built.
         */
        private fun replaceScene() {
            publisher.unsubscribeFromAll(TIMELINE_SCENE_ROOT_TAG)
            publisher.unsubscribeFromAll(HORIZON_SCENE_ROOT_TAG)
            publisher.unsubscribeFromAll(WAVE_STATE_COMPUTER_TAG)
            for (i in modelState.weatherModelList.indices) {
                publisher.unsubscribeFromAll(WEATHER_SCENE_ELEMENT_PREFIX + i)
            }
            scene = createScene()
            invalidate()
        }

        /**
         * The tutorial is shown once, and only while weather is off.
         */
        private fun showInitialNotificationOnce() {
            if (modelState.isWeatherOn) return
            val sharedPref = getSharedPreferences(getString(R.string.horizon_preference_file_key), Context.MODE_PRIVATE)
            val seenKey = getString(R.string.initial_notification_seen)
            if (sharedPref.getInt(seenKey, HorizonUtility.INITIAL_NOTIFICATION_SEEN) == 0) {
                publisher.fireOnNotificationShowSubscriber(NotificationEnum.InitialNotification)
                sharedPref.edit().putInt(seenKey, 1).apply()
            }
        }

        private fun startTapAnimation(x: Int, y: Int, isDoubleTap: Boolean) {
            pendingSingleTap = null
            if (animationState.isWakeAnimating) animationState.stopAllAnimations()
            if (isDoubleTap) animationState.computeOvercastOffsetDoubleTap(x, y)
            else animationState.computeOvercastOffset(x, y)
            publisher.fireForwardAnimationStart()
            updateTimer()
        }

        private fun stopAnimations() {
            modelState.tapHandle?.removeCallbacksAndMessages(null)
            pendingSingleTap = null
            if (::animationState.isInitialized) animationState.stopAllAnimations()
        }

        /**
         * Wakes AlarmReceiver at every midnight, so that the date strings roll over.
         */
        private fun scheduleMidnightAlarm() {
            AlarmReceiver.modelState = modelState
            val nextMidnight = Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
                add(Calendar.DATE, 1)
            }
            val intent = PendingIntent.getBroadcast(this@HorizonWatchFace, 0,
                Intent(this@HorizonWatchFace, AlarmReceiver::class.java), PendingIntent.FLAG_IMMUTABLE)
            alarmIntent = intent
            (getSystemService(Context.ALARM_SERVICE) as AlarmManager).setRepeating(
                AlarmManager.RTC_WAKEUP, nextMidnight.timeInMillis, AlarmManager.INTERVAL_DAY, intent)
        }

        /**
         * Starts or stops the frame timer; it runs only while visible and not ambient.
         */
        private fun updateTimer() {
            updateTimeHandler.removeMessages(MSG_UPDATE_TIME)
            if (shouldTimerBeRunning()) updateTimeHandler.sendEmptyMessage(MSG_UPDATE_TIME)
        }

        private fun shouldTimerBeRunning(): Boolean = isVisible && !isInAmbientMode

        /**
         * Draws a frame and schedules the next one modelState.updateRate ms later.
         */
        private fun handleUpdateTimeMessage() {
            invalidate()
            if (shouldTimerBeRunning()) {
                val delayMs = if (BENCHMARK_MODE_ON) 0L else modelState.updateRate.toLong()
                updateTimeHandler.sendEmptyMessageDelayed(MSG_UPDATE_TIME, delayMs)
            }
        }

        /**
         * Logs the frame rate after every BENCHMARK_FRAME_LIMIT frames.
         */
        private fun countBenchmarkFrame() {
            if (benchmarkFrameCounter == 0) benchmarkStartMillis = System.currentTimeMillis()
            benchmarkFrameCounter += 1
            if (benchmarkFrameCounter >= BENCHMARK_FRAME_LIMIT) {
                val elapsedMs = max(1L, System.currentTimeMillis() - benchmarkStartMillis)
                Log.d(TAG, "Benchmark: " + BENCHMARK_FRAME_LIMIT * 1000f / elapsedMs + " fps")
                benchmarkFrameCounter = 0
            }
        }

        override fun onConnected(connectionHint: Bundle?) {
            Wearable.DataApi.addListener(googleApiClient, this)
            dataService.updateConfigDataItemAndUiOnStartup()
        }

        override fun onConnectionSuspended(cause: Int) {
        }

        override fun onConnectionFailed(result: ConnectionResult) {
            Log.d(TAG, "onConnectionFailed: $result")
        }

        override fun onDataChanged(dataEvents: DataEventBuffer) {
            dataService.onDataChanged(dataEvents)
        }

        override fun onEnergyEfficientModeOn() {
            setEnergyEfficientMode(true)
        }

        override fun onEnergyEfficientModeOff() {
            setEnergyEfficientMode(false)
        }

        /**
         * Before the cache is loaded, the loading scene stays and the flag is read when the real
         * scene is created.
         */
        private fun setEnergyEfficientMode(isOn: Boolean) {
            modelState.isEnergyEfficientModeOn = isOn
            modelState.determineDisplayType()
            if (modelState.isCacheLoaded) replaceScene()
        }
    }

    companion object {
        private const val LEFT_COMPLICATION_ID = 0
        private const val RIGHT_COMPLICATION_ID = 1

        private val COMPLICATION_IDS = intArrayOf(LEFT_COMPLICATION_ID, RIGHT_COMPLICATION_ID)

        private val COMPLICATION_SUPPORTED_TYPES = intArrayOf(
            ComplicationData.TYPE_RANGED_VALUE,
            ComplicationData.TYPE_ICON,
            ComplicationData.TYPE_SHORT_TEXT,
            ComplicationData.TYPE_SMALL_IMAGE
        )

        /**
         * The colours, dimensions and backgrounds of the face, with the base colours unscaled.
         */
        val watchFaceStyle: AnalogWatchFaceStyle = analogWatchFaceStyle(WatchFaceStyleConfigurer(1.0, 1.0, 1.0, 1.0))

        fun getComplicationId(complicationLocation: HorizonActivity.ComplicationLocation): Int =
            when (complicationLocation) {
                HorizonActivity.ComplicationLocation.LEFT -> LEFT_COMPLICATION_ID
                HorizonActivity.ComplicationLocation.RIGHT -> RIGHT_COMPLICATION_ID
            }

        fun getComplicationIds(): IntArray = COMPLICATION_IDS.copyOf()

        /**
         * Both slots take the same types.
         */
        fun getSupportedComplicationTypes(complicationLocation: HorizonActivity.ComplicationLocation): IntArray =
            when (complicationLocation) {
                HorizonActivity.ComplicationLocation.LEFT,
                HorizonActivity.ComplicationLocation.RIGHT -> COMPLICATION_SUPPORTED_TYPES.copyOf()
            }
    }
}
