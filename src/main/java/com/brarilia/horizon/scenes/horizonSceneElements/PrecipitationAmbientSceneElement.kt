/*
 * Draws one cloud's precipitation as straight strokes in the ambient palette. The constructor maps
 * the cloud model's precipitation type to a primary and a secondary paint from ColorPalette. Each
 * draw rebuilds the Precipitation.primaryBaseline path from the cloud's precipitationArray and
 * strokes it once with the primary paint. That path is reached through Precipitation rather than
 * this instance, so every instance writes into the same path, and draw resets it before adding
 * lines.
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

class PrecipitationAmbientSceneElement(
    cacheItem: List<DayStateCacheItem>,
    canvasDetails: CanvasDetails,
    colorPalette: ColorPalette,
    modelState: ModelState,
    animator: AnimationState,
    private val cloudModel: CloudModel
) : SceneElementBase(cacheItem, canvasDetails, colorPalette, modelState, animator) {
    /**
     * Set in init for every type, since each named case assigns both paints and the else branch
     * covers the rest, so draw never reads an uninitialised lateinit.
     */
    lateinit var precipitationSpecificPrimaryPaint: Paint
    /**
     * Differs from the primary paint only for the mixed rain-and-snow types; draw here strokes
     * with the primary paint alone.
     */
    lateinit var precipitationSpecificSecondaryPaint: Paint

    init {
        when (cloudModel.precipitationType) {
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
            // Mixed types put the snow paint in primary and the rain paint in secondary, so this
            // class's draw shows them in the snow colour.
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
        // Cleared first because the path is shared, and it would otherwise keep every line added
        // by earlier frames and by other clouds' draws.
        Precipitation.primaryBaseline.reset()
        // Every entry gets a line; an empty array leaves the path empty and nothing is drawn.
        for (i in 0 until cloudModel.precipitationArray.size) {
            // Each stroke starts at the top point moved by the entry's own offsets and ends at the
            // bottom point unmoved. For example, top (10,20) with offsets (3,5) and bottom (10,60)
            // gives a line from (13,25) to (10,60).
            Precipitation.primaryBaseline.moveTo(
                cloudModel.precipitationArray[i].top.x + cloudModel.precipitationArray[i].precipitationOffsetTopX,
                cloudModel.precipitationArray[i].top.y + cloudModel.precipitationArray[i].precipitationOffsetTopY
            )
            Precipitation.primaryBaseline.lineTo(
                cloudModel.precipitationArray[i].bottom.x,
                cloudModel.precipitationArray[i].bottom.y
            )
        }
        // One drawPath call covers every line of this cloud, drawn in the primary paint only.
        canvas.drawPath(Precipitation.primaryBaseline, precipitationSpecificPrimaryPaint)
    }
}
