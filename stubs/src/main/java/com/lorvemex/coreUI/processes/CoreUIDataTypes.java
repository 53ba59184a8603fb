/*
 * Replacement of the platform's UI process data types, written for this project: it is not the platform's
 * code.
 */
package com.lorvemex.coreUI.processes;

import com.lorvemex.core.application.process.ApplicationProcessDataType;
import com.lorvemex.core.application.process.IApplicationProcessDataType;

/**
 * The data types of the sign-on requests that UI actions take.
 */
public final class CoreUIDataTypes
{
    /** The name of the requested operation. */
    public static final IApplicationProcessDataType OPERATION_NAME_DATA = new ApplicationProcessDataType(
            "lorvemex.coreUI.OperationName", String.class.getName() );
    /** The verifying user. */
    public static final IApplicationProcessDataType VERIFIER_DATA = new ApplicationProcessDataType(
            "lorvemex.coreUI.Verifier", String.class.getName() );
    /** The verifier's password digest. */
    public static final IApplicationProcessDataType VERIFIER_DIGEST_DATA = new ApplicationProcessDataType(
            "lorvemex.coreUI.VerifierDigest", String.class.getName() );
    /** The user the request is about. */
    public static final IApplicationProcessDataType PRINCIPLE_DATA = new ApplicationProcessDataType(
            "lorvemex.coreUI.Principle", String.class.getName() );

    /**
     * Hidden constructor.
     */
    private CoreUIDataTypes()
    {
    }
}
