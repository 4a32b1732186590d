/*
 * Animates the water reflections of the current day state for the timeline display. Each compute
 * call moves every reflection down the lower half of the canvas and wraps it back to the middle.
 * It then sizes the reflection from a sun or moon brightness coefficient and from fade zones near
 * both edges. Results are written straight into the cached reflection objects, and working values
 * live in fields inherited from WaveStateComputer, so calls share that state.
 */
package com.brarilia.horizon.models.timelineModels

import com.brarilia.horizon.models.CanvasDetails
import com.brarilia.horizon.models.DayStateCacheItem
import com.brarilia.horizon.models.ModelState
import com.brarilia.horizon.models.Reflection
import com.brarilia.horizon.models.WaveStateComputer
import com.brarilia.horizon.publisher.Publisher
import kotlin.math.PI
import kotlin.math.cos

/** Reflections with a coefficient below this value are not drawn. */
const val MIN_OPACITY = 0.002F

/** Version of [WaveStateComputer] for the timeline display. */
class TimeLineWaveStateComputer(
    cacheItem: List<DayStateCacheItem>,
    modelState: ModelState,
    canvasDetails: CanvasDetails,
    publisher: Publisher
) : WaveStateComputer(
    cacheItem,
    modelState,
    canvasDetails,
    publisher
) {
    /**
     * Each call advances every animated reflection of the current day state by one step.
     */
    override fun compute() {
        for (reflection in cacheItem[modelState.dayStateIndex].animatedReflections) {
            reflection.defaultTop += waveIncrement
            // Past the bottom edge a reflection restarts at halfHeight, which keeps it in the
            // lower half of the canvas.
            if (reflection.defaultTop > canvasDetails.height) {
                reflection.defaultTop = canvasDetails.halfHeight.toFloat()
            }
            // Maps halfHeight to 0 and the bottom edge to 1; for example, with height 400 and top
            // 300 this gives (0.75 - 0.5) × 2 = 0.5.
            reflection.reflectionState =
                ((reflection.defaultTop / canvasDetails.height) - 0.5f) * 2
            // From sunrise to sunset inclusive the sun drives the brightness; at any other time
            // the moon does.
            if (modelState.dayState >= modelState.sunriseTime && modelState.dayState <= modelState.sunsetTime) {
                sunReflectionCoefficientComponent =
                    calculateCoefficientForSunReflection(reflection)
                // The shifted cosine maps a component of 0 to (-1 + 0.5) / 1.5 ≈ -0.33 and a
                // component of 1 to 1, so small components fall below MIN_OPACITY.
                reflectionCoefficient =
                    ((cos(PI * sunReflectionCoefficientComponent + PI) + 0.5f) / 1.5).toFloat()
            } else {
                moonReflectionCoefficientComponent =
                    calculateCoefficientForMoonReflection(reflection)
                reflectionCoefficient =
                    ((cos(PI * moonReflectionCoefficientComponent + PI) + 0.5f) / 1.5).toFloat()
            }
            // Hidden reflections get zero size rather than being removed, so they stay in the list
            // and keep moving.
            if (reflectionCoefficient < MIN_OPACITY || cacheItem[modelState.dayStateIndex].isSunAndMoonUnderTheHorizon) {
                reflection.height = 0F
                reflection.width = 0F
            } else {
                newWidth =
                    (reflection.defaultWidth + reflection.randomWidth) * reflectionCoefficient
                newHeight = reflection.defaultHeight * reflectionCoefficient * 10F
                // Linear fade-in, with a scale of 0 at halfHeight rising to 1 at the upper limit.
                if (reflection.defaultTop < topTransitionZoneUpperLimit) {
                    waveScale =
                        (reflection.defaultTop - canvasDetails.halfHeight) / (topTransitionZoneUpperLimit - canvasDetails.halfHeight)
                    newWidth *= waveScale
                    newHeight *= waveScale
                } else if (reflection.defaultTop > topTransitionZoneLowerLimit) {
                    waveScale =
                        1F - (reflection.defaultTop - topTransitionZoneLowerLimit) / (canvasDetails.height - topTransitionZoneLowerLimit)
                    newWidth *= waveScale
                    newHeight *= waveScale
                }
                // The ×10 above and the ×0.1 here cancel, so the final height is defaultHeight ×
                // coefficient × scale.
                reflection.height = newHeight * 0.1F
                reflection.width = computeUnderTheHorizonWaveWidth(
                    reflection.reflectionState,
                    reflection.defaultTop,
                    newWidth
                ) * 0.5F
            }
        }
    }
}
