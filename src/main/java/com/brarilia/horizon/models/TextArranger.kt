/*
 * Works out where the temperature, weather description, date and city texts are drawn and which
 * paints they use. Construction derives column and row coordinates from the canvas size, picks
 * column sets for round or square screens, runs arrange once and then subscribes to six publisher
 * event types. Every show, hide, complication or location event re-runs arrange, which reads the
 * current ModelState flags, writes positions into this object's public fields and writes paints
 * into the shared ColorPalette.
 */
package com.brarilia.horizon.models

import com.brarilia.horizon.publisher.Publisher
import com.brarilia.horizon.publisher.interfaces.ICityDisplayToggleSubscriber
import com.brarilia.horizon.publisher.interfaces.IDateDisplayToggleSubscriber
import com.brarilia.horizon.publisher.interfaces.IFirstComplicationEventSubscriber
import com.brarilia.horizon.publisher.interfaces.ILocationChangedSubscriber
import com.brarilia.horizon.publisher.interfaces.ITempDisplayToggleSubscriber
import com.brarilia.horizon.publisher.interfaces.IWeatherDescriptionToggleSubscriber

class TextArranger(private val modelState: ModelState, private val canvasDetails: CanvasDetails,
                   private val colorPalette: ColorPalette, private val publisher: Publisher)
    : ITempDisplayToggleSubscriber, IWeatherDescriptionToggleSubscriber,
    IDateDisplayToggleSubscriber, ICityDisplayToggleSubscriber,
    IFirstComplicationEventSubscriber, ILocationChangedSubscriber {

    override var TAG = "TextArranger"

    /**
     * Columns are fractions of canvas width; for width 400, leftFirstCol is 21.2, leftSecondCol
     * 40, rightFirstCol 378.8, rightFirstColLower 370.32, rightSecondCol 360, rightThirdCol 320
     * and rightFourthCol 268.
     */
    val leftFirstCol = canvasDetails.width * .053f
    val leftSecondCol = canvasDetails.width * .1f
    val rightFirstCol = canvasDetails.width - leftFirstCol
    val rightFirstColLower = canvasDetails.width - leftFirstCol * 1.4f
    val rightSecondCol = canvasDetails.width - leftSecondCol
    val rightThirdCol = canvasDetails.width - canvasDetails.width * 0.2f
    val rightFourthCol = canvasDetails.width - canvasDetails.width * 0.33f

    /**
     * Rows are offsets from the vertical centre; with halfHeight 200 they come to 181, 232, 280
     * and 328, stepping down the lower half.
     */
    var firstRow = canvasDetails.halfHeight - canvasDetails.halfHeight * 0.095f
    val secondRow = canvasDetails.halfHeight + canvasDetails.halfHeight * 0.16f
    val thirdRow = canvasDetails.halfHeight + canvasDetails.halfHeight * 0.4f
    val fourthRow = canvasDetails.halfHeight + canvasDetails.halfHeight * 0.64f

    /**
     * The digital row sits above the centre, at 132 for halfHeight 200; digitalCol is reassigned
     * in init to suit the screen shape.
     */
    val digitalRow = canvasDetails.halfHeight - canvasDetails.halfHeight * 0.34f
    var digitalCol = canvasDetails.width - leftSecondCol

    /**
     * The array copies the four row values at construction, so later writes to firstRow do not
     * move any text placed by arrange.
     */
    private val rows = floatArrayOf(firstRow, secondRow, thirdRow, fourthRow)
    private val colsLeft: FloatArray
    private val colsRight: FloatArray

    /**
     * Position fields written by arrange; a text that is switched off is skipped, so its fields
     * keep whatever values they last had.
     */
    var temperatureTextCol = 0f
    var temperatureTextRow = 0f

    var descriptionTextCol = 0f
    var descriptionTextRow = 0f

    var dateTextCol = 0f
    var dateTextRow = 0f

    var cityTextCol = 0f
    var cityTextRow = 0f

    init {
        // On round screens the lower right slots step inward (378.8, 370.32, 360, 320, 268 at
        // width 400); square screens keep one left column and reuse rightFirstColLower for every
        // right slot after the first.
        if (canvasDetails.isRound) {
            colsLeft = floatArrayOf(leftFirstCol, leftFirstCol, leftSecondCol)
            colsRight = floatArrayOf(rightFirstCol, rightFirstColLower, rightSecondCol, rightThirdCol, rightFourthCol)
            digitalCol = rightSecondCol
        } else {
            colsLeft = floatArrayOf(leftFirstCol, leftFirstCol, leftFirstCol, leftFirstCol)
            colsRight = floatArrayOf(rightFirstCol, rightFirstColLower, rightFirstColLower, rightFirstColLower, rightFirstColLower)
            digitalCol = rightFirstColLower
        }
        // arrange reads colsLeft and colsRight, so it must run after both are assigned above;
        // subscriptions come last, once the layout is initialised.
        arrange()
        publisher.subscribeForCityDisplayToggleEvent(this)
        publisher.subscribeForDateDisplayToggleEvent(this)
        publisher.subscribeForTempDisplayToggleEvent(this)
        publisher.subscribeForWeatherDescriptionDisplayToggleEvent(this)
        publisher.subscribeForFirstComplicationDisplayEvent(this)
        publisher.subscribeLocationChangedEvent(this)
    }

    /**
     * Arranges which text information will be shown on the screen.
     */
    fun arrange() {
        // With a complication shown, all texts are stacked on the right side;
        // otherwise temperature and date go right, description and city left.

        var indexRight = 0
        // indexRight counts filled right slots and indexLeft filled left slots; each picks both
        // the column and the row for the next text.
        var indexLeft = 0

        // Enabled texts fill right slots in order temperature, description, date, city; with
        // temperature off and the other three on, description, date and city take rows 0, 1, 2 and
        // right columns 0, 1, 2.
        if (modelState.isLeftComplicationOn || modelState.isRightComplicationOn) {

            if (modelState.isTempOn) {
                temperatureTextCol = colsRight[indexRight]
                temperatureTextRow = rows[indexLeft]

                colorPalette.temperatureFontPaintArray = colorPalette.rightSecondaryRowPaintArray
                colorPalette.temperatureFontPaint = colorPalette.rightSecondaryRowAmbientPaint

                // Both indexes advance together in this branch, so the row index always equals the
                // right-column index.
                indexRight++
                indexLeft++
            }

            if (modelState.isDescriptionOn) {
                descriptionTextCol = colsRight[indexRight]
                descriptionTextRow = rows[indexLeft]
                if (indexRight == 0) {
                    colorPalette.weatherDescriptionFontPaintArray = colorPalette.rightSecondaryRowPaintArray
                    colorPalette.weatherDescriptionFontPaint = colorPalette.rightSecondaryRowAmbientPaint
                } else {
                    colorPalette.weatherDescriptionFontPaintArray = colorPalette.rightSecondaryRowPaintArray
                    colorPalette.weatherDescriptionFontPaint = colorPalette.rightSecondaryRowAmbientPaint
                }
                indexRight++
                indexLeft++
            }

            if (modelState.isDateOn) {
                dateTextCol = colsRight[indexRight]
                dateTextRow = rows[indexLeft]
                if (indexRight == 0) {
                    colorPalette.dateFontPaintArray = colorPalette.rightSecondaryRowPaintArray
                    colorPalette.dateFontPaint = colorPalette.rightSecondaryRowAmbientPaint
                } else {
                    colorPalette.dateFontPaintArray = colorPalette.rightSecondaryRowPaintArray
                    colorPalette.dateFontPaint = colorPalette.rightSecondaryRowAmbientPaint
                }
                indexRight++
                indexLeft++
            }

            if (modelState.isCityOn) {
                if (indexRight == 0) {
                    colorPalette.cityFontPaintArray = colorPalette.rightSecondaryRowPaintArray
                    colorPalette.cityFontPaint = colorPalette.rightSecondaryRowAmbientPaint
                } else {
                    colorPalette.cityFontPaintArray = colorPalette.rightSecondaryRowPaintArray
                    colorPalette.cityFontPaint = colorPalette.rightSecondaryRowAmbientPaint
                }
                cityTextCol = colsRight[indexRight]
                cityTextRow = rows[indexLeft]
            }

        } else {

            // Without complications each side holds at most two texts, temperature and date on the
            // right, description and city on the left, each side starting at row 0.
            if (modelState.isTempOn) {
                temperatureTextCol = colsRight[indexRight]
                temperatureTextRow = rows[indexRight]

                colorPalette.temperatureFontPaintArray = colorPalette.rightSecondaryRowPaintArray
                colorPalette.temperatureFontPaint = colorPalette.rightSecondaryRowAmbientPaint

                indexRight++
            }

            // Date does not advance indexRight; with temperature on it takes slot 1
            // (rightFirstColLower on either screen shape, row 232 for halfHeight 200), otherwise
            // slot 0.
            if (modelState.isDateOn) {
                dateTextCol = colsRight[indexRight]
                dateTextRow = rows[indexRight]
                if (indexRight == 0) {
                    colorPalette.dateFontPaintArray = colorPalette.rightSecondaryRowPaintArray
                    colorPalette.dateFontPaint = colorPalette.rightSecondaryRowAmbientPaint
                } else {
                    colorPalette.dateFontPaintArray = colorPalette.rightSecondaryRowPaintArray
                    colorPalette.dateFontPaint = colorPalette.rightSecondaryRowAmbientPaint
                }
            }

            // Left-side texts take the left secondary paints, right-side texts the right secondary
            // ones.
            if (modelState.isDescriptionOn) {
                descriptionTextCol = colsLeft[indexLeft]
                descriptionTextRow = rows[indexLeft]
                colorPalette.weatherDescriptionFontPaintArray = colorPalette.leftSecondaryRowPaintAndMinorStickIndicesArray
                colorPalette.weatherDescriptionFontPaint = colorPalette.leftSecondaryRowAmbientPaint
                indexLeft++
            }

            // City follows description on the left: row 0 if description is off, row 1 below it
            // otherwise.
            if (modelState.isCityOn) {
                cityTextCol = colsLeft[indexLeft]
                cityTextRow = rows[indexLeft]
                if (indexLeft == 0) {
                    colorPalette.cityFontPaintArray = colorPalette.leftSecondaryRowPaintAndMinorStickIndicesArray
                    colorPalette.cityFontPaint = colorPalette.leftSecondaryRowAmbientPaint
                } else {
                    colorPalette.cityFontPaintArray = colorPalette.leftSecondaryRowPaintAndMinorStickIndicesArray
                    colorPalette.cityFontPaint = colorPalette.leftSecondaryRowAmbientPaint
                }
            }
        }
    }

    /**
     * Every handler below re-runs the whole layout from the current ModelState flags rather than
     * adjusting only the toggled text.
     */
    override fun onCityDisplayShowEvent() {
        arrange()
    }

    override fun onCityDisplayHideEvent() {
        arrange()
    }

    override fun onDateDisplayShowEvent() {
        arrange()
    }

    override fun onDateDisplayHideEvent() {
        arrange()
    }

    override fun onComplicationShowEvent() {
        arrange()
    }

    override fun onComplicationHideEvent() {
        arrange()
    }

    override fun onWeatherDescriptionDisplayShowEvent() {
        arrange()
    }

    override fun onWeatherDescriptionDisplayHideEvent() {
        arrange()
    }

    override fun onTempDisplayShowEvent() {
        arrange()
    }

    override fun onTempDisplayHideEvent() {
        arrange()
    }

    override fun onLocationChanged() {
        arrange()
    }

}
