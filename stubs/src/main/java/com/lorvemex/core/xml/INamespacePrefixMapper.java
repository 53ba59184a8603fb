/*
 * Replacement of the platform's namespace prefix mapper, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.core.xml;

/**
 * Chooses namespace prefixes for a marshaller: set it with
 * <code>marshaller.setProperty(mapper.getPrefixMapperProperty(), mapper)</code>.
 */
public interface INamespacePrefixMapper
{
    /**
     * Sets the namespaces declared on the root element, whether used or not.
     * @param uris the namespace URIs
     */
    void setPredeclaredNamespaceUris( String[] uris );

    /**
     * @return the marshaller property name this mapper is set under
     */
    String getPrefixMapperProperty();
}
