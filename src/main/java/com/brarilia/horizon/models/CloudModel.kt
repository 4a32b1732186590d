/*
 * Builds one cloud from a row of randomly offset parts, then turns chosen x positions into rain
 * segments that run from the cloud down to half the canvas width. Top and bottom points live in
 * two parallel lists that must stay the same length; initializeRainArray turns them into
 * Precipitation objects after the points are added. Lightning walks the parts one at a time,
 * driven by repeated isInLightningScopeN calls.
 */
package com.brarilia.horizon.models

import android.graphics.Path

import com.brarilia.horizon.models.constants.RAIN_VECTOR
import com.brarilia.horizon.models.enums.PrecipitationType

class CloudModel(
        var center: Vector2D,
        widthOfCloud: Int,
        private var widthOfCanvas: Int,
        var size: Int,
        private val canvasWidth: Int,
        val precipitationType: PrecipitationType
) {
    private var TAG = "CLOUD"
    var cloudParts = mutableListOf<CloudPart>()
    var isLightning: Boolean = false
    private var lightningFrameCountPerCloudPart = 7
    private var lightningCounterForCloudPart = IntArray(size = size, init = { 0 })
    private var lightningIterator: Int = 0
    private var direction = 1

    /**
     * These sentinels start outside any real coordinate so the first part always replaces them.
     */
    private var leftEnd = 999999
    private var rightEnd = -999999

    var primaryBaseline = Path()
    var secondaryBaseline = Path()
    var rainPointsTop = ArrayList<Vector2D>()
    var rainPointsBottom = ArrayList<Vector2D>()

    var precipitationArray: ArrayList<Precipitation> = ArrayList()

    var cloudMiddleY = 0f

    init {
        // Each offset is drawn uniformly from [-1.5, 1.5) times widthOfCloud.
        val yAxisOffsetFromClouds = FloatArray(size) { -1.5f * widthOfCloud + widthOfCloud * 3f * Math.random().toFloat() }
        if (Math.random() > 0.5) {
            direction *= -1
        }
        // Descending order gives the first part the largest y offset, with later parts rising step
        // by step.
        yAxisOffsetFromClouds.sortDescending()
        cloudMiddleY = center.y + yAxisOffsetFromClouds.average().toFloat()
        repeat(size) {
            // Parts are spaced 1.6 widths apart in the chosen direction; center.x 100, width 20
            // and direction −1 give x = 100, 68, 36.
            cloudParts.add(CloudPart(Vector2D(center.x + widthOfCloud * 1.6f * it * direction, center.y + yAxisOffsetFromClouds[it]), widthOfCloud))
        }
        determineRangeOfCloud()

        lightningCounterForCloudPart = IntArray(size = this.size, init = { 0 })

    }

    /**
     * The baselines are written to Precipitation's shared fields, so the cloud that calls this
     * last sets them for every drop.
     */
    fun initializeRainArray() {
        Precipitation.primaryBaseline = primaryBaseline
        Precipitation.secondaryBaseline = secondaryBaseline

        repeat(rainPointsTop.size) {
            precipitationArray.add(Precipitation((0..3).random(), rainPointsTop[it], rainPointsBottom[it]))
        }
    }

    private fun determineRangeOfCloud() {
        repeat(size) {
            if (cloudParts[it].centerXPlusdPlusr.toInt() > rightEnd) {
                rightEnd = cloudParts[it].centerXPlusdPlusr.toInt()
            }
            if (cloudParts[it].centerXminusR.toInt() < leftEnd) {
                leftEnd = cloudParts[it].centerXminusR.toInt()
            }
        }
    }

    fun inRange(x: Int): Boolean = x in leftEnd..rightEnd

    fun addRainXPoint(xPoint: Float) {
        val currentPrecPoint = Vector2D(xPoint, cloudMiddleY)
        // This is the number of RAIN_VECTOR steps between cloudMiddleY and the covering part's
        // height; a middle of 50 and a part at 40 give 10 / RAIN_VECTOR.y.
        val stepsToCloudPart = (currentPrecPoint.y - cloudHeightAtX(xPoint)) / RAIN_VECTOR.y
        currentPrecPoint.sub(RAIN_VECTOR.x * stepsToCloudPart, RAIN_VECTOR.y * stepsToCloudPart)
        rainPointsTop.add(currentPrecPoint)
        val stepsToBottom = (widthOfCanvas / 2f - currentPrecPoint.y) / RAIN_VECTOR.y
        val bottomPoint = Vector2D(currentPrecPoint.x + RAIN_VECTOR.x * stepsToBottom, currentPrecPoint.y + RAIN_VECTOR.y * stepsToBottom)
        rainPointsBottom.add(bottomPoint)
    }

    /**
     * Both bounds are strict, so an x that lies exactly on a part's edge matches no part and falls
     * through to 0.
     */
    private fun cloudHeightAtX(xPoint: Float): Float {
        repeat(size) {
            if (cloudParts[it].centerXminusR < xPoint && cloudParts[it].centerXPlusdPlusr > xPoint) {
                return cloudParts[it].center.y
            }
        }
        return 0f
    }

    fun removeRainXPoint(xPoint: Float) {
        // Walk backwards so removals don't shift the indices still to be visited
        for (i in rainPointsTop.indices.reversed()) {
            // Exact float equality, so only x values identical to the ones passed to addRainXPoint
            // are removed.
            if (rainPointsTop[i].x == xPoint) {
                rainPointsTop.removeAt(i)
                rainPointsBottom.removeAt(i)
            }
        }
    }

    fun getHeight(): Int {
        return center.y.toInt()
    }

    /**
     * Passing 0 means no reference and leaves the points unchanged. Otherwise each point shifts by
     * the horizontal drift of the rain between cloudMiddleY and the reference y.
     */
    fun fixXOffsets(referenceYPoint: Float): Float {
        if (referenceYPoint != 0f) {
            repeat(rainPointsTop.size) {
                val referenceDiff = (referenceYPoint - cloudMiddleY) / RAIN_VECTOR.y
                rainPointsTop[it].x -= referenceDiff * RAIN_VECTOR.x
                rainPointsBottom[it].x -= referenceDiff * RAIN_VECTOR.x
            }
            return referenceYPoint
        }
        return cloudMiddleY
    }


    fun setLightning() {
        lightningIterator = 0
        isLightning = true
        repeat(size) {
            lightningCounterForCloudPart[it] = 0
        }
        // 2 + [0, 5) truncated gives a frame count from 2 to 6.
        lightningFrameCountPerCloudPart = (2 + Math.random() * 5).toInt()
    }

    /**
     * Only the part at lightningIterator lights up, and only while its counter is within the frame
     * count. When its counter reaches the limit, the next part takes over, and finishing the last
     * part ends the flash.
     */
    fun isInLightningScopeN(n: Int) {
        if (isLightning && n == lightningIterator && lightningCounterForCloudPart[n] <= lightningFrameCountPerCloudPart) {
            lightningCounterForCloudPart[n]++
            if (lightningCounterForCloudPart[n] == globalLightningFrameLimit) {
                lightningIterator++
                if (n == size - 1) {
                    isLightning = false
                }
            }
            cloudParts[n].isLightningInScope = true
        } else {
            cloudParts[n].isLightningInScope = false
        }

    }

}
