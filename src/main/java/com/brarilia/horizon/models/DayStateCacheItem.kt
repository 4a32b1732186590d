/*
 * Precomputes everything needed to draw the sky for one moment of the day: where the sun and moon
 * sit and how much of each shows above the horizon, the background and cloud gradients, the sun,
 * moon, wave and star paints, and the digital time strings. The constructor does all the work. The
 * first instance caches canvas sizes, the watch face style and a WaveFactory in the companion,
 * then every instance runs initialize(), whose steps read fields set by earlier steps. Sunrise,
 * sunset and the scales derived from them are companion state shared by all items. The background
 * GradientColor and the reflection list are single shared objects that each item overwrites, so
 * values needed later are read out into shaders, ints or a color copy.
 */
package com.brarilia.horizon.models

import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader

import com.brarilia.horizon.models.constants.DIGITAL_12H_HOURS_AND_MINUTES
import com.brarilia.horizon.models.constants.DIGITAL_24H_HOURS_AND_MINUTES
import com.brarilia.horizon.services.HorizonWatchFace

import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.floor
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * dayState is the time as a fraction of the day, with 0.5 as 12:00. canvasDetails sizes this
 * item's bitmaps, but the sizes cached in the companion come from the first instance only.
 */
class DayStateCacheItem(private val dayState: Float, private val canvasDetails: CanvasDetails) {

    var tempInCelsius: Double = 0.0
    /**
     * Pixel y of the sun's center, taken from sunState by computeSunCenter; the horizon is at
     * centerY.
     */
    var sunCenterY: Float = 0f
    /**
     * Width of the sun's disc at the horizon line as a fraction of its diameter, 1 when the disc
     * is wholly above; left at 0 when the sun is under the horizon.
     */
    var sunIntersectionRatioAtHorizon: Float = 0f
    private var sunsetRatio: Float = 0f
    var moonCenterY: Float = 0f
    var moonIntersectionRatioAtHorizon: Float = 0f
    private var moonsetRatio: Float = 0f
    var moonState: Float = 0f
    /**
     * 0 when the sun is highest at midday, 0.5 at sunrise and sunset, 1 at the lowest point of
     * night; used as a fraction of canvas height.
     */
    var sunState: Float = 0f
    private var sunVisibleHeight: Float = 0f
    /**
     * Width of the sun's widest visible row as a fraction of its diameter.
     */
    var sunWidestVisibleDiameterRatio: Float = 0f
    private var moonVisibleHeight: Float = 0f
    /**
     * Moon's widest visible row, measured against the sun's diameter rather than the moon's.
     */
    var moonWidestVisibleDiameterRatio: Float = 0f

    /**
     * True only when a body's top edge is below centerY, so a disc that is partly hidden still
     * counts as above.
     */
    var isSunUnderTheHorizon: Boolean = false
    var isMoonUnderTheHorizon: Boolean = false
    var isSunAndMoonUnderTheHorizon: Boolean = false

    var sunColor: ColorRGB = ColorRGB(0, 255, 0)
    var moonColor: ColorRGB = ColorRGB(0, 255, 0)

    var lowerCloudColor: ColorRGB = ColorRGB(0, 255, 0)

    /**
     * Each starts as the one shared magenta placeholder Paint; those that colorize does not
     * replace for this dayState keep pointing to that shared object.
     */
    var sunPaint: Paint = placeholderPaint
    var moonPaint: Paint = placeholderPaint
    var wavePaint: Paint = placeholderPaint
    var upperBackgroundPaint: Paint = placeholderPaint
    var lowerBackgroundPaint0: Paint = placeholderPaint
    var lowerBackgroundPaint1: Paint = placeholderPaint

    /**
     * One-pixel-wide columns: the upper sky gradient spans half the canvas height, and the lower
     * one is split into two quarter-height columns. colorize paints them once.
     */
    val upperBackgroundBitmap: Bitmap = Bitmap.createBitmap(1, canvasDetails.halfHeight, Bitmap.Config.ARGB_8888)
    val upperCanvas: Canvas = Canvas(upperBackgroundBitmap)

