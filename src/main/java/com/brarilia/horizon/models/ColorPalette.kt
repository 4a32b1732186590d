/*
 * Builds and holds every Paint, per-time-of-day paint list and background bitmap the watch face
 * draws with, sized from canvasDetails.width and colored from analogWatchFaceStyle and modelState.
 * The init block runs in a fixed order: ambient text paints first, then the watch-face, weather
 * and timeline paints, then the default text paints pointed at blackPaint, and last the star
 * bitmaps. After construction, callers run colorizeTextPaintArrays to fill lists whose colors
 * follow the sunrise and sunset in modelState. They call updateWatchPaint to switch the hand
 * paints between ambient and interactive settings. Many fields alias one Paint object or one list,
 * so a change made through one field shows up under every name that shares it.
 */
package com.brarilia.horizon.models

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BlurMaskFilter
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Typeface

import com.brarilia.horizon.timeline.R

import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt

/**
 * Holds the paints and colors of the watch face.
 *
 * It also handles background bitmap
 */
class ColorPalette(val context: Context, val canvasDetails: CanvasDetails, val modelState: ModelState, val analogWatchFaceStyle: AnalogWatchFaceStyle) {

    // SHARED PAINTS
    lateinit var whitePaint: Paint
    /**
     * Same white as whitePaint but with anti-aliasing off; it is a separate object, so changing
     * one does not affect the other.
     */
    lateinit var cloudPaint: Paint
    /**
     * Set only by initializeBackground. It is true when the style gives a nonzero background
     * resource id, and only then are the two star bitmaps below assigned.
     */
    private var backgroundImageEnabled: Boolean = false
    /**
     * Left unassigned when no background image is configured, so reading it in that case throws
     * UninitializedPropertyAccessException. Once loaded, it is rescaled to the canvas width.
     */
    lateinit var starsBackgroundBitmap: Bitmap
    /**
     * Always decoded from R.drawable.stars_400_i, whatever background resource the style names,
     * and rescaled the same way as starsBackgroundBitmap.
     */
    lateinit var starsBackgroundBitmapInverted: Bitmap

    // TIMELINE
    lateinit var timelineCirclePaint: Paint
    /**
     * Gray (#AAAAAA) twin of timelineCirclePaint with the same stroke of 1/200 of the canvas
     * width.
     */
    lateinit var timelineCirclePaintDimmed: Paint

    // ANALOG HANDS
    var handColor: Int = 0
    /**
     * setInteractiveHandsColor replaces this with a new object, but updateWatchPaint in ambient
     * mode changes the existing object in place. A caller that cached the reference sees the
     * switch to ambient, yet keeps the ambient look after the switch back, because that switch
     * swaps in a new object.
     */
    lateinit var hourPaint: Paint
    /**
     * Follows the same life cycle as hourPaint. Its stroke width also comes from
     * canvasDetails.hourHandWidth, not from a separate minute-hand width.
     */
    lateinit var minutePaint: Paint

    // AMBIENT MODE
    lateinit var ambientPaint: Paint
    /**
     * Darker (#333333) twin of ambientPaint with the same stroke of 1/400 of the canvas width.
     */
    lateinit var darkAmbientPaint: Paint

    // SHARED PAINTS
    lateinit var blackPaint: Paint

    // AMBIENT MODE STICK HANDS COLORS
    lateinit var ambientHourHandsPaintBright: Paint
    /**
     * Stroked with hourHandWidthAmbient like the hour paint. updateWatchPaint copies this paint
     * into both hourPaint and minutePaint.
     */
    lateinit var ambientMinuteHandsPaintBright: Paint
    /**
     * The dimmed pair differs from the bright pair only in color, #888888 instead of white. Width,
     * cap and style are identical.
     */
    lateinit var ambientHourHandsPaintDimmed: Paint
    lateinit var ambientMinuteHandsPaintDimmed: Paint

    // Shared empty list the font paint arrays start with
    private var dummyArrayList: MutableList<Paint> = ArrayList()

    // DIGITAL WATCH FACE
    lateinit var ambientDigitalPaint: Paint
    /**
     * Fixed white digital text paint at 11% of the canvas width, right aligned. Unlike
     * digitalFontPaintArray, its color does not change with the time of day.
     */
    lateinit var digitalFontPaintWhite: Paint
    /**
     * Points at the shared dummyArrayList until colorizeTextPaintArrays gives it its own list, so
     * calling get on it before that call throws IndexOutOfBoundsException.
     */
    var digitalFontPaintArray: MutableList<Paint> = dummyArrayList

    // ANIMATIONS WAVE
    lateinit var wavePaintAmbient: Paint
    /**
     * There's two pieces of paint, one for animated and one for still objects,
     * because animated paint never is set to anti-alias True.
     */
    // LIGHTNING
    lateinit var lightningPaint: Paint

    // RAIN
    lateinit var veryLightRainPaintNormal: Paint
    /**
     * Each weather intensity has four paints: Normal (full color, anti-aliased), Animated (same
     * color, no anti-aliasing), Ambient (#444444) and Timeline (#AAAAAA). All four share that
     * intensity's stroke width and dash pattern.
     */
    lateinit var veryLightRainPaintAnimated: Paint
    lateinit var veryLightRainPaintAmbient: Paint
    lateinit var veryLightRainPaintTimeline: Paint
    lateinit var lightRainPaintNormal: Paint
    lateinit var lightRainPaintAnimated: Paint
    lateinit var lightRainPaintAmbient: Paint
    lateinit var lightRainPaintTimeline: Paint
    lateinit var moderateRainPaintNormal: Paint
    lateinit var moderateRainPaintAnimated: Paint
    lateinit var moderateRainPaintAmbient: Paint
    lateinit var moderateRainPaintTimeline: Paint
    lateinit var heavyRainPaintNormal: Paint
    lateinit var heavyRainPaintAnimated: Paint
    lateinit var heavyRainPaintAmbient: Paint
    lateinit var heavyRainPaintTimeline: Paint
    lateinit var veryHeavyRainPaintNormal: Paint
    lateinit var veryHeavyRainPaintAnimated: Paint
    lateinit var veryHeavyRainPaintAmbient: Paint
    lateinit var veryHeavyRainPaintTimeline: Paint

