/*
 * Draws a cloud's precipitation as straight line segments in two paint groups. The constructor
 * picks both paints once from the cloud model's precipitation type. Each call to draw refills two
 * shared paths from the cloud model's precipitation items and strokes each path with its paint.
 * Every segment is shifted sideways by the model state's animated offset, so redrawing with a
 * changing offset moves the whole group.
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

class PrecipitationAnimatedSceneElement(
    cacheItem: List<DayStateCacheItem>,
    canvasDetails: CanvasDetails,
    colorPalette: ColorPalette,
    modelState: ModelState,
    animator: AnimationState,
    private val cloudModel: CloudModel
): SceneElementBase(cacheItem, canvasDetails, colorPalette, modelState, animator) {

    /**
     * Set once in init. Every branch of the when assigns both paints, so they are ready before
     * draw reads them.
     */
    lateinit var precipitationSpecificPrimaryPaint : Paint
    lateinit var precipitationSpecificSecondaryPaint : Paint;

    init {
        // Plain rain or snow types use one paint for both paths, so every segment looks the same.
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
            // Mixed types split the items by paint. The primary path, built from even-indexed
            // items, gets the snow paint. The secondary path, built from odd-indexed items, gets
            // the rain paint.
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
                // Any type not matched above falls back to the very light rain paint for both
                // paths.
                precipitationSpecificPrimaryPaint = colorPalette.veryLightRainPaintTimeline
                precipitationSpecificSecondaryPaint = colorPalette.veryLightRainPaintTimeline
            }
        }
    }

    /**
     * Appends one segment per item to the matching path. It then makes exactly two drawPath calls,
     * however many items there are.
     */
    override fun draw(canvas: Canvas) {

        val primaryBaseline : Path = Precipitation.primaryBaseline
        val secondaryBaseline : Path = Precipitation.secondaryBaseline

        // The paths belong to Precipitation, not to this element. Whatever they held from an
        // earlier draw must be cleared here, or old segments would be drawn again.
        primaryBaseline.reset()
        secondaryBaseline.reset()

        // Items are taken in pairs: the first of each pair goes to the primary path, the second to the secondary one
        for (i in 1..cloudModel.precipitationArray.size-1 step 2) {
            // i runs 1, 3, 5 and so on up to the last index. With five items it takes the pairs
            // (0,1) and (2,3), and item 4 is not drawn. With zero or one item the loop never runs
            // and both paths stay empty. Each moveTo opens a new contour, so segments are not
            // joined.
            primaryBaseline.moveTo(
                cloudModel.precipitationArray[i-1].top.x +
                        cloudModel.precipitationArray[i-1].precipitationOffsetTopX +
                        modelState.precipitationAnimatedOffset,
                cloudModel.precipitationArray[i - 1].top.y +
                        cloudModel.precipitationArray[i - 1].precipitationOffsetTopY
            )
            // Only the top end carries the item's own offset. With top.x 100, offset -5 and
            // animated offset 3, the top is at x 98. A bottom.x of 100 lands at 103, so the line
            // slants.
            primaryBaseline.lineTo (
                cloudModel.precipitationArray[i-1].bottom.x +
                        modelState.precipitationAnimatedOffset,
                cloudModel.precipitationArray[i-1].bottom.y)

            // The odd-indexed item of the pair is built the same way into the secondary path.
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
        // The primary path is drawn first, so where segments overlap the secondary paint ends up
        // on top.
        canvas.drawPath(primaryBaseline, precipitationSpecificPrimaryPaint);
        canvas.drawPath(secondaryBaseline, precipitationSpecificSecondaryPaint);
    }
}
