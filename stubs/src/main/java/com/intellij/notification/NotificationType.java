// Stand-in for the IntelliJ IDE: the kinds of notification.
package com.intellij.notification;

public enum NotificationType {
    INFORMATION, WARNING, ERROR
}
