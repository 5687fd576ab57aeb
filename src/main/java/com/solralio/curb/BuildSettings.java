/*
 * Fixes the build type to RELEASE, which turns on log masking in CurbApp.
 */
package com.solralio.curb;

import app.BuildType;

public final class BuildSettings {
    public static final BuildType buildType = BuildType.RELEASE;
}
