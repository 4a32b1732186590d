/*
 * Animates the water reflections of the current day state by moving each wave down the lower half
 * of the canvas and resizing it by how close it lies to the mirrored sun or moon. compute walks
 * every Reflection of cacheItem[modelState.dayStateIndex] and changes it in place. For each one it
 * advances defaultTop, derives reflectionState, takes the sun path between sunriseTime and
 * sunsetTime inclusive and the moon path otherwise, then writes width and height. The per-frame
 * step waveIncrement comes from the draw-speed handlers, which the init block registers with the
 * publisher after setting the two transition-zone limits.
 */
package com.brarilia.horizon.models

import com.brarilia.horizon.models.constants.WAVE_STATE_COMPUTER_TAG
import com.brarilia.horizon.models.interfaces.IComputer
import com.brarilia.horizon.publisher.Publisher
import com.brarilia.horizon.publisher.interfaces.IDrawSpeedChangedSubscriber
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.pow

open class WaveStateComputer(
    protected val cacheItem: List<DayStateCacheItem>,
    protected val modelState: ModelState,
    protected val canvasDetails: CanvasDetails,
    private val publisher: Publisher
) : IComputer, IDrawSpeedChangedSubscriber {
    override var TAG = WAVE_STATE_COMPUTER_TAG
    override val computerId: Int = ComputerIds.WaveState
    /**
     * Per-wave scratch values, reassigned in each pass of the compute loop before they are read.
     */
    protected var moonReflectionCoefficientComponent = 0f
    protected var newHeight = 0f
    protected var newWidth = 0f
    protected var reflectionCoefficient = 0f
    protected var sunReflectionCoefficientComponent = 0f
    /**
     * Stays 0 until one of the draw-speed handlers runs, so compute moves no wave before then.
     */
    protected var waveIncrement = 0f
    protected var waveScale = 0f
    /**
     * Both limits are set in init from halfHeight; with halfHeight 500 they become 550 and 900.
     */
    protected var topTransitionZoneUpperLimit = 0f
    protected var topTransitionZoneLowerLimit = 0f

    override fun compute() {
        for (i in cacheItem[modelState.dayStateIndex].animatedReflections.indices) {
            cacheItem[modelState.dayStateIndex].animatedReflections[i].defaultTop += waveIncrement
            // A wave that leaves the bottom edge wraps back to the horizon line, so the same
            // reflections keep cycling.
            if (cacheItem[modelState.dayStateIndex].animatedReflections[i].defaultTop > canvasDetails.height) cacheItem[modelState.dayStateIndex].animatedReflections[i].defaultTop = canvasDetails.halfHeight.toFloat()
            // Maps the horizon to 0 and the bottom edge to 1; with height 1000, a top of 750 gives
            // 0.5.
            cacheItem[modelState.dayStateIndex].animatedReflections[i].reflectionState =
                ((cacheItem[modelState.dayStateIndex].animatedReflections[i].defaultTop / canvasDetails.height) - 0.5f) * 2

            if (modelState.dayState >= modelState.sunriseTime && modelState.dayState <= modelState.sunsetTime) {

                sunReflectionCoefficientComponent = calculateCoefficientForSunReflection(
                    cacheItem[modelState.dayStateIndex].animatedReflections[i]
                )
                // Cosine easing of the 0..1 component: 0 gives -1/3, 0.5 gives 1/3 and 1 gives 1,
                // so weak components fall under the 0.005 cut below and are hidden.
                reflectionCoefficient =
                    (((cos(
                        PI * sunReflectionCoefficientComponent + PI
                    ) + 0.5) / 1.5).toFloat())
            } else {

                moonReflectionCoefficientComponent = calculateCoefficientForMoonReflection(
                    cacheItem[modelState.dayStateIndex].animatedReflections[i]
                )
                reflectionCoefficient =
                    (((cos(
                        PI * moonReflectionCoefficientComponent + PI
                    ) + 0.5) / 1.5).toFloat())
            }
            if (reflectionCoefficient < 0.005 || cacheItem[modelState.dayStateIndex].isSunAndMoonUnderTheHorizon) { //1               hide small waves, and if sun and moon are under the horizon
                cacheItem[modelState.dayStateIndex].animatedReflections[i].height = 0F
                cacheItem[modelState.dayStateIndex].animatedReflections[i].width = 0F
            } else {                                                    //2               all other waves
                // Blends the two widths by the coefficient: 0.8 takes 80% of defaultWidth and 20%
                // of randomWidth.
                newWidth =
                    cacheItem[modelState.dayStateIndex].animatedReflections[i].defaultWidth * reflectionCoefficient + cacheItem[modelState.dayStateIndex].animatedReflections[i].randomWidth * (1 - reflectionCoefficient)
                // Scaled by 10 here and by 0.1 when stored, so the stored height is defaultHeight
                // times the coefficient and any waveScale.
                newHeight =
                    cacheItem[modelState.dayStateIndex].animatedReflections[i].defaultHeight * reflectionCoefficient * 10f
                if (cacheItem[modelState.dayStateIndex].animatedReflections[i].defaultTop < topTransitionZoneUpperLimit) { //2.1      if top wave
                    // Grows linearly from 0 at the horizon to 1 at the upper limit; with
                    // halfHeight 500, a top of 525 gives 0.5.
                    waveScale =
                        (cacheItem[modelState.dayStateIndex].animatedReflections[i].defaultTop - canvasDetails.halfHeight) / (topTransitionZoneUpperLimit - canvasDetails.halfHeight)
                    newWidth *= waveScale
                    newHeight *= waveScale
                } else if (cacheItem[modelState.dayStateIndex].animatedReflections[i].defaultTop > topTransitionZoneLowerLimit) { //2.2   if bottom wave
                    // Shrinks linearly toward the bottom edge; with a lower limit of 900 and
                    // height 1000, a top of 950 gives 0.5.
                    waveScale =
                        1f - (cacheItem[modelState.dayStateIndex].animatedReflections[i].defaultTop - topTransitionZoneLowerLimit) / (canvasDetails.height - topTransitionZoneLowerLimit)
                    newWidth *= waveScale
                    newHeight *= waveScale
                }
                cacheItem[modelState.dayStateIndex].animatedReflections[i].height = newHeight * 0.1f
                // Halved after taking the wider of the blended width and the under-the-horizon
                // width.
                cacheItem[modelState.dayStateIndex].animatedReflections[i].width =
                    0.5f * computeUnderTheHorizonWaveWidth(
                        cacheItem[modelState.dayStateIndex].animatedReflections[i].reflectionState,
                        cacheItem[modelState.dayStateIndex].animatedReflections[i].defaultTop,
                        newWidth
                    )
            }
        }
    }

    /**
     * Returns the larger of newWidth and the width of the disc part still visible at the horizon.
     * That width is the position coefficient times the cached intersection ratio times sunWidth or
     * moonWidth.
     */
    protected fun computeUnderTheHorizonWaveWidth(
        reflectionState: Float,
        top: Float,
        newWidth: Float
    ): Float {
        val result: Float
        val widestDiameter: Float
        if (modelState.dayState >= modelState.sunriseTime && modelState.dayState <= modelState.sunsetTime) {
            result =
                computeSunUnderTheHorizonCoefficient(reflectionState, top) * cacheItem[modelState.dayStateIndex].sunIntersectionRatioAtHorizon
            widestDiameter = canvasDetails.sunWidth
        } else {
            result =
                computeMoonUnderTheHorizonCoefficient(reflectionState, top) * cacheItem[modelState.dayStateIndex].moonIntersectionRatioAtHorizon
            widestDiameter = canvasDetails.moonWidth
        }
        val underTheHorizonWidth = result * widestDiameter
        return if (newWidth < underTheHorizonWidth) underTheHorizonWidth else newWidth
    }

    private fun computeSunUnderTheHorizonCoefficient(
        reflectionState: Float,
        top: Float
    ): Float {
        // Screen y grows downward, so the sun counts as under the horizon once its lower edge
        // passes centerY.
        val underTheHorizon = cacheItem[modelState.dayStateIndex].sunCenterY + canvasDetails.sunHeightHalf > canvasDetails.centerY
        return if (reflectionState < cacheItem[modelState.dayStateIndex].sunState && underTheHorizon) {
            // Cosine of the depth below the horizon: 1 at halfHeight, 0 at 1.5 times halfHeight,
            // and clamped to 0 further down.
            val cosr = max(cos((top - canvasDetails.halfHeight) / canvasDetails.halfHeight * PI), 0.0)
            cosr.pow(1.0).toFloat()
        } else {
            0f
        }
    }

    /**
     * Same rule as the sun version, using the moon's centre, its half height and moonState.
     */
    private fun computeMoonUnderTheHorizonCoefficient(
        reflectionState: Float,
        top: Float
    ): Float {
        val underTheHorizon = cacheItem[modelState.dayStateIndex].moonCenterY + canvasDetails.moonHeightHalf > canvasDetails.centerY
        return if (reflectionState < cacheItem[modelState.dayStateIndex].moonState && underTheHorizon) {
            val cosr = max(cos((top - canvasDetails.halfHeight) / canvasDetails.halfHeight * PI), 0.0)
            cosr.pow(1.0).toFloat()
        } else {
            0f
        }
    }

    protected fun calculateCoefficientForSunReflection(
        wave: Reflection
    ): Float {
        // Mirror of the sun centre within the canvas height, the row where the reflection is
        // widest.
        val closestSunReflectionYPoint = canvasDetails.height - cacheItem[modelState.dayStateIndex].sunCenterY
        // Takes off 0.7 of width per pixel of distance from that row: defaultWidth 100 at 50 px
        // away leaves 65, so the result is 0.65 times sunWidestVisibleDiameterRatio.
        val d = max(wave.defaultWidth - abs(wave.defaultTop - closestSunReflectionYPoint) * 0.7, 0.0)
        val div = d / wave.defaultWidth
        return (div * modelState.sunWidestVisibleDiameterRatio).toFloat()
    }

    protected fun calculateCoefficientForMoonReflection(
        wave: Reflection
    ): Float {
        val closestMoonReflectionYPoint = canvasDetails.height - cacheItem[modelState.dayStateIndex].moonCenterY
        val d = max(wave.defaultWidth - abs(wave.defaultTop - closestMoonReflectionYPoint) * 0.7, 0.0)
        val div = d / wave.defaultWidth
        return (div * modelState.moonWidestVisibleDiameterRatio).toFloat()
    }

    /**
     * Lower frame rates get a larger step per frame: 1.0 here, against 0.40 and 0.24 for the
     * faster events.
     */
    override fun onUltraLowFPSChangedEvent() {
        waveIncrement = 1.0f
    }

    override fun onLowFPSChangedEvent() {
        waveIncrement = 0.40f
    }

    override fun onHighFPSChangedEvent() {
        waveIncrement = 0.24f
    }

    init {
        topTransitionZoneUpperLimit = canvasDetails.halfHeight + (canvasDetails.halfHeight * 0.1f)
        topTransitionZoneLowerLimit = canvasDetails.halfHeight + (canvasDetails.halfHeight * 0.8f)

        // Subscribes this instance to the speed events that set waveIncrement.
        publisher.subscribeForDrawSpeedChangedEvent(this)
    }
}
