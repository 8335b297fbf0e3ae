/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.zaldedex.trttelevizyon;

public class DataBindingTriggerClass {}
