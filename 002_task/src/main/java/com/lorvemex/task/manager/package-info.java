/**
 * Maps JAXB types in this package to the core namespace, writing qualified elements under the core
 * prefix.
 */
@XmlSchema(xmlns = @XmlNs(prefix = "core", namespaceURI = "http://www.lorvemex.com/core"), namespace = "http://www.lorvemex.com/core", elementFormDefault = XmlNsForm.QUALIFIED)
package com.lorvemex.task.manager;

import javax.xml.bind.annotation.XmlNs;
import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
