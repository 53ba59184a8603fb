package com.lorvemex.task.registry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.lorvemex.core.utilities.PropertyRegistry;
import com.lorvemex.task.util.TaskUtils;
import com.lorvemex.task.ws.def.THumanInteractions;
import com.lorvemex.task.ws.def.TPresentationElements;
import com.lorvemex.task.ws.def.TTask;

import java.io.File;
import java.io.StringReader;
import java.util.Locale;
import java.util.Map;

import javax.xml.namespace.QName;

import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.OMXMLBuilderFactory;
import org.junit.Test;

/**
 * The file task registry over the shipped data home, and expressions of its definition.
 */
public class TaskRegistryTest
{
    /** The shipped task. */
    private static final QName TASK = new QName( "http://www.lorvemex.com/task/examples", "ApproveOrder" );

    /** The namespace of the task input. */
    private static final String ORDER_NS = "http://www.lorvemex.com/task/examples/order";

    /**
     * Finds the shipped definition by name, with its prefixes, and evaluates its priority and
     * presentation subject over an input; a priority that is not a number gives the default 5.
     * @throws Exception on failure
     */
    @Test
    public void findsDefinitionAndEvaluatesExpressions() throws Exception
    {
        String previousHome = System.getProperty( PropertyRegistry.DATA_HOME_PROPERTY );
        File home = new File( "../data" );
        System.setProperty( PropertyRegistry.DATA_HOME_PROPERTY, new File( home, "Task" ).isDirectory() ? home.getPath() : "data" );
        TaskRegistry registry = new TaskRegistry( null );
        try
        {
            check();
        }
        finally
        {
            registry.dispose();
            if ( previousHome == null )
            {
                System.clearProperty( PropertyRegistry.DATA_HOME_PROPERTY );
            }
            else
            {
                System.setProperty( PropertyRegistry.DATA_HOME_PROPERTY, previousHome );
            }
        }
    }

    /**
     * The checks over the registry.
     * @throws Exception on failure
     */
    private static void check() throws Exception
    {
        THumanInteractions definition = TaskRegistry.getInstance().getHumanInteractionsForTask( TASK );
        assertNotNull( definition );
        TTask task = TaskUtils.getTaskDef( definition, TASK );
        Map<String, String> prefixes = TaskRegistry.getInstance().getPrefixMap( task.getPriority(), TASK );
        assertEquals( ORDER_NS, prefixes.get( "ord" ) );

        assertEquals( 3, TaskUtils.getPriority( definition, TASK, order( "3" ) ) );
        assertEquals( 5, TaskUtils.getPriority( definition, TASK, order( "high" ) ) );

        TPresentationElements presentation = task.getPresentationElements();
        assertEquals( "Approve order A-42", TaskUtils.getTextValue( presentation.getSubject(), definition, presentation,
            TASK, "task-1", order( "3" ), null, Locale.ENGLISH ) );
    }

    /**
     * @param priority the priority text
     * @return an order input document
     */
    private static OMElement order( String priority )
    {
        String xml = "<o:order xmlns:o='" + ORDER_NS + "'><o:orderId>A-42</o:orderId><o:priority>" + priority
            + "</o:priority></o:order>";
        return OMXMLBuilderFactory.createOMBuilder( new StringReader( xml ) ).getDocumentElement();
    }
}
