/*
 * Declares a single method for showing a notification with a title and text.
 */
package com.jalnetor.game;

public interface NotificationHandler {
    public void showNotification(String title, String text);
}
