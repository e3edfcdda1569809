/*
 * Declares no fields, constructors or methods.
 */
package com.tencent.assistant.component;

class Placeholder {
}
