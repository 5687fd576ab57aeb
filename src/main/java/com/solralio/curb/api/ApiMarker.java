/*
 * Declares an empty interface with no methods, usable only as a type tag.
 */
package com.solralio.curb.api;

public interface ApiMarker {
}
