/*
 * Replacement of the platform's header handling, written for this project: it is not the platform's code.
 */
package com.lorvemex.core.webService.axis2;

import com.lorvemex.core.utilities.AxiomUtils;

import java.util.Iterator;

import org.apache.axiom.soap.SOAPHeader;
import org.apache.axiom.soap.SOAPHeaderBlock;
import org.apache.axis2.context.MessageContext;
import org.apache.axis2.handlers.AbstractHandler;

/**
 * Marks the WS-Security and WS-I18N headers as understood, so that a header sent with
 * <code>mustUnderstand</code> reaches the receiver, which reads it with {@link AxiomUtils}.
 */
public class SecurityHeaderHandler extends AbstractHandler
{
    @Override
    public InvocationResponse invoke( MessageContext message )
    {
        SOAPHeader header = message.getEnvelope() == null ? null : message.getEnvelope().getHeader();
        if ( header != null )
        {
            for ( Iterator<SOAPHeaderBlock> it = header.examineAllHeaderBlocks(); it.hasNext(); )
            {
                SOAPHeaderBlock block = it.next();
                String ns = block.getNamespaceURI();
                if ( AxiomUtils.WSSE_NS.equals( ns ) || AxiomUtils.I18N_NS.equals( ns ) )
                {
                    block.setProcessed();
                }
            }
        }
        return InvocationResponse.CONTINUE;
    }
}
