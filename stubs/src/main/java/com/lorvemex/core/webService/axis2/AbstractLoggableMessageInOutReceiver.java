/*
 * Replacement of the platform's logging message receiver, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.core.webService.axis2;

import com.lorvemex.core.utilities.Logger;

import org.apache.axis2.AxisFault;
import org.apache.axis2.context.MessageContext;
import org.apache.axis2.receivers.AbstractInOutMessageReceiver;

/**
 * A request-response receiver that logs each call, its time and its failure around the business logic.
 */
public abstract class AbstractLoggableMessageInOutReceiver extends AbstractInOutMessageReceiver
{
    /** The logger. */
    private static final Logger logger = Logger.getLogger( AbstractLoggableMessageInOutReceiver.class );

    @Override
    public final void invokeBusinessLogic( MessageContext inMessage, MessageContext outMessage ) throws AxisFault
    {
        String operation = inMessage.getAxisOperation() == null ? "?" : inMessage.getAxisOperation().getName()
            .getLocalPart();
        String name = getClass().getSimpleName() + "." + operation;
        long start = System.currentTimeMillis();
        logger.log( 300, name + " called" );
        try
        {
            doInvokeBusinessLogic( inMessage, outMessage );
            logger.log( 300, name + " answered in " + ( System.currentTimeMillis() - start ) + " ms" );
        }
        catch ( AxisFault e )
        {
            logger.log( 1000, name + " failed", e );
            throw e;
        }
        catch ( RuntimeException e )
        {
            logger.log( 1000, name + " failed", e );
            throw AxisFault.makeFault( e );
        }
    }

    /**
     * The business logic: reads the request and sets the answer's envelope.
     * @param inMessage the request
     * @param outMessage the answer
     * @throws AxisFault when the request cannot be answered
     */
    public abstract void doInvokeBusinessLogic( MessageContext inMessage, MessageContext outMessage ) throws AxisFault;
}
