package com.cybevel.sdk.quanetro.internal.core.domain.repository;

import com.cybevel.sdk.quanetro.licensing.models.apk.ApkFile;
import com.cybevel.sdk.quanetro.licensing.models.apk.ApkInfo;

/**
 * Stand-in for the vendor SDK's ApkRepository (com.cybevel.sdk.quanetro.internal, not in the tree). The two
 * strings of a server call are the licensing account's login and password, the pair every caller
 * passes.
 */
public interface ApkRepository {

    ApkFile getApkFile(String user, String password);

    ApkInfo getApkInfo(String user, String password);
}
