/*
 * Callback that receives the form element whose value was updated or which was refreshed.
 */
package app.form.element2;

public interface ElementCallback {
    void onElementUpdated(BaseFieldHolder updatedHolder);

    void onElementRefreshed(BaseFieldHolder updatedHolder);
}
