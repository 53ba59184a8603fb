/*
 * Replacement of the platform's expression resolver factory, written for this project: it is not
 * the platform's code.
 */
package com.lorvemex.core.xml.el;

import com.lorvemex.core.xml.el.xpath.XPathExpressionResolver;

/**
 * Hands out expression resolvers by language and object model. The languages are XPath 1.0
 * (<code>urn:ws-ht:sublang:xpath1.0</code> and <code>http://www.w3.org/TR/xpath</code>); the
 * object models <code>AXIOM</code> (AXIOM nodes) and <code>Jaxb</code> (JAXB objects).
 */
public class ExpressionResolverFactory
{
    /** The factory. */
    private static final ExpressionResolverFactory INSTANCE = new ExpressionResolverFactory();

    /**
     * @return the factory
     */
    public static ExpressionResolverFactory getInstance()
    {
        return INSTANCE;
    }

    /**
     * @param language the expression language URI
     * @param objectModel the object model: "AXIOM" or "Jaxb" (case ignored)
     * @return a new resolver
     * @throws ExpressionResolverException for an unknown language or object model
     */
    public IExpressionResolver getExpressionResolver( String language, String objectModel )
        throws ExpressionResolverException
    {
        if ( !"urn:ws-ht:sublang:xpath1.0".equals( language ) && !"http://www.w3.org/TR/xpath".equals( language ) )
        {
            throw new ExpressionResolverException( "Unknown expression language " + language );
        }
        if ( XPathExpressionResolver.AXIOM.equalsIgnoreCase( objectModel ) )
        {
            return new XPathExpressionResolver( false );
        }
        if ( XPathExpressionResolver.JAXB.equalsIgnoreCase( objectModel ) )
        {
            return new XPathExpressionResolver( true );
        }
        throw new ExpressionResolverException( "Unknown object model " + objectModel );
    }
}
