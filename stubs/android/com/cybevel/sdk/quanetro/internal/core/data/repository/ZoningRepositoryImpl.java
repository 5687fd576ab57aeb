package com.cybevel.sdk.quanetro.internal.core.data.repository;

import android.content.Context;

import com.cybevel.sdk.quanetro.licensing.models.zoning.Zoning;

import com.cybevel.sdk.quanetro.internal.core.domain.repository.ZoningRepository;

/**
 * Stand-in for the vendor SDK's ZoningRepositoryImpl (com.cybevel.sdk.quanetro.internal, not in the tree). Its
 * server is a licence server stand-in that always refuses: no zoning is ever got, so none is kept.
 */
public class ZoningRepositoryImpl implements ZoningRepository {

    private static ZoningRepository instance;

    public ZoningRepositoryImpl(Context context) {
    }

    public static void setInstance(ZoningRepository repository) {
        instance = repository;
    }

    @Override
    public Zoning getZoning(String user, String password) {
        return null;
    }

    @Override
    public Zoning getZoning() {
        return null;
    }
}
