package com.brarilia.horizon.models.constants

/**
 * Digital time texts indexed [hour 0..23][minute 0..59], built once so drawing allocates no
 * strings. The 12-hour texts have no leading zero and no AM/PM: hour 0 reads 12, so [0][5] is
 * "12:05" and [13][5] is "1:05".
 */
val DIGITAL_12H_HOURS_AND_MINUTES: Array<Array<String>> = Array(24) { hour ->
    Array(60) { minute -> "${if (hour % 12 == 0) 12 else hour % 12}:${minute.toString().padStart(2, '0')}" }
}

/**
 * Both fields are two digits wide, so [9][5] is "09:05" and [13][5] is "13:05".
 */
val DIGITAL_24H_HOURS_AND_MINUTES: Array<Array<String>> = Array(24) { hour ->
    Array(60) { minute -> "${hour.toString().padStart(2, '0')}:${minute.toString().padStart(2, '0')}" }
}
