/*
 * Replacement of the platform's generic message receiver, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.core.webService.axis2;

import com.lorvemex.core.entities.XMLParseException;
import com.lorvemex.core.utilities.AxiomUtils;
import com.lorvemex.core.utilities.ReflectionFunctions;
import com.lorvemex.core.utilities.XMLBindingUtils;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.axiom.om.OMElement;
import org.apache.axiom.soap.SOAPEnvelope;
import org.apache.axiom.soap.SOAPFactory;
import org.apache.axis2.AxisFault;
import org.apache.axis2.context.MessageContext;
import org.apache.axis2.description.Parameter;

/**
 * Calls the public method of the service's class (services.xml parameter <code>ServiceClass</code>) named by the
 * body's element, with its children as arguments ({@link XMLBindingUtils#translateToJAXB}; an element that is not
 * JAXB is passed as it is); answers <code>&lt;operationResponse&gt;</code> with the result, or the exception as a
 * fault.
 */
public class ServiceClassMessageReceiver extends AbstractLoggableMessageInOutReceiver
{
    @Override
    public void doInvokeBusinessLogic( MessageContext inMessage, MessageContext outMessage ) throws AxisFault
    {
        SOAPEnvelope request = inMessage.getEnvelope();
        SOAPFactory factory = AxiomUtils.getSOAPFActory( request );
        OMElement operation = request.getBody().getFirstElement();
        SOAPEnvelope answer;
        try
        {
            Parameter serviceClass = inMessage.getAxisService().getParameter( "ServiceClass" );
            Object service = Class.forName( ( (String) serviceClass.getValue() ).trim(), true,
                inMessage.getAxisService().getClassLoader() ).getDeclaredConstructor().newInstance();
            List<Object> args = new ArrayList<Object>();
            for ( Iterator<OMElement> it = operation.getChildElements(); it.hasNext(); )
            {
                OMElement arg = it.next();
                try
                {
                    args.add( XMLBindingUtils.translateToJAXB( arg ) );
                }
                catch ( XMLParseException e )
                {
                    args.add( arg );
                }
            }
            Object result;
            try
            {
                result = ReflectionFunctions.findMethod( service, operation.getLocalName(), args.toArray() ).invoke(
                    service, args.toArray() );
            }
            catch ( InvocationTargetException e )
            {
                throw e.getTargetException() instanceof Exception ? (Exception) e.getTargetException() : e;
            }
            OMElement response = factory.createOMElement( operation.getLocalName() + "Response", operation.getNamespace() );
            if ( result != null )
            {
                response.addChild( XMLBindingUtils.translateToAxiom( result ) );
            }
            answer = AxiomUtils.createEnvelop( response, factory );
        }
        catch ( Exception e )
        {
            answer = AxiomUtils.createEnvelop( AxiomUtils.createFaultElement( e, factory ), factory );
        }
        outMessage.setEnvelope( answer );
    }
}
