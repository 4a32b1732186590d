/*
 * Holds the config key names and default values for the Horizon watch face, and reads and writes
 * its settings as a single Wearable data item at one fixed path. Reading is a two-step async
 * chain: look up the local node, build a wear URI from its id and the path, then fetch the item;
 * DataItemResultCallback turns the result into a DataMap. overwriteKeysInConfigDataMap chains that
 * fetch into a merge and then putConfigDataItem. Everything runs through ResultCallbacks, and the
 * object shares no mutable state.
 */
package com.brarilia.horizon.util

import android.graphics.Color
import android.net.Uri
import android.util.Log

import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.ResultCallback
import com.google.android.gms.wearable.DataApi
import com.google.android.gms.wearable.DataMap
import com.google.android.gms.wearable.DataMapItem
import com.google.android.gms.wearable.NodeApi
import com.google.android.gms.wearable.PutDataMapRequest
import com.google.android.gms.wearable.Wearable

import java.util.Locale

object HorizonUtility {

    private val TAG = "DigitalWatchFaceUtil"
    /**
     * Gates the debug Log.d calls in overwriteKeysInConfigDataMap; while false, those lines do
     * nothing.
     */
    private val D = false

    /**
     * The string values are what gets stored as DataMap keys, not the constant names;
     * KEY_CLOUDS_PERCENT stores under "CLOUDS_PERCENT". Changing a value leaves entries already
     * saved under the old string unread.
     */
    val KEY_BACKGROUND_COLOR = "BACKGROUND_COLOR"
    val KEY_WEATHER = "WEATHER"
    val KEY_CLOUDS = "CLOUDS"
    val KEY_CLOUDS_PERCENT="CLOUDS_PERCENT"
    val KEY_WIND_SPEED = "KEY_WIND_SPEED"
    val KEY_LIGHTNING = "KEY_LIGHTNING"
    val KEY_RAIN = "KEY_RAIN"
    val KEY_CITY = "KEY_CITY"
    val KEY_OVERCAST_DATE = "KEY_OVERCAST_DATE"
    val KEY_OVERCAST_DATA_PRESENT = "KEY_OVERCAST_DATA_PRESENT"
    val KEY_OVERCAST_LENGTH = "KEY_OVERCAST_LENGTH"
    val KEY_CLOUDS_PERCENT_OVERCAST="CLOUDS_PERCENT_OVERCAST"
    val KEY_OVERCAST_DESCRIPTION = "KEY_OVERCAST_DESCRIPTION"
    val KEY_WIND_SPEED_OVERCAST = "KEY_WIND_SPEED_OVERCAST"
    val KEY_LIGHTNING_OVERCAST = "KEY_LIGHTNING_OVERCAST"
    val KEY_PRECIPITATION_TYPE = "KEY_PRECIPITATION_TYPE"
    val KEY_TEMP_OVERCAST = "KEY_TEMP_OVERCAST"

    val KEY_CITY_IS_ON = "KEY_CITY_IS_ON"
    val KEY_DATE_IS_ON = "KEY_DATE_IS_ON"
    val KEY_DESCRIPTION_IS_ON = "KEY_DESCRIPTION_IS_ON"
    val KEY_TEMP_IS_ON = "KEY_TEMP_IS_ON"
    val KEY_CELSIUS_IS_ON = "KEY_CELSIUS_IS_ON"
    val KEY_FAHRENHEIT_IS_ON = "KEY_FAHRENHEIT_IS_ON"
    val KEY_CLOUDS_IS_ON = "KEY_CLOUDS_IS_ON"

    val KEY_ANALOG_IS_ON = "KEY_ANALOG_IS_ON"
    val KEY_DIGITAL_IS_ON = "KEY_DIGITAL_IS_ON"
    val KEY_DIGITAL_12H_IS_ON = "KEY_DIGITAL_12H_IS_ON"
    val KEY_DIGITAL_24H_IS_ON = "KEY_DIGITAL_24H_IS_ON"
    val KEY_STICK_INDICES_IS_ON = "KEY_STICK_INDICES_IS_ON"
    val KEY_ALWAYS_ON_SCREEN_ON = "KEY_ALWAYS_ON_SCREEN_ON"
    val KEY_ULTRA_ENERGY_EFFICIENT_MODE_ON = "KEY_ULTRA_ENERGY_EFFICIENT_MODE_ON"

