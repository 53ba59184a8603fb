/*
 * Replacement of the platform's object adapter, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.core.jaxb;

import com.lorvemex.core.entities.XMLParseException;
import com.lorvemex.core.utilities.XMLBindingUtils;

import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * Binds a property of any type: the value is written with
 * {@link XMLBindingUtils#translateToAxiom(Object)} inside a {@link WrappedAxiomOMElement} and read
 * back with {@link XMLBindingUtils#translateToJAXB(org.apache.axiom.om.OMElement)}; XML that is
 * not bound comes back as the AXIOM element itself.
 */
public class JAXBFriendlyObjectAdapter extends XmlAdapter<WrappedAxiomOMElement, Object>
{
    /**
     * {@inheritDoc}
     */
    @Override
    public Object unmarshal( WrappedAxiomOMElement v ) throws Exception
    {
        if ( v == null || v.getOMElement() == null )
        {
            return null;
        }
        try
        {
            return XMLBindingUtils.translateToJAXB( v.getOMElement() );
        }
        catch ( XMLParseException e )
        {
            return v.getOMElement();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public WrappedAxiomOMElement marshal( Object v ) throws Exception
    {
        return v == null ? null : new WrappedAxiomOMElement( XMLBindingUtils.translateToAxiom( v ) );
    }
}
