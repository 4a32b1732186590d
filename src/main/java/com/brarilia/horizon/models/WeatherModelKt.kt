package com.brarilia.horizon.models

/**
 * Visible only inside this file and starts false.
 */
private var BENCHMARK_MODE_ON = false
