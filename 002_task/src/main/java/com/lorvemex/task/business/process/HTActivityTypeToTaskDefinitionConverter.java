/*
 * Builds a human task definition from a process activity type. The template text is read from the
 * classpath once, when the class is initialised. Each call to createTaskDefinition parses that
 * text again, sets the target namespace and task name from the activity's task name, and appends
 * one presentation parameter per parameter definition. Notification activity types, null types,
 * types without a task name and a missing template all end in a TaskException.
 */
package com.lorvemex.task.business.process;

import com.lorvemex.core.business.process.IHumanActivityType;
import com.lorvemex.core.business.process.IHumanNotificationActivityType;
import com.lorvemex.core.business.process.IHumanTaskActivityPresentationParameterDef;
import com.lorvemex.core.entities.XMLParseException;
import com.lorvemex.core.utilities.Logger;
import com.lorvemex.core.utilities.TextFileReader;
import com.lorvemex.core.xml.XMLDeserializerUtil;
import com.lorvemex.task.fault.TaskException;
import com.lorvemex.task.ws.def.THumanInteractions;
import com.lorvemex.task.ws.def.TTask;
import com.lorvemex.task.ws.def.impl.THumanInteractionsImpl;
import com.lorvemex.task.ws.def.impl.TPresentationParameterImpl;

import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;

import javax.xml.bind.JAXBElement;

/**
 * Provides conversion functions for defining business process activities.
 *
 */
public class HTActivityTypeToTaskDefinitionConverter
{
  /** The logger for this class */
  private final static Logger logger = Logger.getLogger(HTActivityTypeToTaskDefinitionConverter.class);

  /**
   * Holds the template read by the static block; it stays null when reading fails, and every later
   * call then throws.
   */
  private static String templateDefinition          = null;
  private static String templateNotificationDefinition          = null;
  
  static
  {
    try
    {
      // An IOException is only logged, so class initialisation still completes and the failure
      // surfaces later through the null template check.
      templateDefinition = TextFileReader.readFile(Thread.currentThread().getContextClassLoader().getResourceAsStream("com/lorvemex/task/business/process/DefaultHumanTaskDefinitionTemplate.htd"));
    }
    catch (IOException e)
    {
      logger.log(1000, "Failed to read default human task definition template!!!", e);
    }
  }
  
  /**
   * Creates a task definition based on the information on the activity type supplied. This activity type
   * must describe a human task rather than a human notification.
   *
   * @param activityType  human task activity type from which the task definition is to be created.
   * @return The human interactions element describing this activity type.
   *
   * @throws TaskException
   */
  public static THumanInteractions createTaskDefinition(IHumanActivityType<?> activityType) throws TaskException
  {
    THumanInteractionsImpl htd;

    // instanceof is false for null, so a null activity type passes this check and is caught by the
    // next one.
    if(activityType instanceof IHumanNotificationActivityType)
      throw new TaskException("Automatic generation of task definition is not yet supported for Notifications!!");
    if (activityType == null)
      throw new TaskException("Cannot generate task definition for a null activity type");
    // The task name's namespace URI and local part become the definition's target namespace and
    // task name below.
    if (activityType.getTaskName() == null)
      throw new TaskException("Cannot generate task definition with an empty task name. ActivityTypeId = "+activityType.getActivityTypeId());

    if(templateDefinition == null)
      throw new TaskException("Cannot create a task definition without a valid template!!");

    htd = null;
    try
    {
      Object htdObject = XMLDeserializerUtil.getInstance().createFromXML(templateDefinition);
      // The parser may return the root wrapped in a JAXBElement or as the bare object; both shapes
      // are accepted and cast to the implementation class.
      if (htdObject instanceof JAXBElement && ((JAXBElement)htdObject).getValue() instanceof THumanInteractions)
      {
        htd = (THumanInteractionsImpl) ((JAXBElement)htdObject).getValue();
      }
      else if(htdObject instanceof THumanInteractions)
      {
        htd = (THumanInteractionsImpl) htdObject;
      }
      else
      {
        String errMsg = "Invalid type (" + htdObject + ") for a task definition. Expected " + THumanInteractions.class.getName();
        logger.log(1000, errMsg);
        throw new TaskException(errMsg);
      }
    }
    catch (XMLParseException e)
    {
      // The parse cause is logged here but not attached to the thrown TaskException.
      logger.log(1000, "Error unmarshalling template task definition", e);
      throw new TaskException("Error unmarshalling template task definition" + THumanInteractions.class.getName());
    }

    // Set the namespace to equal the namespace of the task.
    if (htd != null)
    {
      htd.setTargetNamespace(activityType.getTaskName().getNamespaceURI());

      // Update the name of the 'task'
      TTask taskDef = htd.getTasks().getTask().get(0);
      // Only the first task in the template is renamed, so the template needs at least one task
      // element.
      taskDef.setName(activityType.getTaskName().getLocalPart());

      // Add the presentationParameters
      Collection params = activityType.getHTAPresentationParameters();
      for (Iterator i = params.iterator(); i.hasNext();)
      {
        IHumanTaskActivityPresentationParameterDef paramDef = (IHumanTaskActivityPresentationParameterDef) i.next();
        TPresentationParameterImpl param = new TPresentationParameterImpl();
        param.setName(paramDef.getName());
        param.setType(paramDef.getSchemaType());
        param.getContent().add(paramDef.getValueXPath().trim());
        // Parameters are appended, so any presentation parameters already present in the template
        // are kept; the value XPath is trimmed first.
        taskDef.getPresentationElements().getPresentationParameters().getPresentationParameter().add(param);
      }
    }

    return htd;
  }
  
}
