// Stand-in for the IntelliJ IDE: a balloon, shown as one line on standard output.
package com.intellij.notification;

import com.intellij.openapi.project.Project;

import java.util.ArrayList;
import java.util.List;

public class Notification {

    private final String groupId;

    private final String content;

    private final NotificationType type;

    private final List<BrowseNotificationAction> actions = new ArrayList<>();

    private String title = "";

    public Notification(String groupId, String content, NotificationType type) {
        this.groupId = groupId;
        this.content = content;
        this.type = type;
    }

    public Notification setTitle(String title) {
        this.title = title;
        return this;
    }

    public Notification addAction(BrowseNotificationAction action) {
        actions.add(action);
        return this;
    }

    /**
     * Prints the type, title, content and links on one line.
     */
    public void notify(Project project) {
        System.out.println("[" + groupId + "] " + type + " " + title + ": " + content + (actions.isEmpty() ? "" : " " + actions));
    }

}
