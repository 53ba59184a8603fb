/*
 * Replacement of the platform's application process types, written for this project: it is not
 * the platform's code.
 */
package com.lorvemex.core.application.process;

import java.io.Serializable;

/**
 * The message that tells of an error: a message group and a message id in it.
 */
public class ErrorDetails implements Serializable
{
    /** serialVersionUID */
    private static final long serialVersionUID = 1L;

    /** The data type under which an action returns its error details. */
    public static final IApplicationProcessDataType ENTITY_DATA_TYPE = new ApplicationProcessDataType(
            "lorvemex.core.ErrorDetails", ErrorDetails.class.getName() );

    /** The message group. */
    private final String messageGroup;
    /** The message id. */
    private final String messageId;

    /**
     * @param messageGroup the message group
     * @param messageId the message id
     */
    public ErrorDetails( String messageGroup, String messageId )
    {
        this.messageGroup = messageGroup;
        this.messageId = messageId;
    }

    /** {@inheritDoc} */
    @Override
    public String toString()
    {
        return messageGroup + ":" + messageId;
    }
}
