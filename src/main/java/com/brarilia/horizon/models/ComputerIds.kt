/*
 * Integer ids for computer objects: Precipitation's companion reports RainCompanion. The values
 * run 0 to 16 with no gaps, while EmptyComputer stands apart at 99.
 */
package com.brarilia.horizon.models

class ComputerIds {
    companion object {
        const val Cloud = 0
        const val AmbientDraw = 1
        const val ModelState = 2
        const val RainCompanion = 3
        const val WaveState = 4
        const val Weather = 5
        const val OvercastSceneElement = 6

        const val ForwardAnimator = 7
        const val BackwardAnimator = 8
        const val WakeAnimator = 9

        const val CloudPartyRadiusComputerId = 10
        const val DayStateComputerId = 11
        const val DayStateAnimatedComputerId = 12
        const val PlanetStateComputerId = 13
        const val StarsStateComputerId = 14
        const val RainAnimatedScaleComputer = 15

        const val OpenCustomizationNotificationsComputerId = 16

        const val EmptyComputer = 99
    }
}
