/*
 * XML element holding an optional duration expression under element for and a deadline expression
 * under element until, built on the extensible-elements base type.
 */
package com.lorvemex.task;

import com.lorvemex.task.ws.def.TDeadlineExpr;
import com.lorvemex.task.ws.def.TDurationExpr;
import com.lorvemex.task.ws.def.impl.TDeadlineExprImpl;
import com.lorvemex.task.ws.def.impl.TDurationExprImpl;
import com.lorvemex.task.ws.def.impl.TExtensibleElementsImpl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ActivationTime", namespace = PackageInfo.NSURI_TASK)
@XmlRootElement(name = "activationTime", namespace = PackageInfo.NSURI_TASK)
public class TaskActivationTime extends TExtensibleElementsImpl
{
    /**
     * This field hides the serialVersionUID inherited from the base class, hence the suppression.
     */
    @SuppressWarnings("hiding")
    private static final long serialVersionUID = 1L;

    /**
     * for is a Java keyword, so the field is named _for and the element name restores it; type
     * names the implementation JAXB creates for the interface-typed field.
     */
    @XmlElement(name = "for", type = TDurationExprImpl.class)
    private TDurationExpr _for;

    @XmlElement(type = TDeadlineExprImpl.class)
    private TDeadlineExpr until;

    public TDurationExpr getFor()
    {
        return _for;
    }

    /**
     * With field access JAXB reads the fields directly, so these accessors do not shape the XML.
     */
    public void setfor(TDurationExpr value)
    {
        this._for = value;
    }

    public TDeadlineExpr getUntil()
    {
        return until;
    }

    public void setUntil(TDeadlineExpr value)
    {
        this.until = value;
    }
}
