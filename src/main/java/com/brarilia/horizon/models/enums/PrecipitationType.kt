package com.brarilia.horizon.models.enums

/** Types of precipitation. */
enum class PrecipitationType {
    /** No precipitation */
    NONE,
    /** Very light rain */
    VERY_LIGHT_RAIN,
    /** Light rain */
    LIGHT_RAIN,
    /** Moderate rain */
    MODERATE_RAIN,
    /** Heavy rain */
    HEAVY_RAIN,
    /** Very heavy rain */
    VERY_HEAVY_RAIN,

    /** Very light snow */
    VERY_LIGHT_SNOW,
    /** Light snow */
    LIGHT_SNOW,
    /** Moderate snow */
    MODERATE_SNOW,
    /** Heavy snow */
    HEAVY_SNOW,

    /** Light rain and snow */
    LIGHT_RAIN_AND_SNOW,
    /** Moderate rain and snow */
    MODERATE_RAIN_AND_SNOW,
    /** Heavy rain and snow */
    HEAVY_RAIN_AND_SNOW
}
