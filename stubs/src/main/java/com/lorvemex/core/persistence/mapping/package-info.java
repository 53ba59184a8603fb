/*
 * Replacement of the platform's mapping namespace declaration, written for this project: it is not the platform's
 * code.
 */
/**
 * The entity mapping documents: one per entity, read through JAXB.
 */
@XmlSchema(namespace = EntityMapping.NAMESPACE, elementFormDefault = XmlNsForm.QUALIFIED)
package com.lorvemex.core.persistence.mapping;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
