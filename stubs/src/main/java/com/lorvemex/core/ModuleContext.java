/*
 * Replacement of the platform's module context, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.core;

import com.lorvemex.core.xml.IXMLBindContext;

/**
 * The context of the module the current thread runs in. Each thread has one; its XML bind
 * context, when set, is the current bind context of the thread (see
 * {@link com.lorvemex.core.xml.XMLBindContext#getBindContext()}).
 */
public class ModuleContext
{
    /** The module context of each thread. */
    private static final ThreadLocal<ModuleContext> CURRENT = ThreadLocal.withInitial( ModuleContext::new );

    /** The module's bind context; null when none is set. */
    private IXMLBindContext xmlBindContext;

    /**
     * @return the module context of the current thread
     */
    public static ModuleContext getModuleContext()
    {
        return CURRENT.get();
    }

    /**
     * @return the module's bind context, null when none is set
     */
    public IXMLBindContext getXmlBindContext()
    {
        return xmlBindContext;
    }

    /**
     * @param xmlBindContext the module's bind context, null to unset it
     */
    public void setXmlBindContext( IXMLBindContext xmlBindContext )
    {
        this.xmlBindContext = xmlBindContext;
    }
}
