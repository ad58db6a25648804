/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package com.zalsalix.parent.service;

public class LocationService {
}
