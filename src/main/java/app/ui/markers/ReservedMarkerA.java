/*
 * Empty class with no fields or methods; it only declares a type.
 */
package app.ui.markers;

public class ReservedMarkerA {

}
