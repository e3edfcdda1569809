// Stand-in: the kinds of security review named by the outside code-review tag com.jg.JgClassChecked.
package com.jg;

/**
 * Kinds of security review a class was checked for.
 */
public enum EType {
    JSEXECUTECHECK, ACTIVITYCHECK
}