    // SNOW
    lateinit var veryLightSnowPaintNormal: Paint
    lateinit var veryLightSnowPaintAnimated: Paint
    lateinit var veryLightSnowPaintAmbient: Paint
    lateinit var veryLightSnowPaintTimeline: Paint
    lateinit var lightSnowPaintNormal: Paint
    lateinit var lightSnowPaintAnimated: Paint
    lateinit var lightSnowPaintAmbient: Paint
    lateinit var lightSnowPaintTimeline: Paint
    lateinit var moderateSnowPaintNormal: Paint
    lateinit var moderateSnowPaintAnimated: Paint
    lateinit var moderateSnowPaintAmbient: Paint
    lateinit var moderateSnowPaintTimeline: Paint
    lateinit var heavySnowPaintNormal: Paint
    lateinit var heavySnowPaintAnimated: Paint
    lateinit var heavySnowPaintAmbient: Paint
    lateinit var heavySnowPaintTimeline: Paint

    /**
     * PARAMETERS FOR RAINDROP ANIMATIONS
     */
    private val veryLightRainColor = "#008CFF"
    private val veryLightRainColorTimeline = "#AAAAAA"
    private val veryLightRainColorAmbient = "#444444"
    /**
     * All stroke and dash lengths here are fractions of canvasDetails.width, computed once at
     * construction. On a 400 px canvas, very light rain draws 1 px strokes with 1 px dashes and
     * gaps of about 23 px (400 / 17.391304).
     */
    private val veryLightRainEffectWidth = canvasDetails.width/400F
    private val veryLightRainEffectIntervalOn = canvasDetails.width/400F
    private val veryLightRainEffectIntervalOff = canvasDetails.width/17.391304F

    /**
     * Every rain intensity uses the same three colors and the same 1/400-width stroke. The
     * intensities differ only in their dash intervals.
     */
    private val lightRainColor = "#008CFF"
    private val lightRainColorTimeline = "#AAAAAA"
    private val lightRainColorAmbient = "#444444"
    private val lightRainEffectWidth = canvasDetails.width/400F
    /**
     * On a 400 px canvas, light rain gives 2 px dashes and 10 px gaps.
     */
    private val lightRainEffectIntervalOn = canvasDetails.width/200F
    private val lightRainEffectIntervalOff = canvasDetails.width/40F

    private val moderateRainColor = "#008CFF"
    private val moderateRainColorTimeline = "#AAAAAA"
    private val moderateRainColorAmbient = "#444444"
    private val moderateRainEffectWidth = canvasDetails.width/400F
    /**
     * On a 400 px canvas, moderate rain gives 4 px dashes and 8 px gaps.
     */
    private val moderateRainEffectIntervalOn = canvasDetails.width/100F
    private val moderateRainEffectIntervalOff = canvasDetails.width/50F

    private val heavyRainColor = "#008CFF"
    private val heavyRainColorTimeline = "#AAAAAA"
    private val heavyRainColorAmbient = "#444444"
    private val heavyRainEffectWidth = canvasDetails.width/400F
    private val heavyRainEffectIntervalOn = canvasDetails.width/100F
    /**
     * On a 400 px canvas, heavy rain gives 4 px dashes and 4 px gaps, so half of each line is
     * drawn.
     */
    private val heavyRainEffectIntervalOff = canvasDetails.width/100F

    private val veryHeavyRainColor = "#008CFF"
    private val veryHeavyRainColorTimeline = "#AAAAAA"
    private val veryHeavyRainColorAmbient = "#444444"
    private val veryHeavyRainEffectWidth = canvasDetails.width/400F
    /**
     * On a 400 px canvas, very heavy rain gives 8 px dashes and 4 px gaps, the only rain pattern
     * with longer dashes than gaps.
     */
    private val veryHeavyRainEffectIntervalOn = canvasDetails.width/50F
    private val veryHeavyRainEffectIntervalOff = canvasDetails.width/100F

    /**
     * PARAMETERS FOR SNOWFLAKE ANIMATIONS
     */
    private val veryLightSnowColor = "#EEEEEE"
    private val veryLightSnowColorTimeline = "#AAAAAA"
    private val veryLightSnowColorAmbient = "#444444"
    /**
     * Snow strokes are twice as wide as rain. On a 400 px canvas, very light snow draws 2 px
     * strokes, 2 px dashes and gaps of about 22 px (400 / 18.181818).
     */
    private val veryLightSnowEffectWidth = canvasDetails.width/200F
    private val veryLightSnowEffectIntervalOn = canvasDetails.width/200F
    private val veryLightSnowEffectIntervalOff = canvasDetails.width/18.181818F

    /**
     * As with rain, the color set is the same for every snow intensity; only width and intervals
     * change.
     */
    private val lightSnowColor = "#EEEEEE"
    private val lightSnowColorTimeline = "#AAAAAA"
    private val lightSnowColorAmbient = "#444444"
    private val lightSnowEffectWidth = canvasDetails.width/200F
    private val lightSnowEffectIntervalOn = canvasDetails.width/200F
    /**
     * On a 400 px canvas, light snow gives 2 px dashes and 10 px gaps.
     */
    private val lightSnowEffectIntervalOff = canvasDetails.width/40F

    private val moderateSnowColor = "#EEEEEE"
    private val moderateSnowColorTimeline = "#AAAAAA"
    private val moderateSnowColorAmbient = "#444444"
    /**
     * On a 400 px canvas, moderate snow is about 3 px wide with 3 px dashes and 9 px gaps (400 /
     * 44.4444).
     */
    private val moderateSnowEffectWidth = canvasDetails.width / 133F
    private val moderateSnowEffectIntervalOn = canvasDetails.width / 133F
    private val moderateSnowEffectIntervalOff = canvasDetails.width / 44.4444F

    private val heavySnowColor = "#EEEEEE"
    private val heavySnowColorTimeline= "#AAAAAA"
    private val heavySnowColorAmbient = "#444444"
    private val heavySnowEffectWidth = canvasDetails.width/133F
    private val heavySnowEffectIntervalOn = canvasDetails.width/133F
    /**
     * On a 400 px canvas, heavy snow keeps the roughly 3 px width and dash but shrinks the gap to
     * 5 px.
     */
    private val heavySnowEffectIntervalOff = canvasDetails.width/80F

