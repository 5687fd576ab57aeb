package com.cybevel.sdk.quanetro.internal.core.data.repository;

import android.content.Context;

import com.cybevel.sdk.quanetro.licensing.models.accreditation.Accreditation;

import com.cybevel.sdk.quanetro.internal.core.domain.repository.AccreditationRepository;

/**
 * Stand-in for the vendor SDK's AccreditationRepositoryImpl (com.cybevel.sdk.quanetro.internal, not in the tree). Its
 * server is a licence server stand-in that always refuses: no accreditation is ever got, so none is kept.
 */
public class AccreditationRepositoryImpl implements AccreditationRepository {

    private static AccreditationRepository instance;

    public AccreditationRepositoryImpl(Context context) {
    }

    public static void setInstance(AccreditationRepository repository) {
        instance = repository;
    }

    @Override
    public Accreditation getAccreditation(String user, String password, boolean company) {
        return null;
    }

    @Override
    public Accreditation getAccreditation() {
        return null;
    }
}
