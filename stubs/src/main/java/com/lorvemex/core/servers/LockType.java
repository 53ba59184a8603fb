/*
 * Replacement of the platform's lock type, written for this project: it is not the platform's
 * code.
 */
package com.lorvemex.core.servers;

/**
 * How a load locks what it reads.
 */
public enum LockType
{
    /** Read without locking. */
    READ_LOCK,
    /** Read and lock the rows for update until the transaction ends. */
    UPDATE_LOCK
}
