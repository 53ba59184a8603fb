package com.lorvemex.task.ws.def;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for the tBoolean simple type: the XML values are yes and no.
 */
@XmlType(name = "tBoolean")
@XmlEnum
public enum TBoolean {

    /**
     * Written as yes.
     */
    @XmlEnumValue("yes")
    YES,

    /**
     * Written as no.
     */
    @XmlEnumValue("no")
    NO
}