    // TIMELINE
    lateinit var timelinePrimaryRowPaint: Paint
    /**
     * Identical to timelinePrimaryRowPaint except that its stroke width is
     * canvasDetails.minorIndicesWidth.
     */
    lateinit var timelineSecondaryRowPaint: Paint
    /**
     * Indexed by day-state interval. It stays empty until colorizeTextPaintArrays fills it with
     * one paint per interval boundary. Its stroke settings also let it draw the major stick
     * indices.
     */
    var leftPrimaryRowPaintAndMajorStickIndicesArray: MutableList<Paint> = ArrayList()
    /**
     * Filled alongside the list above, with the minor indices stroke width.
     */
    var leftSecondaryRowPaintAndMinorStickIndicesArray: MutableList<Paint> = ArrayList()
    /**
     * colorizeTextPaintArrays assigns this same list object to the date, city, temperature and
     * weather-description font arrays.
     */
    var rightSecondaryRowPaintArray: MutableList<Paint> = ArrayList()
    // The font paint arrays share the right secondary row paints once they are colorized.
    var rightPrimaryRowPaintArray: MutableList<Paint> = ArrayList()
    /**
     * These four lists hold the shared empty dummyArrayList until colorizeTextPaintArrays runs.
     * After that, each is the same list as rightSecondaryRowPaintArray.
     */
    var temperatureFontPaintArray: MutableList<Paint> = dummyArrayList
    var weatherDescriptionFontPaintArray: MutableList<Paint> = dummyArrayList
    var cityFontPaintArray: MutableList<Paint> = dummyArrayList
    var dateFontPaintArray: MutableList<Paint> = dummyArrayList
    /**
     * Fixed #DDDDDD Roboto paints set by initializeTextPaints. They do not vary with the time of
     * day.
     */
    lateinit var leftPrimaryRowAmbientPaint: Paint
    lateinit var leftSecondaryRowAmbientPaint: Paint
    lateinit var rightPrimaryRowAmbientPaint: Paint
    lateinit var rightSecondaryRowAmbientPaint: Paint
    /**
     * Text is 6% of the canvas width and digital text 11%: on a 400 px canvas that is 24 px and 44
     * px.
     */
    private val fontSize = canvasDetails.width* 0.06f
    private val digitalFontSize = canvasDetails.width* 0.11f

    // *** Fonts ***
    lateinit var temperatureFontPaint: Paint
    /**
     * After construction, these font paints and the hint paints below all refer to the single
     * blackPaint object, so setting a color on any of them recolors blackPaint and every other
     * alias.
     */
    lateinit var weatherDescriptionFontPaint: Paint
    lateinit var cityFontPaint: Paint
    lateinit var dateFontPaint: Paint
    /**
     * setInteractiveHandsColor gives this paint handColor, but initializeDefaultTextPaints runs
     * after it during init and resets it to blackPaint. It carries handColor again only after
     * setInteractiveHandsColor runs, including through updateWatchPaint outside ambient mode.
     */
    lateinit var loadingFontPaint: Paint

    /**
     * All four ambient font fields are the same object as leftSecondaryRowAmbientPaint.
     */
    lateinit var temperatureFontAmbientPaint: Paint
    lateinit var weatherDescriptionFontAmbientPaint: Paint
    lateinit var cityFontAmbientPaint: Paint
    lateinit var dateFontAmbientPaint: Paint

    /**
     * The three hint paints follow the same life cycle as loadingFontPaint: built from handColor,
     * then reset to blackPaint during init.
     */
    lateinit var hintBackgroundPaint: Paint
    lateinit var hintHeaderTextPaint: Paint
    lateinit var hintNormalTextPaint: Paint
    // ***                    *** //

    var maskFilter = BlurMaskFilter(12F, BlurMaskFilter.Blur.NORMAL)

    /**
     * One end of the color range passed to colorRGBHelper.scale in colorizeTextPaintArrays. This
     * dark gray pairs with the white of handsPaintNight.
     */
    val handsPaintDaylight = ColorRGB(50,50,50)

    val handsPaintNight = ColorRGB(255,255 ,255)

    /**
     * Scratch color that scale overwrites on every loop pass, so its starting green never reaches
     * a paint there. Each Paint copies the Int from get(), so later changes leave earlier paints
     * unchanged.
     */
    private var colorRGBHelper = ColorRGB(0, 255, 0)

    /**
     * Read only by the paints built in initializeTextPaints. Every other text paint here keeps the
     * default typeface of Paint.
     */
    private var robotoRegularTypeface = Typeface.createFromAsset(context.assets, "fonts/Roboto-Regular.ttf")

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so fontSize,
     * digitalFontSize, the effect sizes and robotoRegularTypeface are all set before these calls.
     * Moving this block above those declarations would leave them zero or null. The call order
     * also matters: initializeDefaultTextPaints reads blackPaint, which only initializeWatchFace
     * assigns.
     */
    init {
        // Runs first because it depends only on fontSize, digitalFontSize, the typeface and
        // canvasDetails, not on any other paint.
        initializeTextPaints()
        initializeWatchFace()
        initializeDefaultTextPaints()
        // Independent of the paints. When the style has no background image, it leaves both star
        // bitmaps unassigned.
        initializeBackground()
    }

