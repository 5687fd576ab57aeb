/*
 * Declares an empty marker class implementing ConfigMarker, with no members.
 */
package com.solralio.curb.auth

import com.solralio.curb.config.ConfigMarker

class AuthSession : ConfigMarker
