/*
 * A serializable type whose constructor ignores its string argument and stores nothing.
 */
package app.circle.model;

import java.io.Serializable;

public class CircleSerializableArgs implements Serializable
{
    public CircleSerializableArgs(String str)
    {
    }
}
