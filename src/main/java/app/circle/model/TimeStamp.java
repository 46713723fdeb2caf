/*
 * Holds one public long value, given to the constructor and returned by getValue.
 */
package app.circle.model;

public class TimeStamp
{
    public long value;
    
    public TimeStamp(long value)
    {
        this.value = value;
    }
    
    public long getValue()
    {
        return value;
    }
}