    /**
     * Used both to build the fetch URI and to create the put request, so reads and writes only
     * meet while both use this exact string.
     */
    val PATH_WITH_FEATURE = "/watch_face_config/Horizon"

    val COLOR_NAME_DEFAULT_AND_AMBIENT_BACKGROUND = "Red"
    /**
     * Evaluated when the object is initialized: "Red" is lowercased to "red" and parsed. It
     * depends on the name constant declared above it, and an unknown colour name would throw
     * IllegalArgumentException during initialization.
     */
    val COLOR_VALUE_DEFAULT_AND_AMBIENT_BACKGROUND = parseColor(COLOR_NAME_DEFAULT_AND_AMBIENT_BACKGROUND)
    val INITIAL_NOTIFICATION_SEEN = 0
    val TAPFORWARD_NOTIFICATION_SEEN = 0
    /**
     * On/off settings are stored as Int flags (1 on, 0 off), not Booleans.
     */
    val CELSIUS_IS_ON_DEFAULT = 1
    val FAHRENHEIT_IS_ON_DEFAULT = 0
    val DESCRIPTION_IS_ON_DEFAULT = 0
    val CITY_IS_ON_DEFAULT = 0
    val ULTRA_ENERGY_EFFICIENT_MODE_IS_ON_DEFAULT = 0
    val ALWAYS_ON_IS_ON_DEFAULT = 0
    val TEMPERATURE_IS_ON_DEFAULT = 0
    val LIGHTNING_DEFAULT = 0
    val WEATHER_DEFAULT = 0
    val CLOUDS_DEFAULT = 0
    val CLOUDS_PERCENT_DEFAULT = 0
    val OVERCAST_DATE_DEFAULT = "-"
    val KEY_OVERCAST_DATA_PRESENT_DEFAULT = 0
    val KEY_OVERCAST_LENGTH_DEFAULT = 0
    val OVERCAST_DESCRIPTION_DEFAULT = "-"
    val WIND_SPEED_DEFAULT = 5
    val DATE_IS_ON_DEFAULT = 1
    val TEMP_DEFAULT = -1000000.0
    val KEY_CITY_DEFAULT = ""
    val DIGITAL_24H_IS_ON_DEFAULT=0
    val DIGITAL_IS_ON_DEFAULT=0
    val ANALOG_IS_ON_DEFAULT = 1 // analog is default digital switched off
    val DIGITAL_12H_IS_ON_DEFAULT = 1
    val STICK_INDICES_IS_ON_DEFAULT = 0
    val COLOR_NAME_DEFAULT_AND_AMBIENT_HOUR_DIGITS = "White"
    val COLOR_NAME_DEFAULT_AND_AMBIENT_MINUTE_DIGITS = "White"
    val COLOR_NAME_DEFAULT_AND_AMBIENT_SECOND_DIGITS = "Gray"


    @Throws(IllegalArgumentException::class)
    private fun parseColor(colorName: String): Int {
        // Lowercased with the device's default locale before parsing, so "White" becomes "white".
        return Color.parseColor(colorName.lowercase(Locale.getDefault()))
    }

    fun fetchConfigDataMap(client: GoogleApiClient,
                           callback: FetchConfigDataMapCallback) {
        // Asynchronous: the URI can only be built once the local node id arrives in onResult.
        Wearable.NodeApi.getLocalNode(client).setResultCallback(
                object : ResultCallback<NodeApi.GetLocalNodeResult> {
                    override fun onResult(getLocalNodeResult: NodeApi.GetLocalNodeResult) {
                        val localNode = getLocalNodeResult.node
                        val uri = Uri.Builder()
                                .scheme("wear")
                                .path(HorizonUtility.PATH_WITH_FEATURE)
                                .authority(localNode.id)
                                .build()
                        // The caller's callback is wrapped so it receives a DataMap rather than
                        // the raw result.
                        Wearable.DataApi.getDataItem(client, uri)
                                .setResultCallback(DataItemResultCallback(callback))
                    }
                }
        )
    }

