/*
 * Mutable static key parts, which callers join in the order prefix, middle, suffix to form the
 * jangunggul parameter.
 */
package com.bradalio.intechboro;

/**
 * Holds the parts of the request key that every screen appends to its URL as jangunggul. Their
 * values are not part of these sources, so they start empty.
 */
public class abustambun {
    public static String tokenPrefix = "";
    public static String tokenMiddle = "";
    public static String tokenSuffix = "";
}
