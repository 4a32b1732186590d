/*
 * Draws the same precipitation streaks as the animated element, but with the palette's Normal
 * paints. The constructor maps the cloud model's precipitation type to a primary and a secondary
 * paint once. Each draw clears the two paths shared on Precipitation, fills them from the drop
 * array in pairs and strokes them. Since the animated element writes to the same paths, each draw
 * fills and strokes them in one go, before anything else can reset them.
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
 * The paint choice is frozen at construction, while the drop array and the animated offset are
 * read again on every draw.
 */
class PrecipitationSceneElement(cacheItem: List<DayStateCacheItem>, canvasDetails: CanvasDetails, colorPalette: ColorPalette, modelState: ModelState, animator: AnimationState, private val cloudModel: CloudModel) : SceneElementBase(cacheItem, canvasDetails, colorPalette, modelState, animator) {

    /**
     * Set in every branch of the when below, else included, so draw never meets an uninitialized
     * lateinit.
     */
    lateinit var precipitationSpecificPrimaryPaint: Paint
    /**
     * Same object as the primary paint for single-kind types, and the rain paint for the mixed
     * rain-and-snow types.
     */
    lateinit var precipitationSpecificSecondaryPaint: Paint

    init {
        // For the mixed types, the snow paint is primary and strokes the even drops, and the rain
        // paint is secondary and strokes the odd ones.
        when (cloudModel.precipitationType) {
            PrecipitationType.VERY_LIGHT_RAIN -> {
                precipitationSpecificPrimaryPaint = colorPalette.veryLightRainPaintNormal
                precipitationSpecificSecondaryPaint = colorPalette.veryLightRainPaintNormal
            }

            PrecipitationType.LIGHT_RAIN -> {
                precipitationSpecificPrimaryPaint = colorPalette.lightRainPaintNormal
                precipitationSpecificSecondaryPaint = colorPalette.lightRainPaintNormal
            }

            PrecipitationType.MODERATE_RAIN -> {
                precipitationSpecificPrimaryPaint = colorPalette.moderateRainPaintNormal
                precipitationSpecificSecondaryPaint = colorPalette.moderateRainPaintNormal
            }

            PrecipitationType.HEAVY_RAIN -> {
                precipitationSpecificPrimaryPaint = colorPalette.heavyRainPaintNormal
                precipitationSpecificSecondaryPaint = colorPalette.heavyRainPaintNormal
            }

            PrecipitationType.VERY_HEAVY_RAIN -> {
                precipitationSpecificPrimaryPaint = colorPalette.veryHeavyRainPaintNormal
                precipitationSpecificSecondaryPaint = colorPalette.veryHeavyRainPaintNormal
            }

            PrecipitationType.VERY_LIGHT_SNOW -> {
                precipitationSpecificPrimaryPaint = colorPalette.veryLightSnowPaintNormal
                precipitationSpecificSecondaryPaint = colorPalette.veryLightSnowPaintNormal
            }

            PrecipitationType.LIGHT_SNOW -> {
                precipitationSpecificPrimaryPaint = colorPalette.lightSnowPaintNormal
                precipitationSpecificSecondaryPaint = colorPalette.lightSnowPaintNormal
            }

            PrecipitationType.MODERATE_SNOW -> {
                precipitationSpecificPrimaryPaint = colorPalette.moderateSnowPaintNormal
                precipitationSpecificSecondaryPaint = colorPalette.moderateSnowPaintNormal
            }

            PrecipitationType.HEAVY_SNOW -> {
                precipitationSpecificPrimaryPaint = colorPalette.heavySnowPaintNormal
                precipitationSpecificSecondaryPaint = colorPalette.heavySnowPaintNormal
            }

            PrecipitationType.LIGHT_RAIN_AND_SNOW -> {
                precipitationSpecificPrimaryPaint = colorPalette.lightSnowPaintNormal
                precipitationSpecificSecondaryPaint = colorPalette.lightRainPaintNormal
            }

            PrecipitationType.MODERATE_RAIN_AND_SNOW -> {
                precipitationSpecificPrimaryPaint = colorPalette.moderateSnowPaintNormal
                precipitationSpecificSecondaryPaint = colorPalette.moderateRainPaintNormal
            }

            PrecipitationType.HEAVY_RAIN_AND_SNOW -> {
                precipitationSpecificPrimaryPaint = colorPalette.heavySnowPaintNormal
                precipitationSpecificSecondaryPaint = colorPalette.heavyRainPaintNormal
            }

            else -> {
                // Any type not named above uses the very light rain paint for both paths.
                precipitationSpecificPrimaryPaint = colorPalette.veryLightRainPaintNormal
                precipitationSpecificSecondaryPaint = colorPalette.veryLightRainPaintNormal
            }
        }
    }

    override fun draw(canvas: Canvas) {
        // Both shared paths must be emptied before rebuilding them, or streaks from earlier draws
        // would be stroked again.
        Precipitation.primaryBaseline.reset()
        Precipitation.secondaryBaseline.reset()

        // Drops are taken in pairs: the even one goes to the primary path, the odd one to the secondary path
        var i = 1
        // The loop visits pairs (0,1), (2,3) and so on. With 4 drops, i takes the values 1 and 3
        // and all four are drawn. With 3 drops, only i = 1 runs and drop 2 is left out. With fewer
        // than 2 drops the loop does not run at all.
        while (i < cloudModel.precipitationArray.size) {
            // Each streak runs from the top point, shifted by the drop's own top offsets and the
            // animated x offset, to the bottom point, shifted only by the animated x offset. For
            // example, top (10, 4) with offsets (2, 3) and an animated offset of 5 starts at (17,
            // 7).
            Precipitation.primaryBaseline.moveTo(cloudModel.precipitationArray[i-1].top.x + cloudModel.precipitationArray[i-1].precipitationOffsetTopX + modelState.precipitationAnimatedOffset, cloudModel.precipitationArray[i-1].top.y + cloudModel.precipitationArray[i-1].precipitationOffsetTopY)
            Precipitation.primaryBaseline.lineTo(cloudModel.precipitationArray[i-1].bottom.x + modelState.precipitationAnimatedOffset, cloudModel.precipitationArray[i-1].bottom.y)
            Precipitation.secondaryBaseline.moveTo(cloudModel.precipitationArray[i].top.x + cloudModel.precipitationArray[i].precipitationOffsetTopX + modelState.precipitationAnimatedOffset, cloudModel.precipitationArray[i].top.y + cloudModel.precipitationArray[i].precipitationOffsetTopY)
            Precipitation.secondaryBaseline.lineTo(cloudModel.precipitationArray[i].bottom.x + modelState.precipitationAnimatedOffset, cloudModel.precipitationArray[i].bottom.y)
            // Stepping by 2 keeps i on odd indices, so i - 1 is always the even partner and no
            // drop lands in both paths.
            i += 2
        }

        // The primary path is stroked before the secondary one, so the secondary streaks paint
        // over any primary streaks they cross.
        canvas.drawPath(Precipitation.primaryBaseline, precipitationSpecificPrimaryPaint)
        canvas.drawPath(Precipitation.secondaryBaseline, precipitationSpecificSecondaryPaint)
    }
}
