package app.classes.model;

/**
 * Empty event posted after the class application form is saved.
 */
public class PersonEvent extends ClassStateEvent {
}
