/*
 * Replacement of the platform's XML bind context, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.core.xml;

import com.lorvemex.core.ModuleContext;

import java.util.ArrayDeque;
import java.util.Deque;

import javax.xml.bind.JAXBContext;

/**
 * A bind context over a JAXB context, and the per-thread stack of bind contexts. The current
 * context is the module context's, else the top of this thread's stack, else one over
 * {@link JAXBContextCache#getContext()}.
 */
public class XMLBindContext implements IXMLBindContext
{
    /** The pushed contexts of each thread. */
    private static final ThreadLocal<Deque<IXMLBindContext>> STACK = ThreadLocal.withInitial(ArrayDeque::new);

    /** The JAXB context; null means the shared one of {@link JAXBContextCache}. */
    private final JAXBContext jaxbContext;

    /**
     * A bind context over the shared JAXB context.
     */
    public XMLBindContext()
    {
        this( null );
    }

    /**
     * @param jaxbContext the JAXB context, null for the shared one
     */
    public XMLBindContext( JAXBContext jaxbContext )
    {
        this.jaxbContext = jaxbContext;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JAXBContext getJaxbContext()
    {
        return jaxbContext != null ? jaxbContext : JAXBContextCache.getContext();
    }

    /**
     * Makes a bind context the current one of this thread until it is popped.
     * @param context the bind context
     */
    public static void pushBindContext( IXMLBindContext context )
    {
        STACK.get().push( context );
    }

    /**
     * Removes the context pushed last by this thread.
     * @return the removed context, null when none was pushed
     */
    public static IXMLBindContext popBindContext()
    {
        return STACK.get().poll();
    }

    /**
     * @return the current bind context of this thread (never null)
     */
    public static IXMLBindContext getBindContext()
    {
        ModuleContext module = ModuleContext.getModuleContext();
        if ( module != null && module.getXmlBindContext() != null )
        {
            return module.getXmlBindContext();
        }
        IXMLBindContext top = STACK.get().peek();
        return top != null ? top : new XMLBindContext();
    }
}
