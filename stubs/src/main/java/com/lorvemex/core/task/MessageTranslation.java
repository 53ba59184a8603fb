/*
 * Replacement of the platform's presentation types, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.core.task;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A text given as a message of the definition's bundles, inside a <code>name</code>, <code>subject</code> or
 * <code>description</code>: <code>&lt;messageTranslation messageId="..."&gt;</code> with its
 * <code>parameter</code> elements in order (<code>${name}</code> stands for a presentation parameter).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MessageTranslation", namespace = "http://www.lorvemex.com/core")
@XmlRootElement(name = "messageTranslation", namespace = "http://www.lorvemex.com/core")
public class MessageTranslation implements IMessageTranslation, Serializable
{
    /** serialVersionUID */
    private static final long serialVersionUID = 1L;

    /** The message key. */
    @XmlAttribute
    private String messageId;

    /** The message parameters in order. */
    @XmlElement(name = "parameter", namespace = "http://www.lorvemex.com/core")
    private List<String> parameters = new ArrayList<String>();

    /**
     * {@inheritDoc}
     */
    @Override
    public String getMessageId()
    {
        return messageId;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<String> getParameters()
    {
        return parameters;
    }
}
