package com.lorvemex.task.ws.def.impl;

import com.lorvemex.task.ws.def.TExtension;
import com.lorvemex.task.ws.def.TExtensions;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tExtensions", propOrder = { "extension" })
public class TExtensionsImpl extends TExtensibleElementsImpl implements TExtensions {

    private static final long serialVersionUID = 1L;
    
    // Marked required, yet an empty list is allowed here and writes no extension elements.
    @XmlElement(required = true, type = TExtensionImpl.class)
    protected List<TExtension> extension;

    /**
     * {@inheritDoc}
     */
    @Override
    public List<TExtension> getExtension() {
        // Created lazily so callers never get null; changes to the returned list change this
        // object.
        if (extension == null) {
            extension = new ArrayList<TExtension>();
        }
        return extension;
    }

}
