/*
 * Draws ambient precipitation under a single cloud as a set of straight line segments.
 * Construction picks a primary and a secondary paint from the cloud's precipitation type. Each
 * draw rebuilds a path from the cloud's precipitation points and draws it with the primary paint.
 * The path lives on Precipitation rather than on this element, so it is cleared and refilled on
 * every call and drawn immediately, before anything else can rebuild it.
 */
package com.brarilia.horizon.scenes.timelineSceneElements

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

class PrecipitationAmbientSceneElement(cacheItem: List<DayStateCacheItem>,
                                       canvasDetails: CanvasDetails,
                                       colorPalette: ColorPalette,
                                       modelState: ModelState,
                                       animator: AnimationState,
                                       private val cloudModel: CloudModel
) : SceneElementBase(cacheItem, canvasDetails, colorPalette, modelState, animator) {

    /**
     * Both paints are lateinit, but every branch of the when in init, including else, assigns
     * both, so they are set once construction finishes.
     */
    lateinit var precipitationSpecificPrimaryPaint: Paint
    /**
     * Differs from the primary paint only for the mixed rain-and-snow types.
     */
    lateinit var precipitationSpecificSecondaryPaint: Paint

    init {
        // Each pure rain or snow type maps to its own ambient paint for both slots; for example,
        // HEAVY_SNOW gives heavySnowPaintAmbient twice.
        when(cloudModel.precipitationType) {
            PrecipitationType.VERY_LIGHT_RAIN -> {
                precipitationSpecificPrimaryPaint = colorPalette.veryLightRainPaintAmbient
                precipitationSpecificSecondaryPaint = colorPalette.veryLightRainPaintAmbient
            }
            PrecipitationType.LIGHT_RAIN -> {
                precipitationSpecificPrimaryPaint = colorPalette.lightRainPaintAmbient
                precipitationSpecificSecondaryPaint = colorPalette.lightRainPaintAmbient
            }
            PrecipitationType.MODERATE_RAIN -> {
                precipitationSpecificPrimaryPaint = colorPalette.moderateRainPaintAmbient
                precipitationSpecificSecondaryPaint = colorPalette.moderateRainPaintAmbient
            }
            PrecipitationType.HEAVY_RAIN -> {
                precipitationSpecificPrimaryPaint = colorPalette.heavyRainPaintAmbient
                precipitationSpecificSecondaryPaint = colorPalette.heavyRainPaintAmbient
            }
            PrecipitationType.VERY_HEAVY_RAIN -> {
                precipitationSpecificPrimaryPaint = colorPalette.veryHeavyRainPaintAmbient
                precipitationSpecificSecondaryPaint = colorPalette.veryHeavyRainPaintAmbient
            }
            PrecipitationType.VERY_LIGHT_SNOW -> {
                precipitationSpecificPrimaryPaint = colorPalette.veryLightSnowPaintAmbient
                precipitationSpecificSecondaryPaint = colorPalette.veryLightSnowPaintAmbient
            }
            PrecipitationType.LIGHT_SNOW -> {
                precipitationSpecificPrimaryPaint = colorPalette.lightSnowPaintAmbient
                precipitationSpecificSecondaryPaint = colorPalette.lightSnowPaintAmbient
            }
            PrecipitationType.MODERATE_SNOW -> {
                precipitationSpecificPrimaryPaint = colorPalette.moderateSnowPaintAmbient
                precipitationSpecificSecondaryPaint = colorPalette.moderateSnowPaintAmbient
            }
            PrecipitationType.HEAVY_SNOW -> {
                precipitationSpecificPrimaryPaint = colorPalette.heavySnowPaintAmbient
                precipitationSpecificSecondaryPaint = colorPalette.heavySnowPaintAmbient
            }
            // Mixed types split the pair, with the snow paint as primary and the rain paint of the
            // same intensity as secondary.
            PrecipitationType.LIGHT_RAIN_AND_SNOW -> {
                precipitationSpecificPrimaryPaint = colorPalette.lightSnowPaintAmbient
                precipitationSpecificSecondaryPaint = colorPalette.lightRainPaintAmbient
            }
            PrecipitationType.MODERATE_RAIN_AND_SNOW -> {
                precipitationSpecificPrimaryPaint = colorPalette.moderateSnowPaintAmbient
                precipitationSpecificSecondaryPaint = colorPalette.moderateRainPaintAmbient
            }
            PrecipitationType.HEAVY_RAIN_AND_SNOW -> {
                precipitationSpecificPrimaryPaint = colorPalette.heavySnowPaintAmbient
                precipitationSpecificSecondaryPaint = colorPalette.heavyRainPaintAmbient
            }
            else -> {
                precipitationSpecificPrimaryPaint = colorPalette.veryLightRainPaintAmbient
                precipitationSpecificSecondaryPaint = colorPalette.veryLightRainPaintAmbient
            }
        }
    }

    override fun draw(canvas: Canvas) {
        // The path is shared, so it is reset first; otherwise segments from earlier frames or
        // other clouds would be drawn again.
        Precipitation.primaryBaseline.reset()
        // Every entry adds its own segment through moveTo, so an empty array gives an empty path.
        // Only the top end takes the precipitation offsets; the bottom end uses the raw point.
        for (i in 0 until cloudModel.precipitationArray.size) {
            // A point with top (10, 20), offsets (3, -5) and bottom (12, 60) adds a segment from
            // (13, 15) to (12, 60).
            Precipitation.primaryBaseline.moveTo((cloudModel.precipitationArray[i].top.x + cloudModel.precipitationArray[i].precipitationOffsetTopX), (cloudModel.precipitationArray[i].top.y + cloudModel.precipitationArray[i].precipitationOffsetTopY))
            Precipitation.primaryBaseline.lineTo(cloudModel.precipitationArray[i].bottom.x, cloudModel.precipitationArray[i].bottom.y)
        }
        // Only the primary paint is applied here, so for mixed types every segment is drawn with
        // the snow paint.
        canvas.drawPath(Precipitation.primaryBaseline, precipitationSpecificPrimaryPaint)

    }

}
