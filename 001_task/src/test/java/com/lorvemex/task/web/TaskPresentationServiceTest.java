package com.lorvemex.task.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lorvemex.task.manager.ITaskManager;
import com.lorvemex.task.ws.type.impl.TTaskImpl;

import java.util.Collections;

import javax.xml.namespace.QName;

import org.apache.axiom.om.OMElement;
import org.junit.Test;

/**
 * The presentation operations of job 13 through the running service and the client proxy: a task of the shipped
 * definition gives the definition's rendering and its description with the presentation parameter replaced; texts given
 * as message translations come from the definition's bundle.
 */
public class TaskPresentationServiceTest extends ServiceTestBase
{
    /** The type of the shipped rendering. */
    private static final QName XHTML_P = new QName( "http://www.w3.org/1999/xhtml", "p" );

    /**
     * getRenderingTypes, getRendering (the definition's XHTML element) and getTaskDescription (text/plain with the
     * order id); types the definition has not give null.
     * @throws Exception on failure
     */
    @Test
    public void renderingAndDescriptionComeFromTheDefinition() throws Exception
    {
        ITaskManager bob = manager( "bob" );
        String id = manager( "alice" ).initTask( APPROVE_ORDER, order( "A-7", 2 ), "alice" );
        assertEquals( Collections.singletonList( XHTML_P ), bob.getRenderingTypes( id ) );
        OMElement rendering = (OMElement) bob.getRendering( id, XHTML_P );
        assertEquals( XHTML_P, rendering.getQName() );
        assertEquals( "Check the order, then approve it.", rendering.getText() );
        assertNull( bob.getRendering( id, new QName( NS, "form" ) ) );
        assertEquals( "Order A-7 waits for approval", bob.getTaskDescription( id, "text/plain" ) );
        assertNull( bob.getTaskDescription( id, "text/html" ) );
    }

    /**
     * getTaskDescriptionTranslation gives the bundle's message with the task's order id; a subject given as a translation
     * is stored translated at initTask, and a name whose message the bundle lacks is stored as the definition's name.
     * @throws Exception on failure
     */
    @Test
    public void translationsComeFromTheDefinitionsBundle() throws Exception
    {
        ITaskManager alice = manager( "alice" );
        assertEquals( "Order T-1 is waiting for your approval",
            alice.getTaskDescriptionTranslation( alice.initTask( APPROVE_ORDER, order( "T-1", 2 ), "alice" ) ) );
        TTaskImpl solo = alice.getTaskInfo( alice.initTask( new QName( TEST_NS, "SoloReview" ), order( "T-3", 1 ), "alice" ) ).getValue();
        assertEquals( "SoloReview: Review the urgent order", solo.getPresentationName() + ": " + solo.getPresentationSubject() );
    }
}
