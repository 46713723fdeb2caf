// Stand-in for LiteOrm (com.litesuits.orm): @Mapping marks a field holding a related entity,
// saved, loaded and deleted with its owner by the cascade() view of LiteOrm.
package com.litesuits.orm.db.annotation;

import com.litesuits.orm.db.enums.Relation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Mapping {
    Relation value();
}
