/*
 * Generic data-access contract over an entity type and its id type; every operation except close
 * answers with a TransactionCommandAck.
 */
package com.kn.loverobot.database.access;

import com.kn.libsupport.database.transaction.TransactionCommandAck;

public interface IBaseDAO<Entity, Id> {
    void close();

    TransactionCommandAck save(Entity entity);

    TransactionCommandAck delete(Entity entity);

    TransactionCommandAck deleteById(Id id);

    TransactionCommandAck getAll();

    TransactionCommandAck getById(Id id);
}
