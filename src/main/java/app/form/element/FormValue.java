/*
 * Mutable holder for a single string value, kept in a public field.
 */
package app.form.element;

public class FormValue {
    public String value;
}
