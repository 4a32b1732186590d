/*
 * Draws rain or snow as straight streaks below a cloud, using the palette's Animated paints. The
 * constructor picks a primary and a secondary paint once, from the cloud model's precipitation
 * type. Each draw call then rebuilds the two paths held on Precipitation from the cloud's drop
 * array and strokes each path with its paint. The other precipitation element also uses those
 * paths and clears them at the start of its own draw, so each draw builds and draws them in one go
 * rather than keeping anything between calls.
 */
package com.brarilia.horizon.scenes.horizonSceneElements

import android.graphics.Canvas
import android.graphics.Paint
import com.brarilia.horizon.models.AnimationState
import com.brarilia.horizon.models.CanvasDetails
import com.brarilia.horizon.models.CloudModel
import com.brarilia.horizon.models.ColorPalette
import com.brarilia.horizon.models.DayStateCacheItem
import com.brarilia.horizon.models.ModelState
import com.brarilia.horizon.models.Precipitation
import com.brarilia.horizon.models.enums.PrecipitationType

/**
 * The paints are fixed at construction from the model's type, but the drop positions and the
 * animated offset are read again on every draw.
 */
class PrecipitationAnimatedSceneElement(
    cacheItem: List<DayStateCacheItem>,
    canvasDetails: CanvasDetails,
    colorPalette: ColorPalette,
    modelState: ModelState,
    animator: AnimationState,
    private val cloudModel: CloudModel
) : SceneElementBase(cacheItem, canvasDetails, colorPalette, modelState, animator) {

    /**
     * Paint for the even-indexed drops. It is lateinit, yet it is always set before draw, because
     * every branch of the when in init, including else, assigns both paints.
     */
    lateinit var precipitationSpecificPrimaryPaint: Paint
    /**
     * Paint for the odd-indexed drops. It is the same paint as the primary for single-kind types
     * and differs only for the mixed rain-and-snow types.
     */
    lateinit var precipitationSpecificSecondaryPaint: Paint

    init {
        // Mixed types split each pair of drops: the snow paint goes to the primary (even) drops
        // and the rain paint to the secondary (odd) drops, so the two kinds alternate drop by
        // drop.
        when (cloudModel.precipitationType) {
            PrecipitationType.VERY_LIGHT_RAIN -> {
                precipitationSpecificPrimaryPaint = colorPalette.veryLightRainPaintAnimated
                precipitationSpecificSecondaryPaint = colorPalette.veryLightRainPaintAnimated
            }

            PrecipitationType.LIGHT_RAIN -> {
                precipitationSpecificPrimaryPaint = colorPalette.lightRainPaintAnimated
                precipitationSpecificSecondaryPaint = colorPalette.lightRainPaintAnimated
            }

            PrecipitationType.MODERATE_RAIN -> {
                precipitationSpecificPrimaryPaint = colorPalette.moderateRainPaintAnimated
                precipitationSpecificSecondaryPaint = colorPalette.moderateRainPaintAnimated
            }

            PrecipitationType.HEAVY_RAIN -> {
                precipitationSpecificPrimaryPaint = colorPalette.heavyRainPaintAnimated
                precipitationSpecificSecondaryPaint = colorPalette.heavyRainPaintAnimated
            }

            PrecipitationType.VERY_HEAVY_RAIN -> {
                precipitationSpecificPrimaryPaint = colorPalette.veryHeavyRainPaintAnimated
                precipitationSpecificSecondaryPaint = colorPalette.veryHeavyRainPaintAnimated
            }

            PrecipitationType.VERY_LIGHT_SNOW -> {
                precipitationSpecificPrimaryPaint = colorPalette.veryLightSnowPaintAnimated
                precipitationSpecificSecondaryPaint = colorPalette.veryLightSnowPaintAnimated
            }

            PrecipitationType.LIGHT_SNOW -> {
                precipitationSpecificPrimaryPaint = colorPalette.lightSnowPaintAnimated
                precipitationSpecificSecondaryPaint = colorPalette.lightSnowPaintAnimated
            }

            PrecipitationType.MODERATE_SNOW -> {
                precipitationSpecificPrimaryPaint = colorPalette.moderateSnowPaintAnimated
                precipitationSpecificSecondaryPaint = colorPalette.moderateSnowPaintAnimated
            }

            PrecipitationType.HEAVY_SNOW -> {
                precipitationSpecificPrimaryPaint = colorPalette.heavySnowPaintAnimated
                precipitationSpecificSecondaryPaint = colorPalette.heavySnowPaintAnimated
            }

            PrecipitationType.LIGHT_RAIN_AND_SNOW -> {
                precipitationSpecificPrimaryPaint = colorPalette.lightSnowPaintAnimated
                precipitationSpecificSecondaryPaint = colorPalette.lightRainPaintAnimated
            }

            PrecipitationType.MODERATE_RAIN_AND_SNOW -> {
                precipitationSpecificPrimaryPaint = colorPalette.moderateSnowPaintAnimated
                precipitationSpecificSecondaryPaint = colorPalette.moderateRainPaintAnimated
            }

            PrecipitationType.HEAVY_RAIN_AND_SNOW -> {
                precipitationSpecificPrimaryPaint = colorPalette.heavySnowPaintAnimated
                precipitationSpecificSecondaryPaint = colorPalette.heavyRainPaintAnimated
            }

            else -> {
                // Types not listed above fall back to the very light rain paint for both sets of
                // drops.
                precipitationSpecificPrimaryPaint = colorPalette.veryLightRainPaintAnimated
                precipitationSpecificSecondaryPaint = colorPalette.veryLightRainPaintAnimated
            }
        }
    }

    override fun draw(canvas: Canvas) {
        // The paths are cleared first because they are shared. Without this, streaks from earlier
        // frames or from the other precipitation element would build up and be drawn again.
        Precipitation.primaryBaseline.reset()
        Precipitation.secondaryBaseline.reset()

        // Drops are taken in pairs: the even one goes to the primary path, the odd one to the secondary path
        for (i in 1..<cloudModel.precipitationArray.size step 2) {
            // With 5 drops, i takes the values 1 and 3, so drops 0 to 3 are drawn and drop 4 gets
            // no streak. With 0 or 1 drops the loop does not run, both paths stay empty and
            // nothing is drawn.
            Precipitation.primaryBaseline.moveTo(
                cloudModel.precipitationArray[i - 1].top.x + cloudModel.precipitationArray[i - 1].precipitationOffsetTopX + modelState.precipitationAnimatedOffset,
                cloudModel.precipitationArray[i - 1].top.y + cloudModel.precipitationArray[i - 1].precipitationOffsetTopY
            )
            // Only the top point adds the drop's own top offsets, while both ends add the animated
            // x offset. For example, top.x 10, offsetTopX 2 and an animated offset of 5 give a
            // start x of 17, and bottom.x 12 gives an end x of 17.
            Precipitation.primaryBaseline.lineTo(
                cloudModel.precipitationArray[i - 1].bottom.x + modelState.precipitationAnimatedOffset,
                cloudModel.precipitationArray[i - 1].bottom.y
            )
            Precipitation.secondaryBaseline.moveTo(
                cloudModel.precipitationArray[i].top.x + cloudModel.precipitationArray[i].precipitationOffsetTopX + modelState.precipitationAnimatedOffset,
                cloudModel.precipitationArray[i].top.y + cloudModel.precipitationArray[i].precipitationOffsetTopY
            )
            Precipitation.secondaryBaseline.lineTo(
                cloudModel.precipitationArray[i].bottom.x + modelState.precipitationAnimatedOffset,
                cloudModel.precipitationArray[i].bottom.y
            )
        }

        // The secondary path is drawn after the primary one, so where streaks overlap the
        // secondary paint ends up on top.
        canvas.drawPath(Precipitation.primaryBaseline, precipitationSpecificPrimaryPaint)
        canvas.drawPath(Precipitation.secondaryBaseline, precipitationSpecificSecondaryPaint)
    }
}
