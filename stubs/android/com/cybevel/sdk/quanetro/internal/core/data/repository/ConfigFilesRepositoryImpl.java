package com.cybevel.sdk.quanetro.internal.core.data.repository;

import android.content.Context;

import com.cybevel.sdk.quanetro.licensing.models.configfiles.ConfigFiles;

import com.cybevel.sdk.quanetro.internal.core.domain.repository.ConfigFilesRepository;

/**
 * Stand-in for the vendor SDK's ConfigFilesRepositoryImpl (com.cybevel.sdk.quanetro.internal, not in the tree). Its
 * server is a licence server stand-in that always refuses: no configuration files are ever got, so none are kept.
 */
public class ConfigFilesRepositoryImpl implements ConfigFilesRepository {

    private static ConfigFilesRepository instance;

    public ConfigFilesRepositoryImpl(Context context) {
    }

    public static void setInstance(ConfigFilesRepository repository) {
        instance = repository;
    }

    @Override
    public ConfigFiles getConfigFiles(String user, String password) {
        return null;
    }

    @Override
    public ConfigFiles getConfigFiles() {
        return null;
    }
}
