/*
 * A precipitation streak reads its current offset from shared animation state selected by
 * speedIndex. The companion, registered as a computer, advances that state once per compute call.
 * Every streak with the same index therefore moves together.
 */
package com.brarilia.horizon.models

import android.graphics.Path
import com.brarilia.horizon.models.constants.RAIN_VECTOR
import com.brarilia.horizon.models.interfaces.IComputer

/**
 * speedIndex must be 0 to 3, the indices of precipitationOffsetTop.
 */
class Precipitation(val speedIndex: Int,
                    val top: Vector2D,
                    val bottom: Vector2D) {

    val precipitationOffsetTopX: Float get() {
        return precipitationOffsetTop[speedIndex].x
    }

    val precipitationOffsetTopY: Float get() {
        return precipitationOffsetTop[speedIndex].y
    }

    companion object: IComputer {
        override val computerId = ComputerIds.RainCompanion

        private val precipitationOffsetTopCounter: ArrayList<Float> = arrayListOf(0.00f, 0.00f, 0.00f, 0.00f, 0.00f)
        private val precipitationOffsetTop = arrayListOf(Vector2D(0.00f, 0.00f),
                                                         Vector2D(0.00f, 0.00f),
                                                         Vector2D(0.00f, 0.00f),
                                                         Vector2D(0.00f, 0.00f))

        var primaryBaseline: Path = Path()
        var secondaryBaseline: Path = Path()

        /**
         * Each step adds that index's speed to its counter and wraps it by the interval. For
         * example, 9.5 + 1 with interval 10 gives 0.5. The offset is the counter times
         * RAIN_VECTOR.
         */
        override fun compute() {
            // Covers indices 0 to 3, the four offset vectors; the fifth counter is not touched.
            for (i in 0..(precipitationOffsetTopCounter.size - 2)) {
                precipitationOffsetTopCounter[i] += fpsDependentPrecipitationSpeed[i]
                precipitationOffsetTopCounter[i] = precipitationOffsetTopCounter[i] % CanvasDetails.fullPathPrecipitationEffectInterval

                precipitationOffsetTop[i].x = precipitationOffsetTopCounter[i] * RAIN_VECTOR.x
                precipitationOffsetTop[i].y = precipitationOffsetTopCounter[i] * RAIN_VECTOR.y
            }
        }
    }
}
