/*
 * Key contract for the evaluator configuration entity: one people-group QName identifies each
 * record, and its setter may reject a value with a validation exception.
 */
package com.lorvemex.task.people;

import com.lorvemex.core.entities.IEntityKey;
import com.lorvemex.core.entities.PropertyValidationException;

import javax.xml.namespace.QName;

public interface IPeopleGroupEvaluatorConfigKey extends IEntityKey
{
    public static final String PROPERTY_PEOPLE_GROUP_NAME   = "peopleGroupName";
    
    public void setPeopleGroupName(QName configId) throws PropertyValidationException;
    
    public QName getPeopleGroupName();
}
