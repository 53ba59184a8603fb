package com.lorvemex.task;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A value is defined which suits the user to switch the type of task for task list
 */
@XmlType(name = "TaskType")
@XmlRootElement(name = "taskType")
@XmlEnum
public enum TaskType
{
  /**
   * Each spec string equals its constant's name.
   */
  ALL("ALL"), TASK("TASK"), NOTIFICATION("NOTIFICATION"), UNKNOWN("UNKNOWN");

  public String specString;

  /**
   * Converts text into task display type.
   *
   * @param type
   *          the text containing the task display type
   * @return the task display type
   */
  public static TaskType convert(String type)
  {
    // The match is exact and case-sensitive. Null, unmatched text and "UNKNOWN" itself all give
    // UNKNOWN.
    if ("TASK".equals(type))
    {
      return TASK;
    }
    else if ("NOTIFICATION".equals(type))
    {
      return NOTIFICATION;
    }
    else if ("ALL".equals(type))
    {
      return ALL;
    }

    return UNKNOWN;
  }

  /**
   * Private constructor.
   *
   * @param specString
   */
  private TaskType(String specString)
  {
    this.specString = specString;
  }
}
