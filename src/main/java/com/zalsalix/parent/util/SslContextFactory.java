/*
 * Declares an empty class with no fields or methods.
 */
package com.zalsalix.parent.util;

public class SslContextFactory {
}
