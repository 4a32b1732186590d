package com.brarilia.horizon.models.enums

/** Types of available notifications. */
enum class NotificationEnum {
    /** First time use */
    InitialNotification,
    /** Notification about tapping forward. */
    TapForwardNotification,
}