    /**
     * Builds a fresh Paint for every watch-face, weather and timeline field. Calling it again, as
     * updateWatchPaint does outside ambient mode, discards in-place edits, and any reference a
     * caller kept still points at the old object. It rereads watchFaceColors.main on each call.
     */
    private fun initializeWatchFace(){
        handColor = analogWatchFaceStyle.watchFaceColors.main

        // Must follow the handColor assignment, because every paint it builds copies handColor at
        // creation.
        setInteractiveHandsColor()

        // blackPaint is created only here, which is why initializeDefaultTextPaints must run after
        // this method.
        blackPaint = Paint().apply {
            color = Color.BLACK
        }

        whitePaint = Paint().apply {
            color = Color.WHITE
            isAntiAlias = true
        }
        cloudPaint = Paint().apply {
            color = Color.WHITE
            isAntiAlias = false
        }

        // Ambient hands are white strokes with round caps, so each hand is drawn as a line with
        // rounded ends.
        ambientHourHandsPaintBright = Paint().apply {
            color = Color.parseColor("#ffffff")
            strokeWidth = canvasDetails.hourHandWidthAmbient
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
        }

        ambientMinuteHandsPaintBright = Paint().apply {
            color = Color.parseColor("#ffffff")
            strokeWidth = canvasDetails.hourHandWidthAmbient
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
        }

        ambientHourHandsPaintDimmed = Paint().apply {
            color = Color.parseColor("#888888")
            strokeWidth = canvasDetails.hourHandWidthAmbient
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
        }

        ambientMinuteHandsPaintDimmed = Paint().apply {
            color = Color.parseColor("#888888")
            strokeWidth = canvasDetails.hourHandWidthAmbient
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
        }

        ambientPaint = Paint().apply {
            color = Color.parseColor("#666666")
            // A stroke of 1/400 of the width is 1 px on a 400 px canvas.
            strokeWidth = canvasDetails.width/400f
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
        }

        darkAmbientPaint = Paint().apply {
            color = Color.parseColor("#333333")
            strokeWidth = canvasDetails.width/400f
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
        }

        timelineCirclePaint = Paint().apply{
            color = Color.parseColor("#FFFFFF")
            // A stroke of 1/200 of the width is 2 px on a 400 px canvas.
            strokeWidth = canvasDetails.width/200f
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
        }

        timelineCirclePaintDimmed = Paint().apply{
            color = Color.parseColor("#AAAAAA")
            strokeWidth = canvasDetails.width/200f
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
        }

        // The blur is attached further down in this method, once maskFilter is in place.
        wavePaintAmbient = Paint().apply {
            color = Color.WHITE
            strokeWidth = canvasDetails.width/400f
            isAntiAlias = true
            style = Paint.Style.STROKE
            alpha = 255
        }

        // DashPathEffect alternates the on and off lengths along each stroked path. Phase 0 makes
        // every line start with an on segment.
        veryLightRainPaintNormal = Paint().apply {
            color = Color.parseColor(veryLightRainColor)
            isAntiAlias = true
            strokeWidth = veryLightRainEffectWidth
            style = Paint.Style.STROKE
            alpha = 255
            pathEffect = DashPathEffect(floatArrayOf(veryLightRainEffectIntervalOn, veryLightRainEffectIntervalOff), 0F)
        }

        veryLightRainPaintAnimated = Paint().apply {
            color = Color.parseColor(veryLightRainColor)
            isAntiAlias = false
            strokeWidth = veryLightRainEffectWidth
            style = Paint.Style.STROKE
            alpha = 255
            pathEffect = DashPathEffect(floatArrayOf(veryLightRainEffectIntervalOn, veryLightRainEffectIntervalOff), 0F)
        }

        veryLightRainPaintAmbient = Paint().apply {
            color = Color.parseColor(veryLightRainColorAmbient)
            isAntiAlias = false
            strokeWidth = veryLightRainEffectWidth
            style = Paint.Style.STROKE
            alpha = 255
            pathEffect = DashPathEffect(floatArrayOf(veryLightRainEffectIntervalOn, veryLightRainEffectIntervalOff), 0F)
        }

        veryLightRainPaintTimeline = Paint().apply {
            color = Color.parseColor(veryLightRainColorTimeline)
            isAntiAlias = false
            strokeWidth = veryLightRainEffectWidth
            style = Paint.Style.STROKE
            alpha = 255
            pathEffect = DashPathEffect(floatArrayOf(veryLightRainEffectIntervalOn, veryLightRainEffectIntervalOff), 0F)
        }

        veryLightRainPaintNormal = Paint().apply {
            color = Color.parseColor(veryLightRainColor)
            isAntiAlias = true
            strokeWidth = veryLightRainEffectWidth
            style = Paint.Style.STROKE
            alpha = 255
            pathEffect = DashPathEffect(floatArrayOf(veryLightRainEffectIntervalOn, veryLightRainEffectIntervalOff), 0F)
        }
        lightRainPaintNormal = Paint().apply {
            color = Color.parseColor(lightRainColor)
            isAntiAlias = true
            strokeWidth = lightRainEffectWidth
            style = Paint.Style.STROKE
            alpha = 255
            pathEffect = DashPathEffect(floatArrayOf(lightRainEffectIntervalOn, lightRainEffectIntervalOff), 0F)
        }
        lightRainPaintAnimated = Paint().apply {
            color = Color.parseColor(lightRainColor)
            isAntiAlias = false
            strokeWidth = lightRainEffectWidth
            style = Paint.Style.STROKE
            alpha = 255
            pathEffect = DashPathEffect(floatArrayOf(lightRainEffectIntervalOn, lightRainEffectIntervalOff), 0F)
        }
        lightRainPaintAmbient = Paint().apply {
            color = Color.parseColor(lightRainColorAmbient)
            isAntiAlias = false
            strokeWidth = lightRainEffectWidth
            style = Paint.Style.STROKE
            alpha = 255
            pathEffect = DashPathEffect(floatArrayOf(lightRainEffectIntervalOn, lightRainEffectIntervalOff), 0F)
        }
        lightRainPaintTimeline = Paint().apply {
            color = Color.parseColor(lightRainColorTimeline)
            isAntiAlias = false
            strokeWidth = lightRainEffectWidth
            style = Paint.Style.STROKE
            alpha = 255
            pathEffect = DashPathEffect(floatArrayOf(lightRainEffectIntervalOn, lightRainEffectIntervalOff), 0F)
        }
        moderateRainPaintNormal = Paint().apply {
            color = Color.parseColor(moderateRainColor)
            isAntiAlias = true
            strokeWidth = moderateRainEffectWidth
            style = Paint.Style.STROKE
            alpha = 255
            pathEffect = DashPathEffect(floatArrayOf(moderateRainEffectIntervalOn, moderateRainEffectIntervalOff), 0F)
        }
        moderateRainPaintAnimated = Paint().apply {
            color = Color.parseColor(moderateRainColor)
            isAntiAlias = false
            strokeWidth = moderateRainEffectWidth
            style = Paint.Style.STROKE
            alpha = 255
            pathEffect = DashPathEffect(floatArrayOf(moderateRainEffectIntervalOn, moderateRainEffectIntervalOff), 0F)
        }
        moderateRainPaintAmbient = Paint().apply {
            color = Color.parseColor(moderateRainColorAmbient)
            isAntiAlias = false
            strokeWidth = moderateRainEffectWidth
            style = Paint.Style.STROKE
            alpha = 255
            pathEffect = DashPathEffect(floatArrayOf(moderateRainEffectIntervalOn, moderateRainEffectIntervalOff), 0F)
        }
        moderateRainPaintTimeline = Paint().apply {
            color = Color.parseColor(moderateRainColorTimeline)
            isAntiAlias = false
            strokeWidth = moderateRainEffectWidth
            style = Paint.Style.STROKE
            alpha = 255
            pathEffect = DashPathEffect(floatArrayOf(moderateRainEffectIntervalOn, moderateRainEffectIntervalOff), 0F)
        }
        heavyRainPaintNormal = Paint().apply {
            color = Color.parseColor(heavyRainColor)
            isAntiAlias = true
            strokeWidth = heavyRainEffectWidth
            style = Paint.Style.STROKE
            alpha = 255
            pathEffect = DashPathEffect(floatArrayOf(heavyRainEffectIntervalOn, heavyRainEffectIntervalOff), 0F)
        }
        heavyRainPaintAnimated = Paint().apply {
            color = Color.parseColor(heavyRainColor)
            isAntiAlias = false
            strokeWidth = heavyRainEffectWidth
            style = Paint.Style.STROKE
            alpha = 255
            pathEffect = DashPathEffect(floatArrayOf(heavyRainEffectIntervalOn, heavyRainEffectIntervalOff), 0F)
        }
        heavyRainPaintAmbient = Paint().apply {
            color = Color.parseColor(heavyRainColorAmbient)
            isAntiAlias = false
            strokeWidth = heavyRainEffectWidth
            style = Paint.Style.STROKE
            alpha = 255
            pathEffect = DashPathEffect(floatArrayOf(heavyRainEffectIntervalOn, heavyRainEffectIntervalOff), 0F)
        }
        heavyRainPaintTimeline = Paint().apply {
            color = Color.parseColor(heavyRainColorTimeline)
            isAntiAlias = false
            strokeWidth = heavyRainEffectWidth
            style = Paint.Style.STROKE
            alpha = 255
            pathEffect = DashPathEffect(floatArrayOf(heavyRainEffectIntervalOn, heavyRainEffectIntervalOff), 0F)
        }
        veryHeavyRainPaintNormal = Paint().apply {
            color = Color.parseColor(veryHeavyRainColor)
            isAntiAlias = true
            strokeWidth = veryHeavyRainEffectWidth
            style = Paint.Style.STROKE
            alpha = 255
            pathEffect = DashPathEffect(floatArrayOf(veryHeavyRainEffectIntervalOn, veryHeavyRainEffectIntervalOff), 0F)
        }
        veryHeavyRainPaintAnimated = Paint().apply {
            color = Color.parseColor(veryHeavyRainColor)
            isAntiAlias = false
            strokeWidth = veryHeavyRainEffectWidth
            style = Paint.Style.STROKE
            alpha = 255
            pathEffect = DashPathEffect(floatArrayOf(veryHeavyRainEffectIntervalOn, veryHeavyRainEffectIntervalOff), 0F)
        }
        veryHeavyRainPaintAmbient = Paint().apply {
            color = Color.parseColor(veryHeavyRainColorAmbient)
            isAntiAlias = false
            strokeWidth = veryHeavyRainEffectWidth
            style = Paint.Style.STROKE
            alpha = 255
            pathEffect = DashPathEffect(floatArrayOf(veryHeavyRainEffectIntervalOn, veryHeavyRainEffectIntervalOff), 0F)
        }
        veryHeavyRainPaintTimeline = Paint().apply {
            color = Color.parseColor(veryHeavyRainColorTimeline)
            isAntiAlias = false
            strokeWidth = veryHeavyRainEffectWidth
            style = Paint.Style.STROKE
            alpha = 255
            pathEffect = DashPathEffect(floatArrayOf(veryHeavyRainEffectIntervalOn, veryHeavyRainEffectIntervalOff), 0F)
        }
        veryLightSnowPaintNormal = Paint().apply {
            color = Color.parseColor(veryLightSnowColor)
            isAntiAlias = true
            style = Paint.Style.STROKE
            alpha = 255
            strokeWidth = veryLightSnowEffectWidth
            pathEffect = DashPathEffect(floatArrayOf(veryLightSnowEffectIntervalOn, veryLightSnowEffectIntervalOff), 0F)
        }
        veryLightSnowPaintAnimated = Paint().apply {
            color = Color.parseColor(veryLightSnowColor)
            isAntiAlias = false
            style = Paint.Style.STROKE
            alpha = 255
            strokeWidth = veryLightSnowEffectWidth
            pathEffect = DashPathEffect(floatArrayOf(veryLightSnowEffectIntervalOn, veryLightSnowEffectIntervalOff), 0F)
        }
        veryLightSnowPaintAmbient = Paint().apply {
            color = Color.parseColor(veryLightSnowColorAmbient)
            isAntiAlias = false
            style = Paint.Style.STROKE
            alpha = 255
            strokeWidth = veryLightSnowEffectWidth
            pathEffect = DashPathEffect(floatArrayOf(veryLightSnowEffectIntervalOn, veryLightSnowEffectIntervalOff), 0F)
        }
        veryLightSnowPaintTimeline = Paint().apply {
            color = Color.parseColor(veryLightSnowColorTimeline)
            isAntiAlias = false
            style = Paint.Style.STROKE
            alpha = 255
            strokeWidth = veryLightSnowEffectWidth
            pathEffect = DashPathEffect(floatArrayOf(veryLightSnowEffectIntervalOn, veryLightSnowEffectIntervalOff), 0F)
        }
        lightSnowPaintNormal = Paint().apply {
            color = Color.parseColor(lightSnowColor)
            isAntiAlias = true
            style = Paint.Style.STROKE
            alpha = 255
            strokeWidth = lightSnowEffectWidth
            pathEffect = DashPathEffect(floatArrayOf(lightSnowEffectIntervalOn, lightRainEffectIntervalOff), 0F)
        }
        lightSnowPaintAnimated = Paint().apply {
            color = Color.parseColor(lightSnowColor)
            isAntiAlias = false
            style = Paint.Style.STROKE
            alpha = 255
            strokeWidth = lightSnowEffectWidth
            pathEffect = DashPathEffect(floatArrayOf(lightSnowEffectIntervalOn, lightSnowEffectIntervalOff), 0F)
        }
        lightSnowPaintTimeline = Paint().apply {
            color = Color.parseColor(lightSnowColorTimeline)
            isAntiAlias = false
            style = Paint.Style.STROKE
            alpha = 255
            strokeWidth = lightSnowEffectWidth
            pathEffect = DashPathEffect(floatArrayOf(lightSnowEffectIntervalOn, lightSnowEffectIntervalOff), 0F)
        }
        lightSnowPaintAmbient = Paint().apply {
            color = Color.parseColor(lightSnowColorAmbient)
            isAntiAlias = false
            style = Paint.Style.STROKE
            alpha = 255
            strokeWidth = lightSnowEffectWidth
            pathEffect = DashPathEffect(floatArrayOf(lightSnowEffectIntervalOn, lightSnowEffectIntervalOff), 0F)
        }
        moderateSnowPaintNormal = Paint().apply {
            color = Color.parseColor(moderateSnowColor)
            isAntiAlias = true
            style = Paint.Style.STROKE
            alpha = 255
            strokeWidth = moderateSnowEffectWidth
            pathEffect = DashPathEffect(floatArrayOf(moderateSnowEffectIntervalOn, moderateSnowEffectIntervalOff), 0F)
        }
        moderateSnowPaintAnimated = Paint().apply {
            color = Color.parseColor(moderateSnowColor)
            isAntiAlias = false
            style = Paint.Style.STROKE
            alpha = 255
            strokeWidth = moderateSnowEffectWidth
            pathEffect = DashPathEffect(floatArrayOf(moderateSnowEffectIntervalOn, moderateSnowEffectIntervalOff), 0F)
        }
        moderateSnowPaintAmbient = Paint().apply {
            color = Color.parseColor(moderateSnowColorAmbient)
            isAntiAlias = false
            style = Paint.Style.STROKE
            alpha = 255
            strokeWidth = moderateSnowEffectWidth
            pathEffect = DashPathEffect(floatArrayOf(moderateSnowEffectIntervalOn, moderateSnowEffectIntervalOff), 0F)
        }
        moderateSnowPaintTimeline = Paint().apply {
            color = Color.parseColor(moderateSnowColorTimeline)
            isAntiAlias = false
            style = Paint.Style.STROKE
            alpha = 255
            strokeWidth = moderateSnowEffectWidth
            pathEffect = DashPathEffect(floatArrayOf(moderateSnowEffectIntervalOn, moderateSnowEffectIntervalOff), 0F)
        }
        heavySnowPaintNormal = Paint().apply {
            color = Color.parseColor(heavySnowColor)
            isAntiAlias = true
            style = Paint.Style.STROKE
            alpha = 255
            strokeWidth = heavySnowEffectWidth
            pathEffect = DashPathEffect(floatArrayOf(heavySnowEffectIntervalOn, heavySnowEffectIntervalOff), 0F)
        }
        heavySnowPaintAnimated = Paint().apply {
            color = Color.parseColor(heavySnowColor)
            isAntiAlias = false
            style = Paint.Style.STROKE
            alpha = 255
            strokeWidth = heavySnowEffectWidth
            pathEffect = DashPathEffect(floatArrayOf(heavySnowEffectIntervalOn, heavySnowEffectIntervalOff), 0F)
        }
        heavySnowPaintAmbient = Paint().apply {
            color = Color.parseColor(heavySnowColorAmbient)
            isAntiAlias = false
            style = Paint.Style.STROKE
            alpha = 255
            strokeWidth = heavySnowEffectWidth
            pathEffect = DashPathEffect(floatArrayOf(heavySnowEffectIntervalOn, heavySnowEffectIntervalOff), 0F)
        }
        heavySnowPaintTimeline = Paint().apply {
            color = Color.parseColor(heavySnowColorTimeline)
            isAntiAlias = false
            style = Paint.Style.STROKE
            alpha = 255
            strokeWidth = heavySnowEffectWidth
            pathEffect = DashPathEffect(floatArrayOf(heavySnowEffectIntervalOn, heavySnowEffectIntervalOff), 0F)
        }

        // The paint keeps the filter object it received here. Reassigning the maskFilter field
        // later does not reach this paint until initializeWatchFace runs again. The blur radius is
        // a fixed 12 px whatever the canvas size.
        wavePaintAmbient.maskFilter = maskFilter

        lightningPaint = Paint().apply {
            isAntiAlias = true
            // The color is computed once from ColorRGB(255, 255, 120). The paint keeps the default
            // FILL style.
            color = ColorRGB(255, 255, 120).get()
        }

        // FILL style plus a stroke width and round cap let one paint draw both row text and the
        // major index sticks. It stays white, unlike the per-interval arrays.
        timelinePrimaryRowPaint =
            Paint().apply {
                color = Color.WHITE
                isAntiAlias = true
                alpha = 255
                textSize = fontSize
                textAlign = Paint.Align.LEFT
                strokeWidth = canvasDetails.majorIndicesWidth
                isAntiAlias = true
                style = Paint.Style.FILL
                strokeCap = Paint.Cap.ROUND
            }

        timelineSecondaryRowPaint =
            Paint().apply {
                color = Color.WHITE
                isAntiAlias = true
                alpha = 255
                textSize = fontSize
                textAlign = Paint.Align.LEFT
                strokeWidth = canvasDetails.minorIndicesWidth
                isAntiAlias = true
                style = Paint.Style.FILL
                strokeCap = Paint.Cap.ROUND
            }

        // Right alignment makes the x coordinate passed to drawText mark the right edge of the
        // text.
        digitalFontPaintWhite = Paint().apply {
            color = Color.WHITE
            isAntiAlias = true
            alpha = 255
            textSize = digitalFontSize
            textAlign = Paint.Align.RIGHT
        }
    }