    val lowerBackgroundBitmap0: Bitmap = Bitmap.createBitmap(1, canvasDetails.oneQuarterHeight.toInt(), Bitmap.Config.ARGB_8888)
    val lowerCanvas0: Canvas = Canvas(lowerBackgroundBitmap0)

    val lowerBackgroundBitmap1: Bitmap = Bitmap.createBitmap(1, canvasDetails.oneQuarterHeight.toInt(), Bitmap.Config.ARGB_8888)
    val lowerCanvas1: Canvas = Canvas(lowerBackgroundBitmap1)

    /**
     * Replaced in colorize with fresh paints at alpha 0, then given the star alphas by
     * computeStarsAlpha.
     */
    var alphaPaint: Paint = placeholderPaint
    var alphaAmbientPaint: Paint = placeholderPaint
    var alphaPaintReflection: Paint = placeholderPaint

    // public fields for objects
    var cloudPaintArray: MutableList<Paint> = mutableListOf()
    // public fields for objects ANIMATED
    var cloudPaintAnimatedArray: MutableList<Paint> = mutableListOf()
    /**
     * Every instance holds the same list, and initializeWaves in any item clears and refills it,
     * so all items see the waves of the most recently initialized one.
     */
    val animatedReflections: MutableList<Reflection> = sharedAnimatedReflections

    // public fields - texts
    private val baseColor: ColorRGB = ColorRGB(255, 255, 255)
    var temperatureText: String = ""
    var digital12HTimeText: String = ""
    var digital24HTimeText: String = ""

    /**
     * Writes companion fields, so it affects every item, but only through later initialize()
     * calls; existing items keep their computed values. Example: 0.25 and 0.75 give dayLight 0.5.
     * A zero for either makes the next initialize throw.
     */
    fun setSunriseAndSunset(newSunrise: Float, newSunset: Float) {
        sunrise = newSunrise
        sunset = newSunset
        dayLight = sunset - sunrise
    }

    private fun initializeDigitalTimes() {
        // dayState 0.5 gives 43200 s, that is 12:00. dayState 1 gives hour 24, which % 24 turns
        // into 0 so the table index stays in range. Rounded to the second, because a minute's
        // dayState in Float can fall just short of it: 801 / 1440 gives 48059.996 s.
        val timeInSeconds = Math.round(dayState * 86400f).toFloat()
        val hours = floor(timeInSeconds / 3600f).toInt() % 24
        val minutes = floor((timeInSeconds % 3600f) / 60f).toInt() % 60
        // Both tables are indexed by the same 0 to 23 hour and 0 to 59 minute.
        digital12HTimeText = DIGITAL_12H_HOURS_AND_MINUTES[hours][minutes]
        digital24HTimeText = DIGITAL_24H_HOURS_AND_MINUTES[hours][minutes]
    }

    /**
     * Only the first instance fills the companion cache, so later canvasDetails cannot change
     * height, sun size or centers. The grey table is built before initialize because
     * initializeCloudsColor reads it.
     */
    init {
        if (!isInitialized) {
            analogWatchFaceStyle = HorizonWatchFace.watchFaceStyle

            waveFactory = WaveFactory(canvasDetails.height, canvasDetails.sunHeight)

            height = canvasDetails.height
            halfHeight = height / 2
            threeQuarterHeight = height * 3f / 4f

            sunHeight = canvasDetails.sunHeight
            sunHeightHalf = sunHeight / 2

            moonHeight = canvasDetails.moonWidth
            moonHeightHalf = moonHeight / 2

            centerX = canvasDetails.centerX
            centerY = canvasDetails.centerY

            isInitialized = true
        }
        initializeCloudPaintArrayBW()
        initialize()
    }

    /**
     * Normalizes sunStateForX so its value at the midpoint of daylight becomes +1 and its value
     * half a day later becomes -1. With the defaults, the midpoint is 0.5, sunStateForX(0.5) = 1
     * and sunStateForX(1.0) = -1, so both scales are 1.
     */
    private fun setDaylightAndNightScale() {
        if (sunset == 0f || sunrise == 0f) {
            throw IllegalStateException()
        }
        val avgSunDayTime = (sunset + sunrise) * 0.5f
        daylightScale = abs(1 / sunStateForX(avgSunDayTime))
        nightScale = Math.abs(1 / sunStateForX(avgSunDayTime + 0.5f))
    }

