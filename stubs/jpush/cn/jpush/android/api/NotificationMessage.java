// Stand-in for JPush (cn.jpush.android): a notification that was shown.
package cn.jpush.android.api;

/**
 * Empty here, while JPush's class carries the notification's id, title, content and extras.
 */
public class NotificationMessage {
}
