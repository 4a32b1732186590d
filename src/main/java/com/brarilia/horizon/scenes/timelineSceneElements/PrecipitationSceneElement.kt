/*
 * Renders a cloud's precipitation as line segments split across two paths with two paints. The
 * paints are chosen once in the constructor from the cloud model's precipitation type. draw clears
 * two shared paths, adds one segment per precipitation item, and strokes both paths. The model
 * state's animated offset is added to every x coordinate, so the drawn lines follow whatever value
 * it holds at draw time.
 */
package com.brarilia.horizon.scenes.timelineSceneElements

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path

import com.brarilia.horizon.models.AnimationState
import com.brarilia.horizon.models.CanvasDetails
import com.brarilia.horizon.models.CloudModel
import com.brarilia.horizon.models.ColorPalette
import com.brarilia.horizon.models.DayStateCacheItem
import com.brarilia.horizon.models.ModelState
import com.brarilia.horizon.models.Precipitation
import com.brarilia.horizon.models.enums.PrecipitationType

class PrecipitationSceneElement(
    cacheItem: List<DayStateCacheItem>,
    canvasDetails: CanvasDetails,
    colorPalette: ColorPalette,
    modelState: ModelState,
    animator: AnimationState,
    private val cloudModel: CloudModel
): SceneElementBase(cacheItem, canvasDetails, colorPalette, modelState, animator) {

    /**
     * Assigned in init, where every branch of the when sets both fields. draw can therefore rely
     * on them being initialised.
     */
    lateinit var precipitationSpecificPrimaryPaint : Paint
    lateinit var precipitationSpecificSecondaryPaint : Paint;

    init {
        // Single-kind types give both paths the same paint.
        when (cloudModel.precipitationType) {
            PrecipitationType.VERY_LIGHT_RAIN -> {
                precipitationSpecificPrimaryPaint = colorPalette.veryLightRainPaintTimeline
                precipitationSpecificSecondaryPaint = colorPalette.veryLightRainPaintTimeline
            }
            PrecipitationType.LIGHT_RAIN -> {
                precipitationSpecificPrimaryPaint = colorPalette.lightRainPaintTimeline
                precipitationSpecificSecondaryPaint = colorPalette.lightRainPaintTimeline
            }
            PrecipitationType.MODERATE_RAIN -> {
                precipitationSpecificPrimaryPaint = colorPalette.moderateRainPaintTimeline
                precipitationSpecificSecondaryPaint = colorPalette.moderateRainPaintTimeline
            }
            PrecipitationType.HEAVY_RAIN -> {
                precipitationSpecificPrimaryPaint = colorPalette.heavyRainPaintTimeline
                precipitationSpecificSecondaryPaint = colorPalette.heavyRainPaintTimeline
            }
            PrecipitationType.VERY_HEAVY_RAIN -> {
                precipitationSpecificPrimaryPaint = colorPalette.veryHeavyRainPaintTimeline
                precipitationSpecificSecondaryPaint = colorPalette.veryHeavyRainPaintTimeline
            }
            PrecipitationType.VERY_LIGHT_SNOW -> {
                precipitationSpecificPrimaryPaint = colorPalette.veryLightSnowPaintTimeline
                precipitationSpecificSecondaryPaint = colorPalette.veryLightSnowPaintTimeline
            }
            PrecipitationType.LIGHT_SNOW -> {
                precipitationSpecificPrimaryPaint = colorPalette.lightSnowPaintTimeline
                precipitationSpecificSecondaryPaint = colorPalette.lightSnowPaintTimeline
            }
            PrecipitationType.MODERATE_SNOW -> {
                precipitationSpecificPrimaryPaint = colorPalette.moderateSnowPaintTimeline
                precipitationSpecificSecondaryPaint = colorPalette.moderateSnowPaintTimeline
            }
            PrecipitationType.HEAVY_SNOW -> {
                precipitationSpecificPrimaryPaint = colorPalette.heavySnowPaintTimeline
                precipitationSpecificSecondaryPaint = colorPalette.heavySnowPaintTimeline
            }
            // For mixed types, the primary path (even-indexed items) is painted as snow. The
            // secondary path (odd-indexed items) is painted as rain.
            PrecipitationType.LIGHT_RAIN_AND_SNOW -> {
                precipitationSpecificPrimaryPaint = colorPalette.lightSnowPaintTimeline
                precipitationSpecificSecondaryPaint = colorPalette.lightRainPaintTimeline
            }
            PrecipitationType.MODERATE_RAIN_AND_SNOW -> {
                precipitationSpecificPrimaryPaint = colorPalette.moderateSnowPaintTimeline
                precipitationSpecificSecondaryPaint = colorPalette.moderateRainPaintTimeline
            }
            PrecipitationType.HEAVY_RAIN_AND_SNOW -> {
                precipitationSpecificPrimaryPaint = colorPalette.heavySnowPaintTimeline
                precipitationSpecificSecondaryPaint = colorPalette.heavyRainPaintTimeline
            }
            else -> {
                // Types without their own branch use the very light rain paint for both paths.
                precipitationSpecificPrimaryPaint = colorPalette.veryLightRainPaintTimeline
                precipitationSpecificSecondaryPaint = colorPalette.veryLightRainPaintTimeline
            }
        }
    }

    /**
     * Builds both paths in one pass over the items. It then draws each path once, so the cost in
     * draw calls stays at two.
     */
    override fun draw(canvas: Canvas) {

        val primaryBaseline : Path = Precipitation.primaryBaseline
        val secondaryBaseline : Path = Precipitation.secondaryBaseline

        // Both paths are taken from Precipitation and reused across calls. Without these resets,
        // each draw would add its segments on top of those left by earlier draws.
        primaryBaseline.reset()
        secondaryBaseline.reset()

        // Items are taken in pairs: the first of each pair goes to the primary path, the second to the secondary one
        for (i in 1..cloudModel.precipitationArray.size-1 step 2) {
            // The loop visits i = 1, 3, 5, … up to the last index. Four items make two pairs. Five
            // items also make two pairs, with the last item left out. An empty or single-item list
            // adds nothing. moveTo begins a separate contour for each segment.
            primaryBaseline.moveTo(
                cloudModel.precipitationArray[i-1].top.x +
                        cloudModel.precipitationArray[i-1].precipitationOffsetTopX +
                        modelState.precipitationAnimatedOffset,
                cloudModel.precipitationArray[i - 1].top.y +
                        cloudModel.precipitationArray[i - 1].precipitationOffsetTopY
            )
            // The bottom point gets the animated offset but not the item's own top offset. With
            // top.x 50, offset 4 and animated offset 10, the top sits at x 64. A bottom.x of 50
            // lands at 60.
            primaryBaseline.lineTo (
                cloudModel.precipitationArray[i-1].bottom.x +
                        modelState.precipitationAnimatedOffset,
                cloudModel.precipitationArray[i-1].bottom.y)

            // The second item of the pair goes to the secondary path, with the same offsets
            // applied.
            secondaryBaseline.moveTo(
                cloudModel.precipitationArray[i].top.x +
                        cloudModel.precipitationArray[i].precipitationOffsetTopX +
                        modelState.precipitationAnimatedOffset,
                cloudModel.precipitationArray[i ].top.y +
                        cloudModel.precipitationArray[i].precipitationOffsetTopY
            )
            secondaryBaseline.lineTo (
                cloudModel.precipitationArray[i].bottom.x +
                        modelState.precipitationAnimatedOffset,
                cloudModel.precipitationArray[i].bottom.y)
        }
        // The secondary path is drawn after the primary one, so it covers the primary where they
        // overlap.
        canvas.drawPath(primaryBaseline, precipitationSpecificPrimaryPaint);
        canvas.drawPath(secondaryBaseline, precipitationSpecificSecondaryPaint);
    }
}
