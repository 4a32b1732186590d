package com.brarilia.horizon.services

/** Frame limit used in benchmark mode. */
private const val BENCHMARK_FRAME_LIMIT = 2000

/** Whether benchmark mode is enabled. */
private const val BENCHMARK_MODE_ON = false

/** Defines whether to use hardware acceleration to render the watch face. */
private const val HARDWARE_ACCELERATION_ON = true

/** Message code for timed updates. */
private const val MSG_UPDATE_TIME = 0
