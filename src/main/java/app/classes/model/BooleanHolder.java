/*
 * Serializable holder for one boolean, set by the constructor and read through getFlag.
 */
package app.classes.model;

import java.io.Serializable;

public class BooleanHolder implements Serializable{
	public boolean flag = false;

	public BooleanHolder(boolean flag) {
		this.flag = flag;
	}

	public boolean getFlag() {
		return this.flag;
	}
}
