package app.classes.model;

/**
 * Empty event; ClassInfoFragment reloads the class detail and role when one is posted.
 */
public class ClassStateEvent {
}
