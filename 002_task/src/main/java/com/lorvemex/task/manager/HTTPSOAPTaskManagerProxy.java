package com.lorvemex.task.manager;

import com.lorvemex.core.localisation.ILocale;
import com.lorvemex.core.utilities.AxiomUtils;
import com.lorvemex.core.utilities.JavaUtils;
import com.lorvemex.core.webService.CachingOptimisedWsdl11EprWsifServiceInvoker;
import com.lorvemex.core.webService.IWebServiceInvoker;
import com.lorvemex.core.webService.OptimisedWsdl11EprWsifServiceInvoker;
import com.lorvemex.core.webService.WSFaultData;
import com.lorvemex.core.webService.WebServiceInvocationException;
import com.lorvemex.core.webService.epr.IServiceEndpointReference;
import com.lorvemex.core.webService.epr.ISoapHttpEndpoint;
import com.lorvemex.task.fault.IllegalAccessFault;
import com.lorvemex.task.fault.IllegalArgumentFault;
import com.lorvemex.task.fault.IllegalOperationFault;
import com.lorvemex.task.fault.IllegalStateFault;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.wsdl.Definition;

import org.apache.axiom.om.OMElement;

/**
 * 
 * Please note that this proxy can only be used with the WSIF based web service setup.
 * 
 */
