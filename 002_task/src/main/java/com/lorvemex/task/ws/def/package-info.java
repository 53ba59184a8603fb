/**
 * Puts this package's types in the human-task namespace, with element names namespace-qualified.
 */
@XmlSchema(namespace = "http://docs.oasis-open.org/ns/bpel4people/ws-humantask/200803", elementFormDefault = XmlNsForm.QUALIFIED)
package com.lorvemex.task.ws.def;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
