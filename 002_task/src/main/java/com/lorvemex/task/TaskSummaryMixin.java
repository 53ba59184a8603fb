/*
 * Carries annotations only: key binds as a TaskSummaryKey XML element, and getTask maps to JSON
 * property "task".
 */
package com.lorvemex.task;

import com.lorvemex.task.ws.type.TTaskAbstract;
import com.fasterxml.jackson.annotation.JsonProperty;

import javax.xml.bind.annotation.XmlElement;

public abstract class TaskSummaryMixin
{
  @XmlElement(type = TaskSummaryKey.class)
  private ITaskSummaryKey key;

  @JsonProperty("task")
  public abstract TTaskAbstract getTask();
}