    private fun computeSunState() {
        sunState = sunStateForX(dayState)
        // Positive raw values (daylight) use daylightScale, others use nightScale. The result then
        // maps +1 to 0, 0 to 0.5 and -1 to 1.
        sunState = (sunState * (if (sunState > 0) daylightScale else nightScale) * -1 + 1) * 0.5f
    }

    /**
     * A one-day sine shifted and lowered so it crosses zero at sunrise and at sunset. At x =
     * sunrise the first term is sin((0.5 - dayLight)π) = cos(dayLight·π), which equals the
     * subtracted constant sin((dayLight + 0.5)π); the same holds at x = sunrise + dayLight. It is
     * positive between the two. With the defaults it reduces to -cos(2πx).
     */
    private fun sunStateForX(x: Float): Float {
        val horizontalShift = 0.25
        return (
                        sin(x * 2.0 * PI -
                                (dayLight - 0.5) * 2.0 * PI * 0.5 - //shift HALF A PERIOD SINE
                                sunrise * 2.0 * PI
                                ) -
                        sin((dayLight + 0.5) * 2.0 * horizontalShift * 2 * PI) // offset - goes up - down
                ).toFloat()
    }

    /**
     * Order matters: the scales come before sunState, sunState before moonState, and positions
     * before the horizon tests. colorize must run before the clouds, which read
     * backgroundColor.second, and before computeStarsAlpha, which would otherwise change the alpha
     * of the shared placeholder paint.
     */
    fun initialize() {
        setDaylightAndNightScale() // set daylight offset (to life from 0 to 1 - depends of time of day - seasons and latitude)
        computeSunState()
        computeMoonState()
        computeSunCenter()
        computeMoonCenter()
        colorize(dayState)
        initializeCloudsColor()
        initializeDigitalTimes()

        isSunUnderTheHorizon = computeIsSunUnderTheHorizon()
        isMoonUnderTheHorizon = computeIsMoonUnderTheHorizon()

        isSunAndMoonUnderTheHorizon = isSunUnderTheHorizon && isMoonUnderTheHorizon

        // The ratios are only computed when part of the disc is above the horizon; otherwise they
        // keep their previous values, 0 on a new item.
        if (!isSunUnderTheHorizon) {
            sunIntersectionRatioAtHorizon = computeSunIntersectionRatioAtHorizon()
            computeSunWidestVisibleDiameterRatio()
        }

        if (!isMoonUnderTheHorizon) {
            moonIntersectionRatioAtHorizon = computeMoonIntersectionRatioAtHorizon()
            computeMoonWidestVisibleDiameterRatio()
        }

        computeStarsAlpha()

        initializeWaves()
    }

    /**
     * For each grey shade it builds two paints with the same vertical gradient, from the grey at
     * 2% of height to a tint at 30%, with CLAMP holding the end colors beyond that range. One
     * paint is antialiased and one is not. The shared colorLower can be reused on each pass
     * because its color is read into the shader before the next scale.
     */
    private fun initializeCloudsColor() {
        cloudPaintArray.clear()
        cloudPaintAnimatedArray.clear()
        for (i in 0 until sizeOfClouds) {
            // The lower cloud color comes from ColorRGB.scale, with this grey and the background's
            // horizon stop (second) at factor .8.
            colorLower.scale(cloudBWArray[i], backgroundColor.second, .8f)
            val paint = Paint().apply {
                isAntiAlias = true
                shader =
                    LinearGradient(0f,
                        height * 0.02f,
                        0f,
                        height * 0.3f,
                        cloudBWArray[i].get(),
                        colorLower.get(),
                        Shader.TileMode.CLAMP)
            }
            cloudPaintArray.add(paint)
            val paintAnimated = Paint().apply {
                isAntiAlias = false
                shader =
                    LinearGradient(0f,
                        height * 0.02f,
                        0f,
                        height * 0.3f,
                        cloudBWArray[i].get(),
                        colorLower.get(),
                        Shader.TileMode.CLAMP)
            }
            cloudPaintAnimatedArray.add(paintAnimated)
        }
    }

