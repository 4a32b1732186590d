package com.brarilia.horizon.publisher.interfaces

import com.brarilia.horizon.models.enums.NotificationEnum

/** Subscriber that will be notified when a notification is shown or hidden. */
interface INotificationSubscriber {
    /**
     * The type selects which notification to show; hide carries no type.
     */
    fun onNotificationShowSubscriber(type: NotificationEnum)
    fun onNotificationHideSubscriber()
    var TAG: String
}
