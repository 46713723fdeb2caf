/*
 * The constructor takes a long id but stores nothing, so instances hold no state.
 */
package app.classes.model;

public class LongIdHolder{
	public LongIdHolder(long id){}
}
