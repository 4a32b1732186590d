package com.brarilia.horizon.services

/**
 * Marks the watch face style builders, so a nested block can't reach the members of an outer
 * builder without naming it.
 */
@DslMarker
annotation class WatchFaceStyleDSL
