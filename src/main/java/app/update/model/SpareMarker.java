/*
 * Empty class with no fields or methods of its own.
 */
package app.update.model;

public class SpareMarker {
}
