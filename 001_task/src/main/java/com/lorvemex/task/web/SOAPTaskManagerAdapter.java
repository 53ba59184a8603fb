/*
 * Turns an incoming SOAP envelope into a call on a newly built TaskManager and wraps the result
 * back into a SOAP response. The public invoke reads the body's first element as the operation
 * name and turns each child element into an argument, as a JAXB object where possible. It then
 * authenticates the caller from the header through createContext and calls the matching
 * TaskManager method by name through the private invoke. Ping operations skip all of this and get
 * an empty response. Exceptions are returned as a SOAP fault envelope rather than thrown.
 */
package com.lorvemex.task.web;

import com.lorvemex.core.entities.XMLParseException;
import com.lorvemex.core.signOn.AuthenticationResponse;
import com.lorvemex.core.utilities.AxiomUtils;
import com.lorvemex.core.utilities.Logger;
import com.lorvemex.core.utilities.ReflectionFunctions;
import com.lorvemex.core.utilities.XMLBindingUtils;
import com.lorvemex.task.fault.IllegalAccessFault;
import com.lorvemex.task.fault.IllegalStateFault;
import com.lorvemex.task.manager.ITaskManagerContext;
import com.lorvemex.task.manager.TaskManager;
import com.lorvemex.task.manager.TaskManagerContext;
import com.lorvemex.task.security.AuthProvider;
import com.lorvemex.task.util.TaskUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import org.apache.axiom.om.OMElement;
import org.apache.axiom.soap.SOAPEnvelope;
import org.apache.axiom.soap.SOAPFactory;
import org.apache.axis2.AxisFault;

/**
 * Adapter that invokes TaskManager methods, extracting / including parameters and return types from axiom.
 * 
 */
public class SOAPTaskManagerAdapter {

   private static Logger logger = Logger.getLogger(SOAPTaskManagerAdapter.class);

   /**
    * The response element is the operation name plus "Response", in the request's namespace; for
    * example, a body element getTask produces getTaskResponse.
    */
   public SOAPEnvelope invoke(final SOAPEnvelope soapEnvelope) {
      // Get the method that is being invoked from the SoapEnevelope
      OMElement method = soapEnvelope.getBody().getFirstElement();
      Vector<Object> args = new Vector();
      SOAPFactory fac = AxiomUtils.getSOAPFActory(soapEnvelope);
      String m = method.getLocalName();
      // Bypass authentication for this call.
      if ("ping".equals(m) || "pingService".equals(m)) {
         OMElement responseElement = fac.createOMElement(method.getLocalName() + "Response", method.getNamespace());
         return AxiomUtils.createEnvelop(responseElement, fac);
      }
      try {
         // Extract the parameters from the Axiom xml and add to vector for
         // reflective method call
         Iterator<?> iter = method.getChildElements();
         // x counts the arguments built so far, so x == 1 means the second child element.
         int x = 0;
         while (iter.hasNext()) {
            // Construct entity from axiom.
            OMElement xmlArg = (OMElement) iter.next();
            if (xmlArg != null) {
               Object argObj = null;
               try {
                  // For initTask, the second child is passed on as the raw OMElement instead of
                  // being translated to JAXB; with initTask(a, b), b reaches TaskManager as XML.
                  if ("initTask".equals(m) && x == 1) {
                     argObj = xmlArg;
                  } else {
                     argObj = XMLBindingUtils.translateToJAXB(xmlArg);
                  }
               } catch (XMLParseException e) {
                  // Swallow the exception - Just a parameter
                  // that is not JAXB.
                  argObj = xmlArg;
               } catch (Throwable e) {
                  // Any failure other than a parse error aborts the call; the outer Exception
                  // handler turns the AxisFault into a fault envelope.
                  logger.log(1000, "Failed to create entity.", e);
                  throw new AxisFault("Failed to create entity.", e);
               }
               logger.log(300, "Parameter : " + xmlArg.getLocalName() + "=" + argObj);
               // Arguments keep element order, which must match the parameter order of the method
               // that findMethod resolves.
               args.add(argObj);
               x++;
            } else {
               args.add(null);
            }
         }
         // The same provider checks the credentials and is then handed to the manager.
         AuthProvider authProvider = TaskUtils.getAuthProvider();
         // Construct a context from the soap header.
         ITaskManagerContext context = createContext(soapEnvelope, authProvider);
         // Each request gets its own TaskManager, carrying only this caller's context.
         TaskManager mgr = new TaskManager();
         mgr.setContext(context);
         mgr.setAuthProvider(authProvider);
         // Call method.
         Object response;
         response = invoke(mgr, m, args.toArray());
         // Translate response.
         OMElement responseElement = fac.createOMElement(method.getLocalName() + "Response", method.getNamespace());
         // A null result, such as from a void method, leaves the response element empty.
         if (response != null) {
            responseElement.addChild(XMLBindingUtils.translateToAxiom(response));
         }
         return AxiomUtils.createEnvelop(responseElement, fac);
      } catch (Exception e) {
         // Covers faults from argument building, authentication and the target method, which the
         // private invoke unwraps; only Throwables that are not Exceptions are rethrown.
         return AxiomUtils.createEnvelop(AxiomUtils.createFaultElement(e, fac), fac);
      } catch (Throwable e) {
         throw e;
      }
   }

