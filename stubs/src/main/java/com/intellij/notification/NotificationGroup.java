// Stand-in for the IntelliJ IDE: a group of balloon notifications.
package com.intellij.notification;

public class NotificationGroup {

    private final String displayId;

    private NotificationGroup(String displayId) {
        this.displayId = displayId;
    }

    public static NotificationGroup balloonGroup(String displayId) {
        return new NotificationGroup(displayId);
    }

    public Notification createNotification(String content, NotificationType type) {
        return new Notification(displayId, content, type);
    }

}
