package com.lorvemex.task.ws.def;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for the tPotentialDelegatees simple type: who a task may be delegated to.
 */
@XmlType(name = "tPotentialDelegatees")
@XmlEnum
public enum TPotentialDelegatees {

    /**
     * Any person may receive the task.
     */
    @XmlEnumValue("anybody")
    ANYBODY,

    /**
     * The task may not be delegated.
     */
    @XmlEnumValue("nobody")
    NOBODY,

    /**
     * Only the task's potential owners may receive it.
     */
    @XmlEnumValue("potentialOwners")
    POTENTIAL_OWNERS,

    /**
     * The people named in the delegation's from clause.
     */
    @XmlEnumValue("other")
    OTHER
}