   /**
    * Finds the method by name and argument values. If the target method throws an Exception, it is
    * rethrown unwrapped so the fault element reflects its real type; only an Error thrown inside
    * the method stays wrapped and is logged.
    */
   private Object invoke(final Object targetObj, final String methodName, final Object[] args) throws Exception {
      Method method = ReflectionFunctions.findMethod(targetObj, methodName, args);
      try {
         return method.invoke(targetObj, args);
      } catch (IllegalArgumentException e) {
         logger.log(1000, "Error invoking method " + methodName, e);
         throw e;
      } catch (IllegalAccessException e) {
         logger.log(1000, "Error invoking method " + methodName, e);
         throw e;
      } catch (InvocationTargetException e) {
         if (e.getTargetException() instanceof Exception) {
            throw (Exception) e.getTargetException();
         }
         logger.log(1000, "Error invoking method " + methodName, e);
         throw e;
      }
   }

   /**
    * Needs a username plus either a password digest or a plain password, and uses the digest when
    * both are present. The returned context holds only the username and the locale, which is null
    * when there is no i18n header.
    */
   private TaskManagerContext createContext(final SOAPEnvelope soapEnvelope, final AuthProvider authProvider) throws IllegalAccessFault,
            IllegalStateFault {
      Map<String, Object> securityData = AxiomUtils.extractSecurityDetails(soapEnvelope.getHeader(),
               soapEnvelope.getNamespace().getNamespaceURI(), "WSHTTaskAPI");
      Map<String, Object> i18nData = AxiomUtils.extractI18nDetails(soapEnvelope.getHeader(), soapEnvelope.getNamespace()
               .getNamespaceURI(), "WSHTTaskAPI");
      if (securityData == null) {
         throw new IllegalAccessFault("Security information not supplied");
      } else if (securityData.get("Username") == null
               || securityData.get("PasswordDigest") == null && securityData.get("PasswordText") == null) {
         throw new IllegalAccessFault("Unsupported security information supplied");
      }
      String username = (String) securityData.get("Username");
      String pwdDigest = (String) securityData.get("PasswordDigest");
      String pwdText = (String) securityData.get("PasswordText");
      Locale locale = null;
      if (i18nData != null) {
         locale = (Locale) i18nData.get("locale");
      }
      try {
         AuthenticationResponse authenticationResponse = null;
         if (pwdDigest != null)
            authenticationResponse = authProvider.authenticateUser(username, pwdDigest);
         else
            authenticationResponse = authProvider.authenticateUserWithPassword(username, pwdText);
         // Any result other than SUCCESS is rejected, and the message includes the supplied
         // username.
         if (authenticationResponse.getResult() != AuthenticationResponse.AuthenticationResult.SUCCESS)
            throw new IllegalAccessFault("Invalid username/password. '" + username + "'");
         TaskManagerContext taskManagerContext = new TaskManagerContext();
         taskManagerContext.setUser(username);
         taskManagerContext.setUserLocale(locale);
         return taskManagerContext;
      } catch (IllegalAccessFault e) {
         // Rethrown as is so that rejected credentials are not reported as a state error; any
         // other exception, for example from the auth provider, becomes IllegalStateFault.
         throw e;
      } catch (Exception e) {
         logger.log(1000, "Unexpected Error!! ", e);
         throw new IllegalStateFault("Error verifying credentials. " + e.getMessage());
      }
   }

}
