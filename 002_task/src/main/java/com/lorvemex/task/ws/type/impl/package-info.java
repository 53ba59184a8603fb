/**
 * Places every bound class in this package in this schema namespace, and namespace-qualifies their
 * child elements.
 */
@XmlSchema(namespace = "http://docs.oasis-open.org/ns/bpel4people/ws-humantask/types/200803", elementFormDefault = XmlNsForm.QUALIFIED)
package com.lorvemex.task.ws.type.impl;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
