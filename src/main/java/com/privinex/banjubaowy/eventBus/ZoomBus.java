/*
 * Declares an empty class with no fields or methods.
 */
package com.privinex.banjubaowy.eventBus;

public class ZoomBus {
}
