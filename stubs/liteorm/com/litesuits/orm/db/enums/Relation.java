// Stand-in for LiteOrm (com.litesuits.orm): the kind of relation a @Mapping field holds.
package com.litesuits.orm.db.enums;

public enum Relation {
    /**
     * Only OneToOne here, while LiteOrm's Relation also has ManyToMany, OneToMany and ManyToOne.
     */
    OneToOne
}
