// Stand-in for LiteOrm (com.litesuits.orm): how a primary key gets its value.
package com.litesuits.orm.db.enums;

public enum AssignType {
    /** The database numbers new rows; a key of 0 means "not saved yet". */
    AUTO_INCREMENT,
    /** The entity carries its own key. */
    BY_MYSELF
}
