/*
 * Declares an empty class with no fields or methods.
 */
package app.course.model;

public class CourseDefaults {
}
