// Stand-in for the IntelliJ IDE: a link of a notification that opens a URL.
package com.intellij.notification;

public class BrowseNotificationAction {

    private final String text;

    private final String url;

    public BrowseNotificationAction(String text, String url) {
        this.text = text;
        this.url = url;
    }

    @Override
    public String toString() {
        return text + ": " + url;
    }

}
