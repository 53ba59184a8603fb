package com.lorvemex.task.ws.type;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for the tStatus simple type. The XML value of each constant is its name, so
 * name() and valueOf(String) convert both ways.
 */
@XmlType(name = "tStatus", namespace = "http://docs.oasis-open.org/ns/bpel4people/ws-humantask/types/200803")
@XmlEnum
public enum TStatus {

    CREATED,
    READY,
    RESERVED,
    IN_PROGRESS,
    SUSPENDED,
    COMPLETED,
    FAILED,
    ERROR,
    EXITED,
    OBSOLETE
}