    // Every text paint starts out as the black paint
    private fun initializeDefaultTextPaints(){
        // Assigns references, not copies: all eight fields become the same object as blackPaint.
        // This overrides the handColor paints that setInteractiveHandsColor built moments earlier
        // for loadingFontPaint and the three hint paints.
        temperatureFontPaint = blackPaint
        weatherDescriptionFontPaint = blackPaint
        cityFontPaint = blackPaint
        dateFontPaint = blackPaint
        loadingFontPaint = blackPaint
        hintBackgroundPaint = blackPaint
        hintHeaderTextPaint = blackPaint
        hintNormalTextPaint = blackPaint
    }

    /**
    Modify watchFace colors based on the current state of mode.
     */
    fun updateWatchPaint() {
        // The ambient branch edits the existing hand objects in place with Paint.set, which copies
        // the ambient paint's attributes, then clears any shadow layer so no halo is drawn. Every
        // other paint keeps its current settings.
        if (modelState.isAmbient) {
            hourPaint.set(ambientMinuteHandsPaintBright)
            minutePaint.set(ambientMinuteHandsPaintBright)
            hourPaint.clearShadowLayer()
            minutePaint.clearShadowLayer()
        } else {
            // Leaving ambient rebuilds every paint from scratch rather than undoing the ambient
            // edits. This also gives loadingFontPaint and the hint paints their handColor versions
            // again.
            initializeWatchFace()
        }
    }

