/*
 * Builds a list of Reflection bands spaced evenly from the vertical middle of the given height
 * toward the bottom. The random values are drawn once in init, so repeated CreateWaves calls on
 * one instance give the same offsets, and every band gets the same width. When the application id
 * contains the timeline id, it makes 20 bands with a smaller vertical jitter; otherwise it makes
 * 10 bands with a larger one.
 */
package com.brarilia.horizon.models

import com.brarilia.horizon.timeline.BuildConfig

class WaveFactory constructor(private val height: Int, private val sunHeight: Float) {

    private val numOfHorizonReflections = 10
    private val numOfTimelineReflections = 20

    /**
     * Drawn once and shared by every band, so all bands get the same random width.
     */
    private val widthRandom = Math.random()
    private val verticalOffsetRandom = mutableListOf<Double>()

    init {
        // The list must hold one value per band. The same id test as in CreateWaves keeps the two
        // sizes equal, which the indexing there depends on.
        verticalOffsetRandom.clear()

        if (
            BuildConfig.APPLICATION_ID.contains("com.brarilia.horizon.timeline")
        ) {
            for (randoms in 0 until numOfTimelineReflections) {
                verticalOffsetRandom.add(Math.random())
            }
        } else {
            for (randoms in 0 until numOfHorizonReflections) {
                verticalOffsetRandom.add(Math.random())
            }
        }
    }

    fun CreateWaves(): MutableList<Reflection> {
        val waves = mutableListOf<Reflection>()

        val maxWidth: Float = sunHeight

        val widthMultiplier = 0.15

        val height = height.toFloat()

        // Each band's default height is 5% of the height, for example 20 for a height of 400.
        val shortHeight = height * 0.05f

        if (
            BuildConfig.APPLICATION_ID.contains("com.brarilia.horizon.timeline")
        ) {
            for (waveNumber in 0 until numOfTimelineReflections) {
                // Define Horizon Y-Axis

                val verticalOffsetMultiplier = 0.025
                val verticalOffsetValue: Double = height * verticalOffsetMultiplier

                val horizonOffset = height / 2
                // With height 400 and 20 bands, band 5 gets 5 * 200 / 20 = 50, so its top is 250.
                // The last band's top is 390.
                val accumulatedVerticalOffset = waveNumber * horizonOffset / numOfTimelineReflections
                val top = accumulatedVerticalOffset + horizonOffset

                val waveFormer = Reflection(0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f)

                waveFormer.defaultWidth = maxWidth
                waveFormer.defaultHeight = shortHeight
                // Ranges from 0 up to 15% of the sun height.
                waveFormer.randomWidth = (maxWidth * widthMultiplier * widthRandom).toFloat()

                waveFormer.top = top
                waveFormer.defaultTop = top

                // Centres the jitter on zero: for height 400, this is 10 * r - 5, which lies from
                // -5 to 5.
                waveFormer.verticalOffset = ((verticalOffsetValue * verticalOffsetRandom[waveNumber]) - (verticalOffsetValue * 0.5)).toFloat()

                waves.add(waveFormer)
            }
        } else {
            for (waveNumber in 0 until numOfHorizonReflections) {
                // Define Horizon Y-Axis

                val verticalOffsetMultiplier = 0.045
                val verticalOffsetValue: Double = height * verticalOffsetMultiplier

                val horizonOffset = height / 2
                val accumulatedVerticalOffset = waveNumber * horizonOffset / numOfHorizonReflections
                val top = accumulatedVerticalOffset + horizonOffset

                val waveFormer = Reflection(0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f)

                waveFormer.defaultWidth = maxWidth
                waveFormer.defaultHeight = shortHeight
                waveFormer.randomWidth = (maxWidth * widthMultiplier * widthRandom).toFloat()

                waveFormer.top = top
                waveFormer.defaultTop = top

                // Same centring with the larger multiplier: for height 400, the offset lies from
                // -9 to 9.
                waveFormer.verticalOffset = ((verticalOffsetValue * verticalOffsetRandom[waveNumber]) - (verticalOffsetValue * 0.5)).toFloat()

                waves.add(waveFormer)
            }
        }

        return waves
    }
}