    interface FetchConfigDataMapCallback {

        /**
         * Callback invoked with the current config `DataMap`.
         */
        fun onConfigDataMapFetched(config: DataMap)
    }

    /**
     * Adapts DataApi.DataItemResult to FetchConfigDataMapCallback.
     */
    private class DataItemResultCallback internal constructor(private val mCallback: FetchConfigDataMapCallback) : ResultCallback<DataApi.DataItemResult> {

        override fun onResult(dataItemResult: DataApi.DataItemResult) {
            // If the status is not success, the wrapped callback is never invoked, so nothing
            // downstream runs.
            if (dataItemResult.status.isSuccess) {
                if (dataItemResult.dataItem != null) {
                    val dataItem = dataItemResult.dataItem
                    val dataMapItem = DataMapItem.fromDataItem(dataItem)
                    val dataMap = dataMapItem.dataMap
                    mCallback.onConfigDataMapFetched(dataMap)
                } else {
                    // When no item exists yet, an empty DataMap is passed, so a first run looks
                    // like a config with no keys set.
                    mCallback.onConfigDataMapFetched(DataMap())
                }
            }
        }
    }

    /**
     * Overwrites (or sets, if not present) the keys in the current config [DataItem] with
     * the ones appearing in the given [DataMap]. If the config DataItem doesn't exist,
     * it's created.
     *
     *
     * It is allowed that only some of the keys used in the config DataItem appear in
     * `configKeysToOverwrite`. The rest of the keys remains unmodified in this case.
     */
    fun overwriteKeysInConfigDataMap(googleApiClient: GoogleApiClient,
                                     configKeysToOverwrite: DataMap) {

        // The write happens only after the fetch completes and only if the fetch succeeded; with a
        // failed fetch nothing is written.
        HorizonUtility.fetchConfigDataMap(googleApiClient,
                object : FetchConfigDataMapCallback {
                    override fun onConfigDataMapFetched(
                            currentConfig: DataMap) {
                        val overwrittenConfig = DataMap()
                        // Current values go in first, then the overrides, so incoming keys win.
                        // With current {A:1, B:2} and overrides {B:5}, the result is {A:1, B:5}.
                        overwrittenConfig.putAll(currentConfig)
                        if (D) Log.d(TAG, "configKeysToOverwrite:" + configKeysToOverwrite.toString())
                        if (D) Log.d(TAG, "currentConfig:" + currentConfig.toString())
                        overwrittenConfig.putAll(configKeysToOverwrite)
                        if (D) Log.d(TAG, "overwrittenConfig:" + overwrittenConfig.toString())

                        // The whole merged map is written back, not just the changed keys.
                        HorizonUtility.putConfigDataItem(googleApiClient, overwrittenConfig)
                    }
                }
        )
    }

    fun putConfigDataItem(googleApiClient: GoogleApiClient, newConfig: DataMap) {
        val putDataMapRequest = PutDataMapRequest.create(PATH_WITH_FEATURE)
        // Asks the Data Layer to sync this item right away instead of batching it.
        putDataMapRequest.setUrgent()
        val configToPut = putDataMapRequest.dataMap
        // The request owns its own DataMap, so the new config is copied into it before sending.
        configToPut.putAll(newConfig)
        Wearable.DataApi.putDataItem(googleApiClient, putDataMapRequest.asPutDataRequest())
                .setResultCallback(object : ResultCallback<DataApi.DataItemResult> {
                    // The put result is discarded, so a failed write is not reported to the
                    // caller.
                    override fun onResult(dataItemResult: DataApi.DataItemResult) {
                    }
                })
    }


}
