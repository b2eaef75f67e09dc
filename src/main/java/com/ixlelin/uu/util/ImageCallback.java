/*
 * Empty public class with no fields or methods.
 */
package com.ixlelin.uu.util;

public class ImageCallback {
}
