/*
 * Callback pair a form element invokes when its input is confirmed or cancelled.
 */
package app.form.element;

public interface FormElementListener {
    void onCancel();

    void onConfirm();
}
