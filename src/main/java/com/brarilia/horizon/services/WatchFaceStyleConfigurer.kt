/*
 * Builds a style configurer: an object that, when applied to an AnalogWatchFaceStyleBuilder, sets
 * the face colours, the hand radius ratios and shadow, the star background image, and five
 * background gradients. Four of the gradients, for sunrise, noon, sunset and midnight, have their
 * channels multiplied by the matching constructor ratio. The moon gradient is fixed.
 * HorizonWatchFace builds its shared style by passing an instance with all four ratios at 1.0 to
 * analogWatchFaceStyle.
 */
package com.brarilia.horizon.services

import android.graphics.Color
import com.brarilia.horizon.models.ColorRGB
import com.brarilia.horizon.models.GradientColor
import com.brarilia.horizon.timeline.R

/**
 * Each ratio scales only its own gradient, and every product is truncated toward zero by toInt.
 * For example, ratioSunrise 0.5 turns 147 into 73, because 73.5 loses its fraction.
 */
class WatchFaceStyleConfigurer(
    private val ratioSunrise: Double,
    private val ratioNoon: Double,
    private val ratioSunset: Double,
    private val ratioMidnight: Double
) : Function1<AnalogWatchFaceStyleBuilder, Unit> {
    /**
     * Because it implements Function1, an instance can be passed wherever a builder block is
     * expected. builder.run makes the builder the receiver, so the nested blocks below configure
     * that builder.
     */
    override operator fun invoke(builder: AnalogWatchFaceStyleBuilder): Unit = builder.run {
        watchFaceColors {
            main = Color.WHITE
            // The highlight and white colours are parsed from hex, but they hold the same opaque
            // white as Color.WHITE.
            highlight = Color.parseColor("#FFFFFF")
            background = Color.WHITE
            sunColorNoon = ColorRGB(255, 255, 255)
            sunColorSunset = ColorRGB(255, 200, 180)
            moonColorMidnight = ColorRGB(255, 255, 255)
            moonColorMoonrise = ColorRGB(255, 175, 150)
            shadow = Color.parseColor("#000000")
            white = Color.parseColor("#FFFFFF")
        }

        watchFaceDimensions {
            hourHandRadiusRatio = 0.2f
            minuteHandRadiusRatio = 0.5f
            // The hand lengths grow from hour (0.2) to minute (0.5) to second (0.9), so the second
            // hand is the longest.
            secondHandRadiusRatio = 0.9f
            shadowRadius = 2f
        }

        watchFaceBackgroundImage { backgroundImageResource = R.drawable.stars_400 }

        // Each gradient's colours are scaled by the ratio of its time of day
        watchFaceBackgroundColors {
            // Each GradientColor takes four colour stops. At ratio 1.0 the stops keep the listed
            // values, and a lower ratio darkens all of them by the same factor.
            sunriseBackgroundColor = GradientColor(
                ColorRGB(
                    (102 * ratioSunrise).toInt(),
                    (147 * ratioSunrise).toInt(),
                    (243 * ratioSunrise).toInt()
                ),
                ColorRGB(
                    (233 * ratioSunrise).toInt(),
                    (139 * ratioSunrise).toInt(),
                    (151 * ratioSunrise).toInt()
                ),
                ColorRGB(
                    (96 * ratioSunrise).toInt(),
                    (172 * ratioSunrise).toInt(),
                    (255 * ratioSunrise).toInt()
                ),
                ColorRGB(
                    (81 * ratioSunrise).toInt(),
                    (151 * ratioSunrise).toInt(),
                    (249 * ratioSunrise).toInt()
                )
            )
            // The red channel of the last stop is 0, so it stays 0 at any ratio.
            noonBackgroundColor = GradientColor(
                ColorRGB(
                    (166 * ratioNoon).toInt(),
                    (255 * ratioNoon).toInt(),
                    (254 * ratioNoon).toInt()
                ),
                ColorRGB(
                    (206 * ratioNoon).toInt(),
                    (255 * ratioNoon).toInt(),
                    (255 * ratioNoon).toInt()
                ),
                ColorRGB(
                    (161 * ratioNoon).toInt(),
                    (215 * ratioNoon).toInt(),
                    (253 * ratioNoon).toInt()
                ),
                ColorRGB(
                    (0 * ratioNoon).toInt(),
                    (134 * ratioNoon).toInt(),
                    (255 * ratioNoon).toInt()
                )
            )
            // Scaled and truncated the same way as the sunrise gradient.
            sunsetBackgroundColor = GradientColor(
                ColorRGB(
                    (255 * ratioSunset).toInt(),
                    (170 * ratioSunset).toInt(),
                    (132 * ratioSunset).toInt()
                ),
                ColorRGB(
                    (230 * ratioSunset).toInt(),
                    (79 * ratioSunset).toInt(),
                    (122 * ratioSunset).toInt()
                ),
                ColorRGB(
                    (121 * ratioSunset).toInt(),
                    (104 * ratioSunset).toInt(),
                    (174 * ratioSunset).toInt()
                ),
                ColorRGB(
                    (3 * ratioSunset).toInt(),
                    (156 * ratioSunset).toInt(),
                    (218 * ratioSunset).toInt()
                )
            )
            // No ratio is applied here, so the moon gradient is the same for every configurer.
            moonBackgroundColor = GradientColor(
                ColorRGB(66, 73, 112),
                ColorRGB(227, 46, 35),
                ColorRGB(3, 114, 163),
                ColorRGB(3, 117, 167)
            )
            // At ratio 1.0 the first stop is (0, 0, 10). At ratio 0.5 it becomes (0, 0, 5), and at
            // 0.09 its blue truncates to 0, giving pure black.
            midnightBackgroundColor = GradientColor(
                ColorRGB(
                    (0 * ratioMidnight).toInt(),
                    (0 * ratioMidnight).toInt(),
                    (10 * ratioMidnight).toInt()
                ),
                ColorRGB(
                    (23 * ratioMidnight).toInt(),
                    (63 * ratioMidnight).toInt(),
                    (168 * ratioMidnight).toInt()
                ),
                ColorRGB(
                    (43 * ratioMidnight).toInt(),
                    (58 * ratioMidnight).toInt(),
                    (159 * ratioMidnight).toInt()
                ),
                ColorRGB(
                    (24 * ratioMidnight).toInt(),
                    (32 * ratioMidnight).toInt(),
                    (100 * ratioMidnight).toInt()
                )
            )
        }
    }
}
