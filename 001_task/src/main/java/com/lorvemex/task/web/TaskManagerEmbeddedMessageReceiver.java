/*
 * Handles an in-out Axis2 message by passing the request envelope to a new SOAPTaskManagerAdapter
 * and setting the envelope it returns, which may be a fault envelope, as the outgoing message.
 */
package com.lorvemex.task.web;

import com.lorvemex.core.webService.axis2.AbstractLoggableMessageInOutReceiver;

import org.apache.axiom.soap.SOAPEnvelope;
import org.apache.axis2.AxisFault;
import org.apache.axis2.context.MessageContext;

/**
 * Embedded message receiver for the task manager.
 * 
 */
public class TaskManagerEmbeddedMessageReceiver extends AbstractLoggableMessageInOutReceiver {

   @Override
   public void doInvokeBusinessLogic(final MessageContext inMessage, final MessageContext outMessage) throws AxisFault {
      SOAPTaskManagerAdapter adaptor = new SOAPTaskManagerAdapter();
      SOAPEnvelope out = adaptor.invoke(inMessage.getEnvelope());
      outMessage.setEnvelope(out);
   }
}
