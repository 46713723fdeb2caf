/*
 * Holds one public long value, given to the constructor and returned by getValue.
 */
package app.circle.model;

public class UpdateTime
{
    public long value;
    
    public UpdateTime(long value)
    {
        this.value = value;
    }
    
    public long getValue()
    {
        return value;
    }
}
