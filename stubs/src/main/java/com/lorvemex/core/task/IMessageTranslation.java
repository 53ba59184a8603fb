/*
 * Replacement of the platform's presentation types, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.core.task;

import java.util.List;

/**
 * A text given as a message of a resource bundle, with its parameters.
 */
public interface IMessageTranslation
{
    /**
     * @return the message key
     */
    String getMessageId();

    /**
     * @return the message parameters in order
     */
    List<String> getParameters();
}
