/**
 * Places this package's JAXB-bound types and elements in the WS-HumanTask namespace, with local
 * elements written namespace-qualified.
 */
@XmlSchema(namespace = "http://docs.oasis-open.org/ns/bpel4people/ws-humantask/200803", elementFormDefault = XmlNsForm.QUALIFIED)
package com.lorvemex.task.ws.def.impl;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
