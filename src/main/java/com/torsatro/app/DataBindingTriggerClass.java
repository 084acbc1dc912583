/*
 * Declares an empty public class with no declared fields or methods.
 */
package com.torsatro.app;

public class DataBindingTriggerClass {
}
