package com.brarilia.horizon.models

/**
 * Frame periods: 16 ms is about 60 fps, and 41 ms about 24 fps.
 */
private const val INTERACTIVE_UPDATE_RATE_MS: Int = 16
private const val SEMI_INTERACTIVE_UPDATE_RATE_MS: Int = 41
private const val LOW_INTERACTIVE_UPDATE_RATE_MS: Int = 200
private const val ULTRA_LOW_INTERACTIVE_UPDATE_RATE_MS: Int = 60000