    /**
     * Built once for all instances: 9 greys stepping down by 13, from 255 through 242 and so on to
     * 151.
     */
    private fun initializeCloudPaintArrayBW() {
        if (cloudBWArrayInitialized) {
            return
        }
        for (i in 0 until sizeOfClouds) {
            val colorBW = 255 - i * greyOffsetIncrement
            val colorRGB = ColorRGB(colorBW, colorBW, colorBW)
            cloudBWArray.add(colorRGB)
        }
        cloudBWArrayInitialized = true
    }

    /**
     * cos(asin(t)) equals sqrt(1 - t²), the half-chord of a circle at distance t·r from its
     * center. Example: r = 20 and center 10 px from centerY gives t = 0.5 and a ratio of 0.866.
     * The distance is capped at r so asin stays in its domain.
     */
    private fun computeSunIntersectionRatioAtHorizon(): Float {
        if (centerY > sunCenterY + sunHeightHalf) {
            return 1f
        }
        sunsetRatio = (abs(centerY - sunCenterY).coerceAtMost(sunHeightHalf)) / sunHeightHalf
        return (cos(asin(((sunsetRatio * sunHeight) / sunHeight).toDouble()))).toFloat()
    }

    private fun computeIsSunUnderTheHorizon(): Boolean {
        return sunCenterY - sunHeightHalf > centerY
    }

    private fun computeIsMoonUnderTheHorizon(): Boolean {
        return moonCenterY - moonHeightHalf > centerY
    }

    private fun computeMoonIntersectionRatioAtHorizon(): Float {
        if (centerY > moonCenterY + moonHeightHalf) {
            return 1f
        }
        moonsetRatio = (abs(centerY - moonCenterY).coerceAtMost(moonHeightHalf)) / moonHeightHalf
        return (cos(asin(((moonsetRatio * moonHeight) / moonHeight).toDouble()))).toFloat()
    }

    /**
     * If the center is d px below the horizon, the visible height is r - d and the ratio becomes
     * d/r, giving the chord width at the horizon. Otherwise the ratio is 0 and the full diameter,
     * 1, is visible. Example: r = 20 and d = 5 gives 1 - 30/40 = 0.25, and a width of 0.968. This
     * overwrites the sunsetRatio set just before.
     */
    private fun computeSunWidestVisibleDiameterRatio() {
        sunVisibleHeight =
            if (sunCenterY > centerY) (sunHeightHalf - (sunCenterY - centerY)).coerceAtLeast(0f) else sunHeightHalf
        val sunVisibleRatioRelativeToMax = 1f - ( sunVisibleHeight * 2f / sunHeight )
        sunsetRatio = sunVisibleRatioRelativeToMax
        sunWidestVisibleDiameterRatio =
            (cos(asin(((sunVisibleRatioRelativeToMax * sunHeight) / sunHeight).toDouble()))).toFloat()
    }

    private fun computeMoonWidestVisibleDiameterRatio() {
        moonVisibleHeight =
            if (moonCenterY > centerY) (moonHeightHalf - (moonCenterY - centerY)).coerceAtLeast(0f) else moonHeightHalf
        val moonVisibleRatioRelativeToMax = 1f - ( moonVisibleHeight * 2f / moonHeight )
        moonsetRatio = moonVisibleRatioRelativeToMax
        // As for the sun, but scaled by moonHeight / sunHeight; a moon half the sun's size that is
        // fully above gives 0.5.
        moonWidestVisibleDiameterRatio = (moonHeight /sunHeight) * (cos(asin(((moonVisibleRatioRelativeToMax * moonHeight) / moonHeight).toDouble()))).toFloat()
    }

    /**
     * Limits are halfHeight plus 10% and plus 80% of halfHeight; height 400 gives 220 and 360.
     */
    private fun initializeWaves() {
        animatedReflections.clear()
        animatedReflections.addAll(waveFactory.CreateWaves())
        topTransitionZoneUpperLimit = halfHeight + halfHeight * 0.1f
        topTransitionZoneLowerLimit = halfHeight + halfHeight * 0.8f
    }

