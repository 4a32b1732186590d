/*
 * Applies watch-face configuration that arrives as Wearable data items to the shared ModelState,
 * and announces changes through the Publisher. onDataChanged unpacks changed items on
 * PATH_WITH_FEATURE into a DataMap and passes it to updateUiForConfigDataMap, which sends each
 * int-valued key to updateUiForKey and passes over the string and double keys. At startup,
 * updateConfigDataItemAndUiOnStartup fetches the stored map, fills in defaults for absent keys,
 * writes the completed map back and applies it through the same path. Weather turning from off to
 * on also starts a location request and the location timer.
 */
package com.brarilia.horizon.services

import android.util.Log

import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.wearable.DataEvent
import com.google.android.gms.wearable.DataEventBuffer
import com.google.android.gms.wearable.DataMap
import com.google.android.gms.wearable.DataMapItem
import com.brarilia.horizon.models.ColorPalette
import com.brarilia.horizon.models.ModelState
import com.brarilia.horizon.models.enums.PrecipitationType
import com.brarilia.horizon.publisher.Publisher
import com.brarilia.horizon.util.HorizonUtility
import com.brarilia.horizon.util.HorizonUtility.CLOUDS_PERCENT_DEFAULT
import com.brarilia.horizon.util.HorizonUtility.KEY_ALWAYS_ON_SCREEN_ON
import com.brarilia.horizon.util.HorizonUtility.KEY_ANALOG_IS_ON
import com.brarilia.horizon.util.HorizonUtility.KEY_CITY
import com.brarilia.horizon.util.HorizonUtility.KEY_CITY_IS_ON
import com.brarilia.horizon.util.HorizonUtility.KEY_CLOUDS_IS_ON
import com.brarilia.horizon.util.HorizonUtility.KEY_CLOUDS_PERCENT
import com.brarilia.horizon.util.HorizonUtility.KEY_CLOUDS_PERCENT_OVERCAST
import com.brarilia.horizon.util.HorizonUtility.KEY_DATE_IS_ON
import com.brarilia.horizon.util.HorizonUtility.KEY_DESCRIPTION_IS_ON
import com.brarilia.horizon.util.HorizonUtility.KEY_DIGITAL_12H_IS_ON
import com.brarilia.horizon.util.HorizonUtility.KEY_DIGITAL_24H_IS_ON
import com.brarilia.horizon.util.HorizonUtility.KEY_LIGHTNING
import com.brarilia.horizon.util.HorizonUtility.KEY_LIGHTNING_OVERCAST
import com.brarilia.horizon.util.HorizonUtility.KEY_OVERCAST_DATA_PRESENT
import com.brarilia.horizon.util.HorizonUtility.KEY_OVERCAST_DATE
import com.brarilia.horizon.util.HorizonUtility.KEY_OVERCAST_DESCRIPTION
import com.brarilia.horizon.util.HorizonUtility.KEY_OVERCAST_LENGTH
import com.brarilia.horizon.util.HorizonUtility.KEY_PRECIPITATION_TYPE
import com.brarilia.horizon.util.HorizonUtility.KEY_STICK_INDICES_IS_ON
import com.brarilia.horizon.util.HorizonUtility.KEY_TEMP_IS_ON
import com.brarilia.horizon.util.HorizonUtility.KEY_TEMP_OVERCAST
import com.brarilia.horizon.util.HorizonUtility.KEY_ULTRA_ENERGY_EFFICIENT_MODE_ON
import com.brarilia.horizon.util.HorizonUtility.KEY_WIND_SPEED
import com.brarilia.horizon.util.HorizonUtility.LIGHTNING_DEFAULT
import com.brarilia.horizon.util.HorizonUtility.OVERCAST_DATE_DEFAULT
import com.brarilia.horizon.util.HorizonUtility.OVERCAST_DESCRIPTION_DEFAULT
import com.brarilia.horizon.util.HorizonUtility.PATH_WITH_FEATURE
import com.brarilia.horizon.util.HorizonUtility.TEMPERATURE_IS_ON_DEFAULT
import com.brarilia.horizon.util.HorizonUtility.TEMP_DEFAULT
import com.brarilia.horizon.util.HorizonUtility.WIND_SPEED_DEFAULT

