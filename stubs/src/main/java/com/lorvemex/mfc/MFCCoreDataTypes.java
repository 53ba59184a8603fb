/*
 * Replacement of the platform's user module data types, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.mfc;

import com.lorvemex.core.application.process.ApplicationProcessDataType;
import com.lorvemex.core.application.process.IApplicationProcessDataType;

import java.util.List;

/**
 * The data types of the user module's requests.
 */
public final class MFCCoreDataTypes
{
    /** The users a replacement would act for. */
    public static final IApplicationProcessDataType REPLACED_USERS_DATA = new ApplicationProcessDataType(
            "lorvemex.mfc.ReplacedUsers", List.class.getName() );

    /**
     * Hidden constructor.
     */
    private MFCCoreDataTypes()
    {
    }
}
