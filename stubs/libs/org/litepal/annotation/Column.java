// Stand-in for LitePal 1.x org.litepal.annotation.Column (not served here): own code written from
// the app's callers. Read by the stand-in's table builder (org.litepal.tablemanager.TableInfo).
package org.litepal.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {

    /** Column gets a UNIQUE constraint. */
    boolean unique() default false;

    /** false adds NOT NULL. */
    boolean nullable() default true;

    /** Column DEFAULT value; empty means none. */
    String defaultValue() default "";

    /** The field is not stored. */
    boolean ignore() default false;
}