class DataService(
    private val colorPalette: ColorPalette,
    private val modelState: ModelState,
    private val locationService: LocationService,
    private var mGoogleApiClient: GoogleApiClient,
    private val publisher: Publisher) {

    private val TAG = "DataService"
    /**
     * Gates only the verbose logs. It starts false and nothing here sets it, so the uri log in
     * onDataChanged is the only one that is always written.
     */
    private var debugEnabled = false

    /**
     * Only TYPE_CHANGED events are acted on, so a deleted config item leaves the current state as
     * it is. Items on any path other than PATH_WITH_FEATURE are ignored.
     */
    fun onDataChanged(dataEvents: DataEventBuffer) {
        if (debugEnabled) Log.d(TAG, "Data Event: $dataEvents")

        dataEvents.forEach { event ->
            if (event.type == DataEvent.TYPE_CHANGED) {
                val dataItem = event.dataItem

                Log.d(TAG, "DataItem uri: ${dataItem.uri.path}")

                if (dataItem.uri.path == PATH_WITH_FEATURE) {
                    // DataMapItem reads the item's payload as a DataMap, so its keys can be looked
                    // up by name.
                    val dataMap = DataMapItem.fromDataItem(dataItem).dataMap
                    if (debugEnabled) Log.d(TAG, "Got new config in WatchFace: $dataMap")
                    updateUiForConfigDataMap(dataMap)
                }
            }
        }
    }

    /**
     * [config] new configuration received via DataModel.
     */
    private fun updateUiForConfigDataMap(config: DataMap) {
        if (debugEnabled) Log.d(TAG, "Received config: $config")
        // Keys are applied one by one in the set's iteration order. Order matters where keys touch
        // the same flags: if both KEY_DIGITAL_12H_IS_ON and KEY_DIGITAL_24H_IS_ON are 1, whichever
        // key comes last leaves its own flag on and the other off.
        for (configKey in config.keySet()) {
            if (!config.containsKey(configKey)) {
                continue
            }
            // && binds tighter than ||, so the KEY_CITY_IS_ON exception applies only to the city
            // prefix test. Matching by prefix also catches the per-day keys built as
            // KEY_OVERCAST_DATE + "_" + i and the like.
            if (configKey.startsWith(KEY_CITY) && configKey != KEY_CITY_IS_ON ||
                    configKey.startsWith(KEY_TEMP_OVERCAST) ||
                    configKey.startsWith(KEY_OVERCAST_DATE) ||
                    configKey.startsWith(KEY_PRECIPITATION_TYPE) ||
                    configKey.startsWith(KEY_OVERCAST_DESCRIPTION)) {
                // keys holding string or double values are not handled here
            } else {
                // Every other key is read as an int, and a key with no matching branch in
                // updateUiForKey has no effect.
                val intValue = config.getInt(configKey)
                updateUiForKey(configKey, intValue)
            }
        }
    }

    /**
     * Compares configKey with each handled key in turn and acts on the first match. For the on/off
     * keys, 1 means on and any other value, 0 included, means off. Most switches set a ModelState
     * flag and publish a matching event, but some do only one of the two. The method returns true
     * in every case.
     */
    private fun updateUiForKey(configKey: String, intVal: Int): Boolean {
        if (configKey == HorizonUtility.KEY_BACKGROUND_COLOR) {
            // intVal is not used here; the palette call takes no argument.
            colorPalette.setInteractiveHandsColor()
        } else if (configKey == HorizonUtility.KEY_WEATHER) {
            setInteractiveWeather(intVal)
        } else if (configKey == HorizonUtility.KEY_CELSIUS_IS_ON) {
            if (intVal == 1) {
                modelState.isUsingCelsius = true
                publisher.fireTemperatureUnitChanged(true)
            } else {
                modelState.isUsingCelsius = false
                publisher.fireTemperatureUnitChanged(false)
            }
        } else if (configKey == KEY_CITY_IS_ON) {
            if (intVal == 1) {
                modelState.isCityOn = true
                publisher.fireCityDisplayShowEvent()
            } else {
                modelState.isCityOn = false
                publisher.fireCityDisplayHideEvent()
            }
        } else if (configKey == HorizonUtility.KEY_DATE_IS_ON) {
            if (intVal == 1) {
                modelState.isDateOn = true
                publisher.fireDateDisplayShowEvent()
            } else {
                modelState.isDateOn = false
                publisher.fireDateDisplayHideEvent()
            }
        } else if (configKey == HorizonUtility.KEY_TEMP_IS_ON) {
            if (intVal == 1) {
                modelState.isTempOn = true
                publisher.fireTempDisplayShowEvent()
            } else {
                modelState.isTempOn = false
                publisher.fireTempDisplayHideEvent()
            }
        } else if (configKey == KEY_DESCRIPTION_IS_ON) {
            if (intVal == 1) {
                modelState.isDescriptionOn = true
                publisher.fireWeatherDescriptionDisplayShowEvent()
            } else {
                modelState.isDescriptionOn = false
                publisher.fireWeatherDescriptionDisplayHideEvent()
            }
        } else if (configKey == KEY_CLOUDS_IS_ON) {
            modelState.isCloudsOn = intVal == 1
            if (intVal == 1) {
                modelState.isCloudsOn = true
                publisher.fireCloudDisplayShowEvent()
            } else {
                modelState.isCloudsOn = false
                publisher.fireCloudDisplayHideEvent()
            }
        } else if (configKey == KEY_ANALOG_IS_ON) {
            modelState.isAnalogOn = intVal == 1
            if (intVal == 1) {
                modelState.isAnalogOn = true
                publisher.fireAnalogDisplayShow()
            } else {
                modelState.isAnalogOn = false
                publisher.fireAnalogDisplayHide()
            }
        } else if (configKey == KEY_DIGITAL_12H_IS_ON) {
            // Turning 12-hour mode on clears the 24-hour flag. Turning it off fires the same show
            // event, with isDigital12HOn now false.
            modelState.isDigital12HOn = intVal == 1
            if (intVal == 1) {
                modelState.isDigital12HOn = true
                modelState.isDigital24HOn = false
                publisher.fireDigital12HDisplayShow()
            } else {
                modelState.isDigital12HOn = false
                publisher.fireDigital12HDisplayShow()
            }
        } else if (configKey == KEY_DIGITAL_24H_IS_ON) {
            // Mirrors the 12-hour branch: turning this on clears the 12-hour flag, and both values
            // fire the 24-hour show event.
            modelState.isDigital24HOn = intVal == 1
            if (intVal == 1) {
                modelState.isDigital12HOn = false
                modelState.isDigital24HOn = true
                publisher.fireDigital24HDisplayShow()
            } else {
                modelState.isDigital24HOn = false
                publisher.fireDigital24HDisplayShow()
            }
        } else if (configKey == KEY_STICK_INDICES_IS_ON) {
            modelState.isStickIndicesOn = intVal == 1
            if (intVal == 1) {
                modelState.isStickIndicesOn = true
                publisher.fireStickIndicesShow()
            } else {
                modelState.isStickIndicesOn = false
                publisher.fireStickIndicesHide()
            }
        } else if (configKey == KEY_ALWAYS_ON_SCREEN_ON) {
            // Only the flag is stored; no event is published for this key.
            modelState.isAlwaysOnScreenOn = intVal == 1
        } else if (configKey == KEY_ULTRA_ENERGY_EFFICIENT_MODE_ON) {
            // No ModelState flag is set for this mode; it is conveyed only by the published event.
            if (intVal == 1) {
                publisher.fireUltraEnergyEfficientModeOn()
            } else {
                publisher.fireUltraEnergyEfficientModeOff()
            }
        }
        return true
    }

    private fun setInteractiveWeather(weather: Int) {
        // The old value is saved before it is overwritten, so that the off-to-on transition can be
        // detected below.
        modelState.previousWeatherState = modelState.isWeatherOn
        modelState.isWeatherOn = weather == 1
        // The scenes draw the overcast (clouds and rain) only while weather is on; the cloud
        // display events make them rearrange at once.
        if (modelState.isWeatherOn) publisher.fireCloudDisplayShowEvent() else publisher.fireCloudDisplayHideEvent()

        // Location work starts only on the transition. If a second weather=1 config arrives while
        // weather is already on, it requests nothing, while weather=0 followed by weather=1 starts
        // the request and timer again.
        if (!modelState.previousWeatherState && modelState.isWeatherOn) {
            // it was OFF and just turned on
            modelState.weatherJustTurnedOn = true
            locationService.requestLocationWithCallback()
            locationService.startTimer()
        }
    }

    /**
     * In the callback, defaults are filled in before the map is written back and applied. The
     * stored data item and the model therefore both receive every key, including keys the fetched
     * map lacked.
     */
    fun updateConfigDataItemAndUiOnStartup() {
        HorizonUtility.fetchConfigDataMap(mGoogleApiClient,
                object : HorizonUtility.FetchConfigDataMapCallback {
                    override fun onConfigDataMapFetched(
                        startupConfig: DataMap
                    ) {
                        setDefaultValuesForMissingConfigKeys(startupConfig)
                        HorizonUtility.putConfigDataItem(mGoogleApiClient, startupConfig)
                        updateUiForConfigDataMap(startupConfig)
                    }
                }
        )
    }

    /**
     * Only keys absent from config are added; values already present are kept.
     */
    private fun setDefaultValuesForMissingConfigKeys(config: DataMap) {
        addIntKeyIfMissing(config, HorizonUtility.KEY_BACKGROUND_COLOR, HorizonUtility.COLOR_VALUE_DEFAULT_AND_AMBIENT_BACKGROUND)
        addIntKeyIfMissing(config, HorizonUtility.KEY_WEATHER, HorizonUtility.WEATHER_DEFAULT)
        addIntKeyIfMissing(config, KEY_CLOUDS_PERCENT, CLOUDS_PERCENT_DEFAULT)
        addIntKeyIfMissing(config, KEY_WIND_SPEED, WIND_SPEED_DEFAULT)
        addIntKeyIfMissing(config, KEY_LIGHTNING, LIGHTNING_DEFAULT)
        addIntKeyIfMissing(config, KEY_OVERCAST_LENGTH, HorizonUtility.KEY_OVERCAST_LENGTH_DEFAULT)
        addIntKeyIfMissing(config, KEY_OVERCAST_DATA_PRESENT, HorizonUtility.KEY_OVERCAST_DATA_PRESENT_DEFAULT)
        addStringKeyIfMissing(config, KEY_CITY, HorizonUtility.KEY_CITY_DEFAULT)
        addIntKeyIfMissing(config, KEY_CITY_IS_ON, HorizonUtility.CITY_IS_ON_DEFAULT)
        addIntKeyIfMissing(config, KEY_DATE_IS_ON, HorizonUtility.DATE_IS_ON_DEFAULT)
        addIntKeyIfMissing(config, KEY_DESCRIPTION_IS_ON, HorizonUtility.DESCRIPTION_IS_ON_DEFAULT)
        addIntKeyIfMissing(config, KEY_TEMP_IS_ON, TEMPERATURE_IS_ON_DEFAULT)

        // Per-day keys are suffixed _0 up to numOfWeatherItemPerDay - 1. With a count of 3, the
        // date keys end in _0, _1 and _2, and a count of 0 or less adds none.
        for (i in 0 until modelState.numOfWeatherItemPerDay) {
            addStringKeyIfMissing(config, KEY_OVERCAST_DATE + "_" + i, OVERCAST_DATE_DEFAULT)
            addStringKeyIfMissing(config, KEY_OVERCAST_DESCRIPTION + "_" + i, OVERCAST_DESCRIPTION_DEFAULT)
            addIntKeyIfMissing(config, KEY_CLOUDS_PERCENT_OVERCAST + "_" + i, CLOUDS_PERCENT_DEFAULT)
            addIntKeyIfMissing(config, KEY_LIGHTNING_OVERCAST + "_" + i, LIGHTNING_DEFAULT)
            // The type is stored as text, so updateUiForConfigDataMap's KEY_PRECIPITATION_TYPE
            // prefix test skips it rather than reading it as an int.
            addStringKeyIfMissing(config, KEY_PRECIPITATION_TYPE + "_" + i, PrecipitationType.NONE.toString())
            addDoubleKeyIfMissing(config, KEY_TEMP_OVERCAST + "_" + i, TEMP_DEFAULT)
        }
    }

    /**
     * A key that is already present is left as it is, whatever its type; `value` is written only
     * when the key is absent.
     */
    private fun addIntKeyIfMissing(config: DataMap, key: String, value: Int) {
        if (!config.containsKey(key)) {
            config.putInt(key, value)
        }
    }

    private fun addStringKeyIfMissing(config: DataMap, key: String, value: String) {
        if (!config.containsKey(key)) {
            config.putString(key, value)
        }
    }

    private fun addDoubleKeyIfMissing(config: DataMap, key: String, value: Double) {
        if (!config.containsKey(key)) {
            config.putDouble(key, value)
        }
    }

}
