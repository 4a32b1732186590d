/*
 * Derives layout measurements for a watch face once, from the canvas size and the sun and moon
 * widths, so drawing code reads them as properties. It also allocates an offscreen bitmap with its
 * own Canvas for the wave area, the three background bands and the hour index models. The init
 * block overwrites the shared companion interval, so the instance built last sets it for everyone.
 */
package com.brarilia.horizon.models

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect

import com.brarilia.horizon.publisher.Publisher

class CanvasDetails(
        val width: Int,
        val height: Int,
        val sunWidth: Float,
        val moonWidth: Float,
        val isRound: Boolean,
        private val modelState: ModelState,
        private val publisher: Publisher
) {
    /**
     * Integer division: an odd height of 401 gives 200, and the upper band and bitmap height use
     * this truncated value.
     */
    val halfHeight = height / 2
    val widthTimesEight = 8f * width
    val oneQuarterHeight = height / 4f
    val threeQuarterHeight = 3f * height / 4f
    val sunHeight = sunWidth
    val sunHeightHalf = sunHeight / 2
    val sunWidthHalf = sunWidth / 2
    val moonHeight = moonWidth
    val moonHeightHalf = moonHeight / 2
    val moonWidthHalf = moonWidth / 2
    val centerX = width / 2f
    val centerY = height / 2f
    val hourHandWidth = width / 35f
    val hourHandWidthAmbient = hourHandWidth / 3
    val majorIndicesWidth = width * (8f / 1000)
    val minorIndicesWidth = width * (4f / 1000)
    /**
     * With height 400 and sunWidth 100, maxWaveOffset = 6 + 400 × 0.0225 = 15, maxWaveWidth = 115
     * and waveCanvasOffsetX = (400 − 115 − 15) / 2 = 135.
     */
    val maxWaveOffset = 6 + height * 0.045 * 0.5
    val maxWaveWidth = sunWidth + sunWidth * (15f / 100)
    val waveCanvasOffsetX = ((width - maxWaveWidth - maxWaveOffset) * 0.5).toFloat()
    val hourHandStart = centerY - width * 15f / 100
    val hourHandEnd = centerY - width * 30f / 100
    val minuteHandStart = centerY - width * 15f / 100
    val minuteHandEnd = centerY - width * 45f / 100
    val sunLeft = centerY - sunWidthHalf
    val sunRight = centerY + sunWidthHalf
    val moonLeft = centerY - moonWidthHalf
    val moonRight = centerY + moonWidthHalf


    val minRadiusOfCloudPart = (width / 40f).toInt()
    val averageRadiusOfCloud = minRadiusOfCloudPart * 3f

    val textToTheLeft1stColX = (width * 5.3f / 100)
    val textToTheLeft2ndColX = (width * 8f / 100)
    val textToTheRight2ndColX = width - textToTheLeft2ndColX
    var firstRowY = halfHeight - (halfHeight * 5.8f / 100)
    val secondRowY = halfHeight + (halfHeight * 14.5f / 100)

    /**
     * The bitmap is 15 px wider than the widest wave and as tall as the upper half; the example
     * above gives 130 × 200.
     */
    val backingBitmap = Bitmap.createBitmap(maxWaveWidth.toInt() + 15, halfHeight, Bitmap.Config.ARGB_8888)
    val canvas2 = Canvas(backingBitmap)

    val upperBackgroundRect = Rect(0, 0, width, halfHeight)
    val lowerBackgroundRect0 = Rect(0, halfHeight, width, threeQuarterHeight.toInt())
    val lowerBackgroundRect1 = Rect(0, threeQuarterHeight.toInt(), width, height)

    val stickMajorIndicesModels: ArrayList<StickMajorIndicesModel> = ArrayList()
    val stickMinorIndicesModels: ArrayList<StickMinorIndicesModel> = ArrayList()

    companion object {
        // Shared by all instances; a width of 400 makes it about 24.
        var fullPathPrecipitationEffectInterval: Float = 24f
    }

    init {
        fullPathPrecipitationEffectInterval = width / 16.66666f
        // 0..12 is inclusive, so there are 13 ticks: 0, 4, 8 and 12 become major and the other
        // nine minor.
        for (i in 0..12) {
            if (i % 4 == 0) {
                stickMajorIndicesModels.add(StickMajorIndicesModel(width))
            } else {
                stickMinorIndicesModels.add(StickMinorIndicesModel(width))
            }
        }
    }
}
