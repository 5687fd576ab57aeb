package com.cybevel.sdk.quanetro.internal.core.domain.repository;

import com.cybevel.sdk.quanetro.licensing.models.zoning.Zoning;

/**
 * Stand-in for the vendor SDK's ZoningRepository (com.cybevel.sdk.quanetro.internal, not in the tree). The two
 * strings of a server call are the licensing account's login and password, the pair every caller
 * passes. The no-argument form returns what the last server call brought, if any.
 */
public interface ZoningRepository {

    Zoning getZoning(String user, String password);

    Zoning getZoning();
}