    /**
     * Called from initializeWatchFace and also public. It replaces hourPaint, minutePaint,
     * loadingFontPaint and the three hint paints with new objects built from the current
     * handColor, so setting handColor and calling this recolors them.
     */
    fun setInteractiveHandsColor(){
        hourPaint = Paint().apply {
            color = handColor
            strokeWidth = canvasDetails.hourHandWidth
            isAntiAlias = true
            style = Paint.Style.FILL
            strokeCap = Paint.Cap.ROUND
            alpha = 255
            textSize = 50f
            textAlign = Paint.Align.RIGHT
            // The black shadow has zero offset and a radius of 7% of the hour hand width, so it
            // forms an even halo on all sides. A 10 px hand gets a 0.7 px halo.
            setShadowLayer(canvasDetails.hourHandWidth*0.07f, 0f, 0f, Color.BLACK)
        }

        minutePaint = Paint().apply {
            color = handColor
            strokeWidth = canvasDetails.hourHandWidth
            isAntiAlias = true
            strokeCap = Paint.Cap.ROUND
            setShadowLayer(canvasDetails.hourHandWidth*0.07f, 0f, 0f, Color.BLACK)
            alpha = 255
        }

        loadingFontPaint = Paint().apply {
            color = handColor
            isAntiAlias = true
            alpha = 255
            textSize = canvasDetails.width* 0.06f
            textAlign = Paint.Align.CENTER
        }

        hintHeaderTextPaint = Paint().apply {
            color = handColor
            isAntiAlias = true
            alpha =  255
            // Hint header text is 4% of the width and normal hint text 6.4%: 16 px and 25.6 px on
            // a 400 px canvas.
            textSize = canvasDetails.width * 0.04f
            textAlign = Paint.Align.CENTER
        }
        hintNormalTextPaint = Paint().apply {
            color = handColor
            isAntiAlias = true
            alpha =  255
            textSize = canvasDetails.width * 0.064f
            textAlign = Paint.Align.CENTER
        }
        hintBackgroundPaint = Paint().apply {
            color = Color.BLACK
            isAntiAlias = false
            // Alpha 210 of 255 is about 82% opacity, so drawing underneath still shows faintly
            // through the hint background.
            alpha = 210
        }
    }

