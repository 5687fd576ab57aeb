package com.quarera.persistence.db.dao;

import com.quarera.persistence.db.entity.RequestEntity;

import java.util.List;

public interface RequestDao {

    /**
     * Replaces a stored entity with the same id.
     */
    void insert(RequestEntity entity);

    void update(RequestEntity entity);

    void delete(RequestEntity entity);

    /**
     * The user's entities, oldest first.
     */
    List<RequestEntity> getByUserId(String userId);
}
