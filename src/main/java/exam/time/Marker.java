/*
 * Empty marker class with no fields or behaviour.
 */
package exam.time;

public class Marker {}
