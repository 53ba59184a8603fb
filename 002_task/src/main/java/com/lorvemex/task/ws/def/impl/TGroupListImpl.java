package com.lorvemex.task.ws.def.impl;

import com.lorvemex.task.ws.def.TGroupList;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * This class holds a list of groups.
 *
 * <p>Java class for tGrouplist complex type.
 *
 * <pre>
 * &lt;complexType name="tGrouplist">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="group" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tGrouplist", propOrder = { "group" })
public class TGroupListImpl implements TGroupList {

    private static final long serialVersionUID = 1L;

    /**
     * One group element per name.
     */
    protected List<String> group;

    /**
     * {@inheritDoc}
     */
    @Override
    public List<String> getGroup() {
        if (group == null) {
            group = new ArrayList<String>();
        }
        return this.group;
    }

}
