package com.lorvemex.task.ws.type.impl;

import com.lorvemex.task.ws.type.TAttachmentInfo;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Default implementation of {@link TAttachmentInfo}: what is known of an attachment without its
 * value.
 *
 * <p>Java class for tAttachmentInfo complex type; the schema fragment is on {@link TAttachmentInfo}.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tAttachmentInfo", propOrder = { "name", "accessType", "contentType", "attachedAt", "attachedBy", "any" })
public class TAttachmentInfoImpl implements TAttachmentInfo {

    private static final long serialVersionUID = 1L;

    /**
     * The attachment name.
     */
    @XmlElement(required = true)
    protected String name;

    /**
     * How the value is held, for instance inline or as a URL.
     */
    @XmlElement(required = true)
    protected String accessType;

    /**
     * The MIME type of the value; optional.
     */
    protected String contentType;

    /**
     * When it was attached.
     */
    @XmlElement(required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar attachedAt;

    /**
     * Who attached it.
     */
    @XmlElement(required = true)
    protected String attachedBy;

    /**
     * Extension elements: bound objects when the context knows them, DOM Elements otherwise.
     */
    @XmlAnyElement(lax = true)
    protected List<Object> any;

    /**
     * {@inheritDoc}
     */
    @Override
    public String getName() {
        return name;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setName(String value) {
        this.name = value;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getAccessType() {
        return accessType;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setAccessType(String value) {
        this.accessType = value;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getContentType() {
        return contentType;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setContentType(String value) {
        this.contentType = value;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public XMLGregorianCalendar getAttachedAt() {
        return attachedAt;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setAttachedAt(XMLGregorianCalendar value) {
        this.attachedAt = value;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getAttachedBy() {
        return attachedBy;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setAttachedBy(String value) {
        this.attachedBy = value;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<Object> getAny() {
        if (any == null) {
            any = new ArrayList<Object>();
        }
        return this.any;
    }
}
