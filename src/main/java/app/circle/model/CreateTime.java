/*
 * Holds one public long value, given to the constructor and returned by getValue.
 */
package app.circle.model;

public class CreateTime
{
    public long value;
    
    public CreateTime(long value)
    {
        this.value = value;
    }
    
    public long getValue()
    {
        return value;
    }
}