    /**
     * Example: height 400, sunHeight 40 and sunState 0.5 give a center y of 220.
     */
    private fun computeSunCenter() {
        sunCenterY = sunState * height + sunHeightHalf
    }

    private fun computeMoonCenter() {
        moonCenterY = moonState * height + moonHeightHalf
    }

    private fun computeMoonState() {
        // The moon mirrors the sun. At midday sunState 0 gives 1.05, and at the lowest point of
        // night it gives 0. The 1.05 factor sets the moon slightly lower than a pure mirror would.
        moonState = (1 - sunState) * 1.05f
    }

    /**
     * Day segments: 0 to sunrise, sunrise to midday, midday to sunset, and sunset to 1. Each
     * blends two style colors by scaleForPartOfDay01, which uses the same boundaries. Outside 0 to
     * 1 no branch runs and the shared backgroundColor keeps the previous item's colors.
     */
    private fun colorize(dayState: Float) {
        upperBackgroundPaint = Paint().apply {
            color = analogWatchFaceStyle.watchFaceColors.background
        }
        lowerBackgroundPaint0 = Paint().apply {
            color = analogWatchFaceStyle.watchFaceColors.background
        }

        lowerBackgroundPaint1 = Paint().apply {
            color = analogWatchFaceStyle.watchFaceColors.background
        }

        when {
            dayState < sunrise && dayState >= 0 -> {
                backgroundColor.scale(analogWatchFaceStyle.watchFaceBackgroundColors.midnightBackgroundColor, analogWatchFaceStyle.watchFaceBackgroundColors.sunriseBackgroundColor, scaleForPartOfDay01())
            }
            dayState < ((sunset + sunrise) * .5f) && dayState >= sunrise -> {
                backgroundColor.scale(analogWatchFaceStyle.watchFaceBackgroundColors.sunriseBackgroundColor, analogWatchFaceStyle.watchFaceBackgroundColors.noonBackgroundColor, scaleForPartOfDay01())
            }
            dayState < sunset && dayState >= (sunset + sunrise) * .5f -> {
                backgroundColor.scale(analogWatchFaceStyle.watchFaceBackgroundColors.noonBackgroundColor, analogWatchFaceStyle.watchFaceBackgroundColors.sunsetBackgroundColor, scaleForPartOfDay01())
            }
            dayState <= 1 && dayState >= sunset -> {
                backgroundColor.scale(analogWatchFaceStyle.watchFaceBackgroundColors.sunsetBackgroundColor, analogWatchFaceStyle.watchFaceBackgroundColors.midnightBackgroundColor, scaleForPartOfDay01())
            }
        }

        colorizeForSun(dayState)
        colorizeForMoon(dayState)

        // A copy, as backgroundColor is shared by every item and overwritten by the next one.
        lowerCloudColor = backgroundColor.second.getCopy()

        // The four stops run top to bottom: first to second over the upper half, then second to
        // third and third to fourth over the two quarter columns, so the lower area continues from
        // the horizon color.
        upperBackgroundPaint.shader = LinearGradient(
            0f, 0f,
            0f, halfHeight.toFloat(),
            backgroundColor.first.get(),
            backgroundColor.second.get(),
            Shader.TileMode.CLAMP
        )
        lowerBackgroundPaint0.shader = LinearGradient(
            0f, 0f,
            0f, canvasDetails.oneQuarterHeight,
            backgroundColor.second.get(),
            backgroundColor.third.get(),
            Shader.TileMode.CLAMP
        )
        lowerBackgroundPaint1.shader = LinearGradient(
            0f, 0f,
            0f, canvasDetails.oneQuarterHeight,
            backgroundColor.third.get(),
            backgroundColor.fourth.get(),
            Shader.TileMode.CLAMP
        )

        // Drawing now fixes the colors in the bitmaps, so later changes to the shared
        // backgroundColor do not alter them.
        upperCanvas.drawRect(0f, 0f, 1f, canvasDetails.halfHeight.toFloat(), upperBackgroundPaint)
        lowerCanvas0.drawRect(0f, 0f, 1f, canvasDetails.oneQuarterHeight, lowerBackgroundPaint0)
        lowerCanvas1.drawRect(0f, 0f, 1f, canvasDetails.oneQuarterHeight, lowerBackgroundPaint1)

        alphaPaint = Paint().apply {
            isAntiAlias = false
            isFilterBitmap = true
            isDither = true
            alpha = 0
        }

        alphaAmbientPaint = Paint().apply {
            isAntiAlias = false
            isFilterBitmap = true
            isDither = true
            alpha = 0
        }

        alphaPaintReflection = Paint().apply {
            isAntiAlias = false
            isFilterBitmap = true
            isDither = true
            alpha = 0
        }
    }

