/*
 * Replacement of the platform's application process types, written for this project: it is not
 * the platform's code.
 */
package com.lorvemex.core.application.process;

/**
 * Application process data whose values are bound to XML (JAXB objects, Axiom elements, strings,
 * numbers, dates), so it can travel in a service message.
 */
public interface IXMLApplicationProcessData extends IApplicationProcessData
{
}