public class HTTPSOAPTaskManagerProxy implements InvocationHandler, Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Transient, so it is never serialised and readObject rebuilds it from allowCaching. Both
     * constructors replace this default, so it only shows the non-caching type.
     */
    private transient IWebServiceInvoker<Definition, IServiceEndpointReference> invoker = (IWebServiceInvoker) new OptimisedWsdl11EprWsifServiceInvoker();

    protected ISoapHttpEndpoint soapHttpEndpoint;

    /* User name as passed in the SOAP message's security header */
    private String userName;

    /* Token for the userName as passed in the SOAP message's security header */
    private String token;

    /* The locale associated with the user of this task manager */
    private ILocale userLocale;

    /**
     * Serialised with the proxy so that readObject can choose the same invoker type after
     * deserialisation.
     */
    private boolean allowCaching;

    /**
     * Creates a new task manager proxy which allows caching.
     * 
     * @param userName
     *            the user name to be passed in the SOAP message's security
     *            header.
     * @param token
     *            the token associated with the userName to be passed in the SOAP
     *            message's security header.
     * @param userLocale
     *            the locale to be passed in the SOAP message's locale header.
     * @param epr
     *            the endpoint for this instance. The contents of the epr must
     *            be compatible with the requirements of the invoker class.
     */
    public HTTPSOAPTaskManagerProxy(final String userName,
                                    final String token,
                                    final ILocale userLocale,
                                    final ISoapHttpEndpoint epr) {
        this(userName, token, userLocale, epr, true);
    }

    /**
     * Creates a new task manager proxy.
     * 
     * @param userName
     *            the user name to be passed in the SOAP message's security
     *            header.
     * @param token
     *            the token associated with the userName to be passed in the SOAP
     *            message's security header.
     * @param userLocale
     *            the locale to be passed in the SOAP message's locale header.
     * @param epr
     *            the endpoint for this instance. The contents of the epr must
     *            be compatible with the requirements of the invoker class.
     * @param allowCaching
     *            whether the caching invoker is to be used.
     */
    public HTTPSOAPTaskManagerProxy(final String userName,
                                    final String token,
                                    final ILocale userLocale,
                                    final ISoapHttpEndpoint epr,
                                    final boolean allowCaching) {
        this.userName = userName;
        this.token = token;
        this.userLocale = userLocale;
        this.soapHttpEndpoint = epr;
        this.allowCaching = allowCaching;
        if (allowCaching) {
            invoker = (IWebServiceInvoker) new CachingOptimisedWsdl11EprWsifServiceInvoker();
        } else {
            invoker = (IWebServiceInvoker) new OptimisedWsdl11EprWsifServiceInvoker();
        }

    }

    public ISoapHttpEndpoint getSoapHttpEndpoint() {
        return soapHttpEndpoint;
    }

    public void setSoapHttpEndpoint(ISoapHttpEndpoint soapHttpEndpoint) {
        this.soapHttpEndpoint = soapHttpEndpoint;
    }

    @Override
    public Object invoke(final Object proxy, final Method method, final Object[] args)
            throws Throwable {

        // toString and equals are answered by this handler without a remote call. Every other
        // method name, hashCode included, is sent as a web service operation of the same name.
        if (method.getName().equals("toString")) {
            return toString();
        } else if (method.getName().equals("equals") && args.length > 0) {
            return equals(args[0]);
        }

        // The declared return type is passed on so the remote result can be checked before it
        // reaches the proxy caller.
        return invokeTaskManager(method.getName(), args, method.getReturnType());
    }

    /**
     * Invokes a web service method with support for SOAP headers and fault
     * handling. The operation's parameters and result are passed via WSIF.
     * 
     */
    protected Object invokeTaskManager(final String runtimeMethodName,
                                       final Object[] args,
                                       final Class<?> returnType) throws Exception {

        /* Construct a list containing the required SOAP headers. */
        List<Object> soapHeaders = new ArrayList<Object>();
        // Headers are built only when a user name is set. Without one, the call goes out with an
        // empty header list, so neither a security header nor a locale header is sent.
        if (userName != null) {
            // Without an endpoint, the SOAP 1.1 envelope namespace is used to build the security
            // header.
            String soapVersion = soapHttpEndpoint == null ? "http://schemas.xmlsoap.org/soap/envelope/"
                    : soapHttpEndpoint.getSOAPVersionURI();
            soapHeaders.add(AxiomUtils.createSecurityHeaderWithDigest(userName, this.token, soapVersion));
            // Whenever a security header is sent, a locale header is sent too. It falls back to
            // the JVM default locale when no user locale is set.
            if (userLocale != null) {
                final OMElement i18nHeader = AxiomUtils.createI18nHeader(userLocale.getLocale(), null);
                soapHeaders.add(i18nHeader);
            } else {
                final OMElement i18nHeader = AxiomUtils.createI18nHeader(Locale.getDefault(), null);
                soapHeaders.add(i18nHeader);
            }

        }
        try {
            Object[] result = invoker.invokeInputOutputSync(null,
                    soapHttpEndpoint, // The providing endpoint
                    runtimeMethodName, args, null,
                    false,
                    "http://schemas.xmlsoap.org/wsdl/soap/", // SOAP binding type
                    soapHeaders);

            // A null result array is accepted only when no return type is given. Any other case is
            // raised as an invocation failure, which the fault mapping below then handles.
            if (result == null) {
                if (returnType == null) {
                    return null;
                } else {
                    // Let the exception handler deal with this...
                    throw new WebServiceInvocationException(
                            "Web service returned an empty result where return type is expected. Expected type : "
                                    + returnType.getName());
                }
            }
            // An empty array or a null first element yields null whatever the expected type. Only
            // the first element is ever returned.
            if (result.length == 0 || result[0] == null) {
                return null;
            }
            // isAssignableFrom alone is false for a wrapper against a primitive, such as Integer
            // for int, so the autobox check is tried first.
            if (JavaUtils.isAutoboxAssignable(result[0].getClass(), returnType)
                    || returnType.isAssignableFrom(result[0].getClass())) {

                return result[0];
            } else {
                throw new WebServiceInvocationException(
                        "Web service returned incompatible return type. Expected type : "
                                + returnType.getName() + " result type " + result[0].getClass());
            }
        } catch (WebServiceInvocationException e) {
            // A fault is matched on either its fault name or its fault message name and rethrown
            // as the matching task fault type. The new fault carries no detail from the original.
            if (e.getFaultData() != null) {
                WSFaultData faultData = e.getFaultData(); 
                if (IllegalStateFault.FAULT_QNAME.equals(faultData.getFaultName()) || IllegalStateFault.FAULT_QNAME.equals(faultData.getFaultMessageName())) {
                    throw new IllegalStateFault();
                }
                if (IllegalAccessFault.FAULT_QNAME.equals(faultData.getFaultName()) || IllegalAccessFault.FAULT_QNAME.equals(faultData.getFaultMessageName())) {
                    throw new IllegalAccessFault();
                }
                if (IllegalOperationFault.FAULT_QNAME.equals(faultData.getFaultName()) || IllegalOperationFault.FAULT_QNAME.equals(faultData.getFaultMessageName())) {
                    throw new IllegalOperationFault();
                }
                if (IllegalArgumentFault.FAULT_QNAME.equals(faultData.getFaultName()) || IllegalArgumentFault.FAULT_QNAME.equals(faultData.getFaultMessageName())) {
                    throw new IllegalArgumentFault();
                }
            }
            // Unmatched faults, failures without fault data, and the two invocation failures
            // thrown above all propagate unchanged.
            throw e;
        }
    }

    /**
     * Default deserialisation runs neither the field initializer nor a constructor, so the
     * transient invoker would be null without this step.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        // Must come after defaultReadObject, which restores allowCaching.
        if (allowCaching) {
            invoker = (IWebServiceInvoker) new CachingOptimisedWsdl11EprWsifServiceInvoker();
        } else {
            invoker = (IWebServiceInvoker) new OptimisedWsdl11EprWsifServiceInvoker();
        }
    }
}