    /**
     * Stars fade as moonState grows. At moonState 0.3, (1 - 0.6)·1.75 = 0.7 gives 178; up to about
     * 0.214 the value is capped at 255; from 0.5 it is 0. The ambient paint takes half and the
     * reflection 40%, so 255 gives 127 and 102.
     */
    private fun computeStarsAlpha() {
        alphaPaint.alpha = (minOf(
            maxOf( (1 - (moonState * 2)), 0f) * 1.75f, 1.0f) * 255).toInt()
        alphaAmbientPaint.alpha = (alphaPaint.alpha * 0.5).toInt()
        alphaPaintReflection.alpha = (alphaPaint.alpha * 0.4).toInt()
    }

    /**
     * From sunrise to midday the sun blends from the sunset color toward the noon color; from
     * midday it blends back. Both paths set sunPaint and a blurred wavePaint. At other times
     * sunPaint keeps the placeholder.
     */
    private fun colorizeForSun(dayState: Float) {
        if (dayState >= sunrise && dayState < ((sunrise + sunset) * 0.5f)) {
            sunColor.scale(analogWatchFaceStyle.watchFaceColors.sunColorSunset, analogWatchFaceStyle.watchFaceColors.sunColorNoon, scaleForPartOfDay01())
            sunPaint = Paint().apply {
                color = sunColor.get()
                isAntiAlias = true
            }
            wavePaint = Paint().apply {
                color = sunColor.get()
                isAntiAlias = false
            }
            wavePaint.maskFilter = maskFilter
        }
        // This window runs to 0.05 past sunset, where scaleForPartOfDay01 is already in its
        // after-sunset segment.
        if (dayState >= ((sunrise + sunset) * 0.5f) && dayState <= sunset + 0.05) {
            sunColor.scale(analogWatchFaceStyle.watchFaceColors.sunColorNoon, analogWatchFaceStyle.watchFaceColors.sunColorSunset, scaleForPartOfDay01())
            sunPaint = Paint().apply {
                color = sunColor.get()
                isAntiAlias = true
            }
            wavePaint = Paint().apply {
                color = sunColor.get()
                isAntiAlias = false
            }
            wavePaint.maskFilter = maskFilter
        }
    }

    /**
     * Runs after colorizeForSun, so after sunset and up to sunrise, wavePaint takes the moon
     * color, including at dayState == sunrise. Between sunrise and sunset moonPaint keeps the
     * placeholder.
     */
    private fun colorizeForMoon(dayState: Float) {
        if (dayState > sunset) {
            moonColor.scale(analogWatchFaceStyle.watchFaceColors.moonColorMoonrise, analogWatchFaceStyle.watchFaceColors.moonColorMidnight, scaleForPartOfDay01())
            moonPaint = Paint().apply {
                color = moonColor.get()
                isAntiAlias = true
            }
            wavePaint = Paint().apply {
                color = moonColor.get()
                isAntiAlias = false
            }
            wavePaint.color = moonColor.get()
            wavePaint.maskFilter = maskFilter
        }
        if (dayState <= sunrise) {
            moonColor.scale(analogWatchFaceStyle.watchFaceColors.moonColorMidnight, analogWatchFaceStyle.watchFaceColors.moonColorMoonrise, scaleForPartOfDay01())
            moonPaint = Paint().apply {
                color = moonColor.get()
                isAntiAlias = true
            }
            wavePaint = Paint().apply {
                color = moonColor.get()
                isAntiAlias = false
            }
            wavePaint.maskFilter = maskFilter
        }
    }

