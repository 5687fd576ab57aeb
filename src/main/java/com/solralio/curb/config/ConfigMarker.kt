/*
 * Declares an empty marker interface that requires no members from implementers.
 */
package com.solralio.curb.config

interface ConfigMarker
