/*
 * Replacement of the platform's JAXB context factory, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.core.xml;

import com.lorvemex.core.factories.IJavaClassCollection;
import com.sun.xml.bind.marshaller.NamespacePrefixMapper;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

/**
 * Creates JAXB contexts and namespace prefix mappers.
 */
public abstract class JAXBContextFactory
{
    /** The factory in use. */
    private static final JAXBContextFactory INSTANCE = new JAXBLorvemexContextFactory();

    /**
     * @return the factory in use
     */
    public static JAXBContextFactory getInstance()
    {
        return INSTANCE;
    }

    /**
     * Creates a JAXB context over the classes of the given collections.
     * @param loader the class loader of the classes
     * @param collections the class collections
     * @return the context
     * @throws JAXBException when the classes cannot be bound
     */
    public abstract JAXBContext createContext( ClassLoader loader, IJavaClassCollection[] collections )
        throws JAXBException;

    /**
     * @return a new prefix mapper for the JAXB marshaller
     */
    public INamespacePrefixMapper createPrefixMapper()
    {
        return new PrefixMapper();
    }

    /**
     * @param classes classes
     * @return a collection of these classes
     */
    public static IJavaClassCollection createJavaClassCollection( final Class<?>[] classes )
    {
        return new IJavaClassCollection()
        {
            @Override
            public Class<?>[] getJavaClasses()
            {
                return classes.clone();
            }
        };
    }

    /**
     * Prefix mapper of the JAXB reference implementation: gives the WS-HumanTask namespaces their
     * usual prefixes, keeps the other suggested prefixes and declares the predeclared namespaces on
     * the root element.
     */
    private static class PrefixMapper extends NamespacePrefixMapper implements INamespacePrefixMapper
    {
        /** The namespaces declared on the root element. */
        private String[] predeclared = new String[0];

        @Override
        public String getPreferredPrefix( String namespaceUri, String suggestion, boolean requirePrefix )
        {
            // The WS-HumanTask namespaces get their usual prefixes, which expressions in the
            // written documents use (htd:getInput()); others keep the suggestion.
            if ( "http://docs.oasis-open.org/ns/bpel4people/ws-humantask/200803".equals( namespaceUri ) )
            {
                return "htd";
            }
            if ( "http://docs.oasis-open.org/ns/bpel4people/ws-humantask/types/200803".equals( namespaceUri ) )
            {
                return "htt";
            }
            if ( "http://docs.oasis-open.org/ns/bpel4people/ws-humantask/api/200803".equals( namespaceUri ) )
            {
                return "htapi";
            }
            return suggestion;
        }

        @Override
        public String[] getPreDeclaredNamespaceUris()
        {
            return predeclared.clone();
        }

        @Override
        public void setPredeclaredNamespaceUris( String[] uris )
        {
            predeclared = uris == null ? new String[0] : uris.clone();
        }

        @Override
        public String getPrefixMapperProperty()
        {
            return "com.sun.xml.bind.namespacePrefixMapper";
        }
    }
}
