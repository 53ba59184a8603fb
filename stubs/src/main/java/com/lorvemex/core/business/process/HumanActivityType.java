/*
 * Replacement of the platform's business process module, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.core.business.process;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A human task activity type: its task's name and presentation parameters.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "HumanActivityType", namespace = "http://www.lorvemex.com/core", propOrder = { "presentationParameters" })
@XmlRootElement(name = "humanActivityType", namespace = "http://www.lorvemex.com/core")
public class HumanActivityType extends ActivityType implements IHumanActivityType<HumanTaskActivityPresentationParameterDef>
{
    /** serialVersionUID */
    private static final long serialVersionUID = 1L;

    /** The presentation parameters. */
    @XmlElement(name = "presentationParameter")
    private List<HumanTaskActivityPresentationParameterDef> presentationParameters =
            new ArrayList<HumanTaskActivityPresentationParameterDef>();

    /**
     * Constructor: a human task activity type.
     */
    public HumanActivityType()
    {
        setImplementationType( IMPLEMENTATION_HUMAN_TASK );
    }

    @Override
    public List<HumanTaskActivityPresentationParameterDef> getHTAPresentationParameters()
    {
        return presentationParameters;
    }
}
