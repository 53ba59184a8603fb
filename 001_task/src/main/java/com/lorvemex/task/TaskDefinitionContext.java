/*
 * Empty class with no fields or methods, holding no state.
 */
package com.lorvemex.task;

public class TaskDefinitionContext 
{
}