    /**
     * Eased progress within the current segment. Before sunrise it is (d/sunrise)^5, so with
     * sunrise 0.25, d = 0.2 gives 0.328. From sunrise to midday it is a square root, so d = 0.375
     * gives 0.707. From midday to sunset it is a fifth power, and after sunset a square root, so d
     * = 0.875 gives 0.707. Outside 0 to 1 it returns -1.
     */
    private fun scaleForPartOfDay01(): Float {
        return when {
            dayState < sunrise && dayState >= 0 -> {
                (dayState * (1f / sunrise)).pow(5).toFloat()
            }
            dayState >= sunrise && dayState < (sunrise + sunset) * 0.5f -> {
                sqrt(((dayState - sunrise) * (1f / ((sunset - sunrise) * 0.5f)))).toFloat()
            }
            dayState < sunset && dayState >= (sunrise + sunset) * 0.5f -> {
                ((dayState - (sunrise + sunset) * 0.5f) * (1f / ((sunset - sunrise) * 0.5f))).pow(
                    5
                ).toFloat()
            }
            dayState <= 1 && dayState >= sunset -> {
                (sqrt((dayState - sunset) * (1f / (1f - sunset)))).toFloat()
            }
            else -> {
                -1f
            }
        }
    }

    companion object {
        /**
         * Set by the first instance; reading it before any instance exists throws.
         */
        private lateinit var analogWatchFaceStyle: AnalogWatchFaceStyle
        private lateinit var waveFactory: WaveFactory

        /**
         * Recomputed on every initialize from sunrise and sunset alone, and shared by all items.
         */
        private var daylightScale: Float = 0f
        private var nightScale: Float = 0f
        
        // Cache for performance
        private var height: Int = 0
        private var halfHeight: Int = 0

        private var threeQuarterHeight: Float = 0f
        private var sunHeight: Float = 0f
        private var sunHeightHalf: Float = 0f
        private var moonHeight: Float = 0f
        private var moonHeightHalf: Float = 0f
        private var centerX: Float = 0f
        private var centerY: Float = 0f
        private var isInitialized: Boolean = false

        private var cloudBWArrayInitialized: Boolean = false
        /**
         * Count of cloud shades, for both the grey table and each item's paint lists.
         */
        private const val sizeOfClouds: Int = 9
        private const val greyOffsetIncrement: Int = 13

        /**
         * Defaults give 06:00 and 18:00 in dayState terms, and a dayLight of 0.5.
         */
        private var sunrise: Float = 0.25f
        private var sunset: Float = 0.75f
        private var dayLight: Float = sunset - sunrise


        // Reusable objects for performance
        private var gradientBackground0: ColorRGB = ColorRGB(0, 255, 0)
        private var gradientBackground50: ColorRGB = ColorRGB(0, 255, 0)
        private var gradientBackground75: ColorRGB = ColorRGB(0, 255, 0)
        private var gradientBackground100: ColorRGB = ColorRGB(0, 255, 0)
        private var backgroundColor: GradientColor =
            GradientColor(gradientBackground0, gradientBackground50, gradientBackground75, gradientBackground100)

        private var blurRadius: Float = 10f
        /**
         * One blur filter shared by every wave paint.
         */
        var maskFilter: BlurMaskFilter = BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL)

        // placeholder paint, replaced while colorizing
        private var placeholderPaint: Paint = Paint().apply { color = Color.MAGENTA }
        private val sharedAnimatedReflections: MutableList<Reflection> = mutableListOf()

        // reused in Cloud Color
        private val colorLower: ColorRGB = ColorRGB(0, 255, 0)

        /**
         * Grey shades shared by all items, filled once by initializeCloudPaintArrayBW.
         */
        private var cloudBWArray: MutableList<ColorRGB> = mutableListOf()

        // MIN between day and night zone
        private var topTransitionZoneUpperLimit: Float = 0f
        // MAX between day and night zone
        private var topTransitionZoneLowerLimit: Float = 0f
    }
}