    /**
     * Loads the arrays of precomputed same-site Paint objects that get's shifted during the fullday
     */
    fun colorizeTextPaintArrays(){
        // The range below needs an integer bound, so this is integer division. With
        // dayStateCompression 60 it gives 1440 intervals, and every list ends up with 1441 paints,
        // indices 0 through 1440.
        val numberOfIntervalsInADay = 86_400 / modelState.dayStateCompression
        // The four row lists are built in locals and published only after the loop.
        // digitalFontPaintArray, by contrast, is replaced right away and filled in place.
        val leftPrimaryRowPaintArray2 = ArrayList<Paint>()
        val leftSecondaryRowPaintArray2 = ArrayList<Paint>()
        val rightSecondaryRowPaintArray2 = ArrayList<Paint>()
        val rightPrimaryRowPaintArray2 = ArrayList<Paint>()
        // A fresh list is needed here because adding to dummyArrayList would add these paints to
        // every font array that still points at it.
        digitalFontPaintArray = ArrayList()

        // Note that we for-loop from 0 to n times but still need to count from 0 to n+1 times
        for (dayState in 0 .. numberOfIntervalsInADay){
            // The argument is the fraction of the day at which the interval starts: with
            // compression 60, dayState 720 gives 43200 / 86400 = 0.5. When the compression divides
            // 86400 exactly, the last index gives 1.0, for which scaleForBrightPartOfDay01 returns
            // -1.
            colorRGBHelper.scale(
                handsPaintNight,
                handsPaintDaylight,
                scaleForBrightPartOfDay01((dayState*modelState.dayStateCompression)/86400F)
            )

            // Each pass adds exactly one paint to each of the five lists, so all five have the
            // same length and share the dayState index.
            rightPrimaryRowPaintArray2.add(
                Paint().apply {
                    color = colorRGBHelper.get()
                    isAntiAlias = true
                    alpha = 255
                    textSize = fontSize
                    textAlign = Paint.Align.RIGHT
                }
            )

            rightSecondaryRowPaintArray2.add(
                Paint().apply {
                    color = colorRGBHelper.get()
                    isAntiAlias = true
                    alpha = 255
                    textSize = fontSize
                    textAlign = Paint.Align.RIGHT
                }
            )

            // Only the two left-row lists carry stroke width, FILL style and round cap, so they
            // can also draw the index sticks.
            leftPrimaryRowPaintArray2.add(
                Paint().apply {
                    color = colorRGBHelper.get()
                    isAntiAlias = true
                    alpha = 255
                    textSize = fontSize
                    textAlign = Paint.Align.LEFT
                    strokeWidth = canvasDetails.majorIndicesWidth
                    isAntiAlias = true
                    style = Paint.Style.FILL
                    strokeCap = Paint.Cap.ROUND
                }
            )

            leftSecondaryRowPaintArray2.add(
                Paint().apply {
                    color = colorRGBHelper.get()
                    isAntiAlias = true
                    alpha = 255
                    textSize = fontSize
                    textAlign = Paint.Align.LEFT
                    strokeWidth = canvasDetails.minorIndicesWidth
                    isAntiAlias = true
                    style = Paint.Style.FILL
                    strokeCap = Paint.Cap.ROUND
                }
            )

            digitalFontPaintArray.add(
                Paint().apply {
                    color = colorRGBHelper.get()
                    isAntiAlias = true
                    alpha = 255
                    textSize = digitalFontSize
                    textAlign = Paint.Align.RIGHT
                }
            )
        }
        // Publishing swaps whole list references, so code that kept a reference to an earlier list
        // keeps its old paints.
        leftPrimaryRowPaintAndMajorStickIndicesArray = leftPrimaryRowPaintArray2
        rightPrimaryRowPaintArray = rightPrimaryRowPaintArray2
        leftSecondaryRowPaintAndMinorStickIndicesArray = leftSecondaryRowPaintArray2
        rightSecondaryRowPaintArray = rightSecondaryRowPaintArray2
        // These four assignments make the font arrays the very same list as
        // rightSecondaryRowPaintArray. Replacing or editing an entry through any one of the five
        // names affects all of them.
        dateFontPaintArray = rightSecondaryRowPaintArray2
        cityFontPaintArray = rightSecondaryRowPaintArray2
        temperatureFontPaintArray = rightSecondaryRowPaintArray2
        weatherDescriptionFontPaintArray = rightSecondaryRowPaintArray2
    }

