/*
 * Empty marker interface; VFICommChannel keeps one behind a weak reference.
 */
package com.solralio.comm;

public interface CommListener {
}
