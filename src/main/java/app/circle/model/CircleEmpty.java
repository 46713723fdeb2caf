/*
 * Declares an empty class with no fields and only a no-argument constructor.
 */
package app.circle.model;

public class CircleEmpty
{
    
    public CircleEmpty()
    {
    }
}