    /**
     * Scale is between 0 and 1, 1 representing daytime, 0 representing nighttime.
     *
     * Returns -1 when dayState lies outside [0, 1).
     *
     * function within (0, sunrise) is 0
     * function from sunrise to the middle of the day increases with sqrt(x), capped at 1
     * function from the middle of the day to sunset is 1
     * function from sunset to 1 decreases with sqrt(x), down to 0
     */
    private fun scaleForBrightPartOfDay01(dayState: Float): Float{
        // dayState is compared with modelState.sunriseTime and sunsetTime as fractions of the day,
        // and the branches are tested in order. Before sunrise the result is 0.
        if (dayState < modelState.sunriseTime && dayState >= 0){
            return 0f
        }
        if (dayState < (modelState.sunsetTime + modelState.sunriseTime)*0.5 && dayState >= modelState.sunriseTime){
            // With sunrise 0.25 and sunset 0.75 the midpoint is 0.5. At 0.2525, sqrt(0.0025 * 100)
            // = 0.5; from 0.26 on, sqrt reaches 1 and min caps it. The ramp therefore lasts 0.01
            // of a day, 864 seconds.
            return min(1f, sqrt(((dayState- modelState.sunriseTime)*100).toDouble()).toFloat())
        }
        // Between the midpoint of sunrise and sunset and the sunset itself, the result stays flat
        // at 1.
        if (dayState < modelState.sunsetTime && dayState >= (modelState.sunsetTime + modelState.sunriseTime)*0.5){
            return 1f
        }
        if (dayState < 1 && dayState >= modelState.sunsetTime){
            // The mirror of the sunrise ramp: with sunset 0.75, at 0.7525 the result is 1 - 0.5 =
            // 0.5 and at 0.76 it reaches 0. max keeps it at 0 for the rest of the day.
            return max(0f, 1f - sqrt(((dayState - modelState.sunsetTime)*100).toDouble()).toFloat())
        }
        // Reached for negative input and for any value of 1 or more.
        return -1f
    }

    /**
     * Builds only the ambient text paints. All five use robotoRegularTypeface, so that property
     * must already hold its value when this runs.
     */
    private fun initializeTextPaints(){
        // *** AMBIENT TEXTS ***
        rightPrimaryRowAmbientPaint = Paint().apply {
            color = Color.parseColor("#DDDDDD")
            isAntiAlias = true
            alpha = 255
            textSize = fontSize
            textAlign = Paint.Align.RIGHT
            typeface = robotoRegularTypeface
            letterSpacing = 0.019f
        }

        leftPrimaryRowAmbientPaint = Paint().apply {
            color = Color.parseColor("#DDDDDD")
            isAntiAlias = true
            alpha = 255
            textSize = fontSize
            textAlign = Paint.Align.LEFT
            typeface = robotoRegularTypeface
            letterSpacing = 0.019f
        }

        rightSecondaryRowAmbientPaint = Paint().apply {
            color = Color.parseColor("#DDDDDD")
            isAntiAlias = true
            alpha = 255
            textSize = fontSize
            textAlign = Paint.Align.RIGHT
            typeface = robotoRegularTypeface
            letterSpacing = 0.019f
        }

        leftSecondaryRowAmbientPaint = Paint().apply {
            color = Color.parseColor("#DDDDDD")
            isAntiAlias = true
            alpha = 255
            textSize = fontSize
            textAlign = Paint.Align.LEFT
            typeface = robotoRegularTypeface
            letterSpacing = 0.019f
        }

        ambientDigitalPaint = Paint().apply {
            color = Color.parseColor("#FFFFFF")
            isAntiAlias = true
            alpha = 255
            textSize = digitalFontSize
            textAlign = Paint.Align.RIGHT
            typeface = robotoRegularTypeface
            // letterSpacing is in ems and scales here with the canvas: 400 px gives about 0.011
            // em. The row paints use a fixed 0.019 em.
            letterSpacing = canvasDetails.width / 36000F
        }

        // These four fields share a single Paint object, so editing any one of them changes all
        // four and leftSecondaryRowAmbientPaint.
        temperatureFontAmbientPaint = leftSecondaryRowAmbientPaint
        weatherDescriptionFontAmbientPaint = leftSecondaryRowAmbientPaint
        cityFontAmbientPaint = leftSecondaryRowAmbientPaint
        dateFontAmbientPaint = leftSecondaryRowAmbientPaint
    }


    /**
     * Loads and rescales the two star bitmaps only when a background image is enabled; otherwise
     * it does nothing.
     */
    private fun initializeBackground(){
        // A resource id of 0 means no image, so in that case nothing is decoded.
        backgroundImageEnabled = (analogWatchFaceStyle.watchFaceBackgroundImage.backgroundImageResource != 0)

        if (backgroundImageEnabled){

            starsBackgroundBitmap = BitmapFactory.decodeResource(context.resources, analogWatchFaceStyle.watchFaceBackgroundImage.backgroundImageResource)
            starsBackgroundBitmapInverted = BitmapFactory.decodeResource(context.resources, R.drawable.stars_400_i)

            // The scale maps the bitmap's width onto the canvas width, and the height uses the
            // same factor to keep the aspect ratio. A 320 x 320 bitmap on a 454 px canvas scales
            // by 1.41875 to about 454 x 454. toInt truncates, so float rounding may leave a result
            // one pixel short.
            val scale = canvasDetails.width.toFloat() / starsBackgroundBitmap.width.toFloat()
            val dstWidth = (starsBackgroundBitmap.width * scale).toInt()
            val dstHeight = (starsBackgroundBitmap.height * scale).toInt()

            // Filtering is on for smoother resampling. The field is reassigned, so from here on
            // only the scaled bitmap is referenced.
            starsBackgroundBitmap = Bitmap.createScaledBitmap(starsBackgroundBitmap, dstWidth, dstHeight, true)

            // The inverted bitmap gets its own factor from its own width, so it matches the canvas
            // width even if its source size differs from the main image.
            val scale1 = canvasDetails.width.toFloat() / starsBackgroundBitmapInverted.width.toFloat()
            val dstWidth1 = (starsBackgroundBitmapInverted.width * scale1).toInt()
            val dstHeight1 = (starsBackgroundBitmapInverted.height * scale1).toInt()

            starsBackgroundBitmapInverted = Bitmap.createScaledBitmap(starsBackgroundBitmapInverted, dstWidth1, dstHeight1, true)

        }
    }
}
