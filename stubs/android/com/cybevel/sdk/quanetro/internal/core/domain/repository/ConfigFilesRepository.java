package com.cybevel.sdk.quanetro.internal.core.domain.repository;

import com.cybevel.sdk.quanetro.licensing.models.configfiles.ConfigFiles;

/**
 * Stand-in for the vendor SDK's ConfigFilesRepository (com.cybevel.sdk.quanetro.internal, not in the tree). The two
 * strings of a server call are the licensing account's login and password, the pair every caller
 * passes. The no-argument form returns what the last server call brought, if any.
 */
public interface ConfigFilesRepository {

    ConfigFiles getConfigFiles(String user, String password);

    ConfigFiles getConfigFiles();
}
