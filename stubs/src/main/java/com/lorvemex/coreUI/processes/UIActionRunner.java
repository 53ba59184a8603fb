/*
 * Replacement of the platform's UI process engine, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.coreUI.processes;

import com.lorvemex.core.application.process.ApplicationProcessDataType;
import com.lorvemex.core.application.process.ApplicationProcessException;
import com.lorvemex.core.application.process.IApplicationProcessData;
import com.lorvemex.core.application.process.IApplicationProcessOutcome;
import com.lorvemex.core.application.process.IInvokeActionOutput;
import com.lorvemex.core.application.process.XMLApplicationProcessData;
import com.lorvemex.coreUI.actions.IUIAction;
import com.lorvemex.coreUI.annotations.Input;
import com.lorvemex.coreUI.annotations.Inputs;
import com.lorvemex.coreUI.annotations.Outcomes;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.axiom.om.util.AXIOMUtil;

/**
 * Plays the UI process engine for one action: creates the action, types each input by the action's
 * {@code @Inputs}, runs it, and checks the outcome against its {@code @Outcomes}.
 * <p>
 * In the running server (the host's console, see <code>SimpleAxis2Host</code>), a line
 * <code>&lt;action class&gt; [name=value ...]</code> is run by {@link #runAndPrint}, which prints the
 * outcome and each output. An input of type Object whose value starts with <code>&lt;</code> is given
 * as an Axiom element parsed from the value; other types are made with their
 * <code>valueOf(String)</code> or their String constructor.
 */
public final class UIActionRunner
{
    /**
     * Hidden constructor.
     */
    private UIActionRunner()
    {
    }

    /**
     * Runs an action given as the words of a console line and prints its outcome and each output.
     * @param args the action class name, then name=value inputs
     */
    public static void runAndPrint( String[] args )
    {
        Map<String, String> inputs = new LinkedHashMap<String, String>();
        for ( String arg : Arrays.asList( args ).subList( 1, args.length ) )
        {
            int equals = arg.indexOf( '=' );
            if ( equals <= 0 )
            {
                System.err.println( "Not a name=value input: " + arg );
                return;
            }
            inputs.put( arg.substring( 0, equals ), arg.substring( equals + 1 ) );
        }
        try
        {
            IInvokeActionOutput result = run( args[0], inputs );
            System.out.println( "Outcome: " + result.getOutcome().getName() );
            for ( String name : result.getOutput().getDataNames() )
            {
                System.out.println( "Output " + name + " = " + result.getOutput().getData( name ) );
            }
        }
        catch ( UIProcessException e )
        {
            System.err.println( "The action could not run: " + e.getMessage() );
        }
        catch ( Exception e )
        {
            System.err.println( "The action failed: " + e );
            e.printStackTrace();
        }
    }

    /**
     * Creates an action by class name and runs it with inputs given as text.
     * @param actionClassName the action class name
     * @param inputs the inputs by name, as text
     * @return the outcome and the output data
     * @throws UIProcessException when the action cannot be created, an input is not declared or
     *         cannot be typed, or the outcome is not declared
     * @throws ApplicationProcessException when the action's business logic fails
     */
    public static IInvokeActionOutput run( String actionClassName, Map<String, String> inputs )
            throws UIProcessException, ApplicationProcessException
    {
        IUIAction action;
        try
        {
            action = (IUIAction) Class.forName( actionClassName ).getDeclaredConstructor().newInstance();
        }
        catch ( ReflectiveOperationException | ClassCastException e )
        {
            throw new UIProcessException( "Cannot create the UI action " + actionClassName, e );
        }
        Inputs declared = action.getClass().getAnnotation( Inputs.class );
        IApplicationProcessData inputData = new XMLApplicationProcessData();
        for ( Map.Entry<String, String> entry : inputs.entrySet() )
        {
            Input input = null;
            for ( Input candidate : declared == null ? new Input[0] : declared.value() )
            {
                if ( candidate.name().equals( entry.getKey() ) )
                {
                    input = candidate;
                }
            }
            if ( input == null )
            {
                throw new UIProcessException( actionClassName + " declares no input " + entry.getKey() );
            }
            inputData.setData( new ApplicationProcessDataType( input.name(), input.type().getName() ),
                    toValue( input, entry.getValue() ) );
        }
        return run( action, inputData );
    }

    /**
     * Runs an action with its input data and checks its outcome against its {@code @Outcomes}.
     * @param action the action
     * @param inputData the input data
     * @return the outcome and the output data
     * @throws UIProcessException when the action fails in the engine's part or returns an outcome
     *         it does not declare
     * @throws ApplicationProcessException when the action's business logic fails
     */
    public static IInvokeActionOutput run( IUIAction action, IApplicationProcessData inputData )
            throws UIProcessException, ApplicationProcessException
    {
        final IApplicationProcessData outputData = new XMLApplicationProcessData();
        final IApplicationProcessOutcome outcome = action.execute( inputData, outputData );
        Outcomes outcomes = action.getClass().getAnnotation( Outcomes.class );
        if ( outcome == null || outcomes != null && !Arrays.asList( outcomes.value() ).contains( outcome.getName() ) )
        {
            throw new UIProcessException( action.getClass().getName() + " returned an undeclared outcome " + outcome );
        }
        return new IInvokeActionOutput()
        {
            public IApplicationProcessOutcome getOutcome()
            {
                return outcome;
            }

            public IApplicationProcessData getOutput()
            {
                return outputData;
            }
        };
    }

    /**
     * Types an input value given as text.
     * @param input the input declaration
     * @param text the value as text
     * @return the typed value
     * @throws UIProcessException when the text cannot be made into the input's type
     */
    private static Object toValue( Input input, String text ) throws UIProcessException
    {
        Class<?> type = input.type();
        try
        {
            if ( type == String.class || type == Object.class && !text.trim().startsWith( "<" ) )
            {
                return text;
            }
            if ( type == Object.class )
            {
                return AXIOMUtil.stringToOM( text );
            }
            try
            {
                return type.getMethod( "valueOf", String.class ).invoke( null, text );
            }
            catch ( NoSuchMethodException e )
            {
                return type.getConstructor( String.class ).newInstance( text );
            }
        }
        catch ( Exception e )
        {
            throw new UIProcessException( "Input " + input.name() + " is not a " + type.getName() + ": " + text, e );
        }
    }
}
