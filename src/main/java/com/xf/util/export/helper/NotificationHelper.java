/*
 * Shows IDE balloon notifications for the plugin. Every public method ends in show or open. Both
 * create a notification in one shared group registered under the plugin id, replace a null title
 * with the plugin name, post it for the given project and return it so the caller can still change
 * or expire it. Overloads without a title pass null to get that default. open and the URL-taking
 * showInfo overload also attach a link that opens a URL in the browser.
 */
package com.xf.util.export.helper;

import com.intellij.notification.BrowseNotificationAction;
import com.intellij.notification.Notification;
import com.intellij.notification.NotificationGroup;
import com.intellij.notification.NotificationType;
import com.intellij.openapi.project.Project;

import org.jetbrains.annotations.Nullable;

/**
 * A helper to show different notifications.
 */
public class NotificationHelper {

    /**
     * Created once when the class loads, and shared by all notifications this helper shows.
     */
    public final static NotificationGroup NOTIFICATION_GROUP = NotificationGroup.balloonGroup(Constants.PLUGIN_ID_NAME);

    public static Notification show(@Nullable Project project,
                                @Nullable String title,
                                String content,
                                NotificationType type) {
        // A null title falls back to the plugin's display name from the plugin descriptor.
        if (title == null) title = Constants.PLUGIN_NAME;

        Notification notification = NOTIFICATION_GROUP.createNotification(content, type);
        notification.setTitle(title);
        // The project may be null, as ExportAction passes when no project is open.
        notification.notify(project);
        return notification;
    }

    /**
     * 可以打开【超链接】
     */
    public static Notification open(@Nullable Project project,
                                    @Nullable String title,
                                    String content,
                                    NotificationType type,
                                    String urlText,
                                    String url) {
        if (title == null) title = Constants.PLUGIN_NAME;

        Notification notification = NOTIFICATION_GROUP.createNotification(content, type);
        notification.setTitle(title);
        // Clicking the link text opens the given URL in the browser.
        notification.addAction(new BrowseNotificationAction(urlText, url));
        notification.notify(project);
        return notification;
    }

    public static Notification showInfo(@Nullable Project project,
                                        @Nullable String title,
                                        String content,
                                        String urlText,
                                        String url) {
        return open(project, title, content, NotificationType.INFORMATION, urlText, url);
    }

    /**
     * Beware of the argument order: with three strings after the project, this overload reads them
     * as content, link text and URL, while the two-string showInfo reads title and content.
     */
    public static Notification showInfo(@Nullable Project project,
                                        String content,
                                        String urlText,
                                        String url) {
        return showInfo(project, null, content, urlText, url);
    }

    public static Notification showError(@Nullable Project project,
                                         @Nullable String title,
                                         String content) {
        return show(project, title, content, NotificationType.ERROR);
    }

    public static Notification showError(@Nullable Project project,
                                         String content) {
        return showError(project, null, content);
    }

    public static Notification showWarn(@Nullable Project project,
                                        @Nullable String title,
                                        String content) {
        return show(project, title, content, NotificationType.WARNING);
    }

    public static Notification showWarn(@Nullable Project project,
                                        String content) {
        return showWarn(project, null, content);
    }

    /**
     * A plain information notification without a link. For example, showInfo(project, "Done", "3
     * files") uses "Done" as the title.
     */
    public static Notification showInfo(@Nullable Project project,
                                        @Nullable String title,
                                        String content) {
        return show(project, title, content, NotificationType.INFORMATION);
    }

    public static Notification showInfo(@Nullable Project project,
                                        String content) {
        return showInfo(project, null, content);
    }
}
