package com.lorvemex.task.ws.type.impl;

import com.lorvemex.core.jaxb.JAXBFriendlyObjectAdapter;
import com.lorvemex.task.ws.type.TAttachment;
import com.lorvemex.task.ws.type.TAttachmentInfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Default implementation of {@link TAttachment}: an attachment's info and its value.
 *
 * <p>Java class for tAttachment complex type; the schema fragment is on {@link TAttachment}.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tAttachment", propOrder = { "attachmentInfo", "value" })
public class TAttachmentImpl implements TAttachment {

    private static final long serialVersionUID = 1L;

    /**
     * Written as the attachment-info element.
     */
    @XmlElement(name = "attachment-info", required = true, type = TAttachmentInfoImpl.class)
    protected TAttachmentInfoImpl attachmentInfo;

    /**
     * Any value, written and read through {@link JAXBFriendlyObjectAdapter}: a value of a simple or
     * bound type comes back as that type, other XML as its AXIOM element.
     */
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(JAXBFriendlyObjectAdapter.class)
    protected Object value;

    /**
     * {@inheritDoc}
     */
    @Override
    public TAttachmentInfo getAttachmentInfo() {
        return attachmentInfo;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setAttachmentInfo(TAttachmentInfo value) {
        // Accepts only TAttachmentInfoImpl; other TAttachmentInfo implementations throw
        // ClassCastException.
        this.attachmentInfo = (TAttachmentInfoImpl) value;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object getValue() {
        return value;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setValue(Object value) {
        this.value = value;
    }
}
