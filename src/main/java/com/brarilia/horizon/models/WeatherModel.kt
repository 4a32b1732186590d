/*
 * Builds clouds from an overcast percentage and a precipitation type, and drives their lightning
 * each frame. Each call to initializeCloudsWithCloudPercentOvercast reruns initialize, which
 * creates the clouds, hands rain x points out among them and then has each cloud build its rain
 * array, in that order. The taken rain x points sit in a set in the companion object, shared by
 * every WeatherModel, so instances with different index values split the rain columns between
 * them. compute only triggers lightning.
 */
package com.brarilia.horizon.models

import android.graphics.Paint
import com.brarilia.horizon.models.enums.PrecipitationType
import com.brarilia.horizon.models.interfaces.IComputer
import com.brarilia.horizon.publisher.Publisher
import com.brarilia.horizon.util.HorizonUtility
import kotlin.math.roundToInt

private var BENCHMARK_MODE_ON = false

class WeatherModel(private val cacheItem: List<DayStateCacheItem>, private val canvasDetails: CanvasDetails, private val colorPalette: ColorPalette, private val modelState: ModelState, private val animator: AnimationState, private val publisher: Publisher, var index: Int) : IComputer {

    var clouds = mutableListOf<CloudModel>()
    var isPrecipitationOn = false

    private var cloudPaintArray = mutableListOf<Paint>()
    var description = ""
    var tempString = ""
    var isThunderstorm = false
    private var precipitationType = PrecipitationType.NONE
    private var maxNumOfClouds = 2.0f
    var numOfClouds = 0
    var sizeOfClouds = 0
    private var greyOffsetIncrement = 10
    private var greyOffsetStart = 0
    private var baseColor = ColorRGB(255, 255, 255)
    private var rainDensity = 0
    private var temp = HorizonUtility.TEMP_DEFAULT

    var TAG = "WEATHER"
    override val computerId: Int = ComputerIds.Weather


    init {
        initialize()
    }
    fun setTemp(temp: Double) {
        this.temp = temp
        // A Double prints with its decimal part, so 21.0 gives "21.0°".
        tempString = "" + this.temp + "°"
    }

    fun initializeCloudsWithCloudPercentOvercast(percent: Int, precipitationType: PrecipitationType) {
        this.cloudsPercent = percent
        this.precipitationType = precipitationType
        isPrecipitationOn = precipitationType != PrecipitationType.NONE
        initialize()
    }

    private var cloudsPercent = 0

    /**
     * The order matters: rain points need the clouds, and the rain arrays need the points.
     */
    private fun initialize() {
        initializeClouds()
        addRainXPoints()
        initializeRainArrays()
    }

    private fun initializeClouds() {
        clouds.clear()
        // Clearing the shared set frees points claimed by every instance, not only this one.
        rainXPointsTaken.clear()
        // Step between rain x points; a width below 14 gives 0, which the step in addRainXPoints
        // rejects.
        rainDensity = (canvasDetails.width / 13.333).toInt()

        // Rounded: 50% gives 1.15, so 1 cloud; 100% gives 2.15, so 2; below 17.5% there are none.
        numOfClouds = (maxNumOfClouds / 100f * cloudsPercent + 0.15f).roundToInt()
        previousCloudsPercent = cloudsPercent

        val radius = canvasDetails.minRadiusOfCloudPart + 1f * (canvasDetails.minRadiusOfCloudPart / 100) * cloudsPercent

        sizeOfClouds = (4 / 100f * cloudsPercent * Math.random()).toInt() + 4 // 4 - 8 cloud radius size
        // Odd sizes are bumped up, so the size is always 4, 6 or 8.
        if (sizeOfClouds % 2 == 1) {
            sizeOfClouds += 1
        }

        for (i in 0 until numOfClouds) {

            val x = canvasDetails.halfHeight * Math.random().toFloat() - index * canvasDetails.width
            val y = Math.max(canvasDetails.height * 0.15f, canvasDetails.height * 0.30f * Math.random().toFloat())
            clouds.add(CloudModel(Vector2D(x, y), radius.toInt(), canvasDetails.width, sizeOfClouds, canvasDetails.width, precipitationType))
        }

        // With size 4, the base is offset by -40 and the paints by 10, 20, 30 and 40.
        greyOffsetStart = sizeOfClouds * greyOffsetIncrement
        baseColor = ColorRGB(255, 255, 255)
        baseColor.offset(-greyOffsetStart)
        for (i in 0 until sizeOfClouds) {
            cloudPaintArray.add(Paint().apply {
                color = baseColor.getOffset((i+1)*greyOffsetIncrement)
                isAntiAlias = true
            })
        }
    }

    private fun addRainXPoints() {
        // Index 0 scans from -width to width, index 1 from -2 times width to width, and index 2
        // from -3 times width to 0.
        val min = -canvasDetails.width - canvasDetails.width * index
        val max = canvasDetails.width - canvasDetails.width * Math.max(index - 1, 0)
        var rainCloudIndex = -1
        for (x in min..max step rainDensity) {
            // each x point goes to the highest cloud covering it
            rainCloudIndex = -1
            for (i in 0 until numOfClouds) {
                // Points held by another instance are skipped, but once a cloud here claims a
                // point, a later, higher cloud may take it over.
                if (isCloudContainsPrecipitation() && (rainCloudIndex != -1 || isRainXPointFree(x)) && clouds[i].inRange(x)) {
                    if (rainCloudIndex == -1) {
                        rainCloudIndex = i
                        clouds[i].addRainXPoint(x.toFloat())
                    } else if (clouds[rainCloudIndex].getHeight() < clouds[i].getHeight()) {
                        clouds[rainCloudIndex].removeRainXPoint(x.toFloat())
                        rainCloudIndex = i
                        clouds[i].addRainXPoint(x.toFloat())
                    }
                    // Recorded in the shared set, so other instances skip this point.
                    takeRainXPoint(x)
                }
            }
        }
        alignRainXOffsets()
    }

    private fun isCloudContainsPrecipitation(): Boolean {
        return precipitationType != PrecipitationType.NONE
    }

    private fun isRainXPointFree(rainXPoint: Int): Boolean {
        return !rainXPointsTaken.contains(rainXPoint)
    }

    private fun takeRainXPoint(rainXPoint: Int) {
        rainXPointsTaken.add(rainXPoint)
    }

    /**
     * Each cloud's fixXOffsets receives the value returned for the previous cloud, so cloud order
     * changes the result.
     */
    private fun alignRainXOffsets() {
        var referenceYPoint = 0f
        for (i in 0 until numOfClouds) {
            referenceYPoint = clouds[i].fixXOffsets(referenceYPoint)
        }
    }

    private fun initializeRainArrays() {
        for (i in 0 until numOfClouds) {
            clouds[i].initializeRainArray()
        }
    }

    private fun setLightning() {
        for (i in 0 until numOfClouds) {
            // Each cloud is tested on its own, so several may flash in the same frame.
            if (Math.random() < globalLightningFrameDependentProbability) {
                clouds[i].setLightning()
            }
        }

        // Levels go from sizeOfClouds - 1 down to 0, with every cloud checked at one level before
        // the next.
        for (n in sizeOfClouds - 1 downTo 0) {
            for (j in 0 until numOfClouds) {
                clouds[j].isInLightningScopeN(n)
            }
        }

    }

    override fun compute() {
        setLightning()
    }

    /**
     * Shared by all instances; previousCloudsPercent holds the percent of the latest
     * initialization.
     */
    private companion object History {
        var previousCloudsPercent = 0
        val rainXPointsTaken = mutableSetOf<Int>()
    }
}
