/*
 * Serializable boolean carrier; posting one with a true flag on EventBus makes ClassTaskFragment
 * reload its first page.
 */
package app.classes.model;

import java.io.Serializable;

public class BooleanSwitch implements Serializable{
	public boolean flag = false;

	public BooleanSwitch(boolean flag) {
		this.flag = flag;
	}

	public boolean getFlag() {
		return this.flag;
	}
}
