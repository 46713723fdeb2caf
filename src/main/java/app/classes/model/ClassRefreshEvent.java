/*
 * Empty event type; receiving one makes ClassInteractiveFragment reload its first page of
 * discussions.
 */
package app.classes.model;

public class ClassRefreshEvent {
}
