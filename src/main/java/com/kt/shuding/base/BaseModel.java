/*
 * Empty base class with no fields or methods, so it adds no behavior.
 */
package com.kt.shuding.base;

public class BaseModel {
}
