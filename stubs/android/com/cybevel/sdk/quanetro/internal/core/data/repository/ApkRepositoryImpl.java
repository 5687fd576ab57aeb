package com.cybevel.sdk.quanetro.internal.core.data.repository;

import android.content.Context;

import com.cybevel.sdk.quanetro.licensing.models.apk.ApkFile;
import com.cybevel.sdk.quanetro.licensing.models.apk.ApkInfo;

import com.cybevel.sdk.quanetro.internal.core.domain.repository.ApkRepository;

/**
 * Stand-in for the vendor SDK's ApkRepositoryImpl (com.cybevel.sdk.quanetro.internal, not in the tree). Its
 * server is a licence server stand-in that always refuses: there is no APK file or APK information.
 */
public class ApkRepositoryImpl implements ApkRepository {

    private static ApkRepository instance;

    public ApkRepositoryImpl(Context context) {
    }

    public static void setInstance(ApkRepository repository) {
        instance = repository;
    }

    @Override
    public ApkFile getApkFile(String user, String password) {
        return null;
    }

    @Override
    public ApkInfo getApkInfo(String user, String password) {
        return null;
    }
}
