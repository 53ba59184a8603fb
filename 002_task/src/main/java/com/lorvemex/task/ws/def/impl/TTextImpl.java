package com.lorvemex.task.ws.def.impl;

import com.lorvemex.task.ws.def.TText;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * A name or subject text in mixed content, tagged with a language.
 *
 * <p>Java class for tText complex type.
 *
 * <pre>
 * &lt;complexType name="tText" mixed="true">
 *   &lt;complexContent>
 *     &lt;extension base="{http://docs.oasis-open.org/ns/bpel4people/ws-humantask/200803}tExtensibleMixedContentElements">
 *       &lt;attribute ref="{http://www.w3.org/XML/1998/namespace}lang"/>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tText")
public class TTextImpl extends TExtensibleMixedContentElementsImpl implements TText {

    private static final long serialVersionUID = 1L;

    /**
     * Written as xml:lang; "*" is read by the callers as any language.
     */
    @XmlAttribute(namespace = "http://www.w3.org/XML/1998/namespace")
    protected String lang;

    /**
     * {@inheritDoc}
     */
    @Override
    public String getLang() {
        return lang;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setLang(String value) {
        this.lang = value;
    }

}
