// Stand-in: the outside code-review tag that marks a class as security-reviewed; it has no behaviour.
package com.jg;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a class as checked in a security review: who wrote and reviewed it, when, and for what.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface JgClassChecked {
    int author();

    String fComment();

    String lastDate();

    int level();

    int reviewer();

    EType[] vComment();
}
