/**
 * Makes the core namespace, under the prefix core, the default for this package's JAXB types, and
 * qualifies their local elements with that namespace.
 */
@XmlSchema(xmlns = {@XmlNs(prefix = "core", namespaceURI = "http://www.vendor.example/core"),
        @XmlNs(prefix = "core", namespaceURI = "http://www.vendor.example/core")}, namespace = "http://www.vendor.example/core", elementFormDefault = XmlNsForm.QUALIFIED)
package com.lorvemex.task.data;

import javax.xml.bind.annotation.XmlNs;
import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
