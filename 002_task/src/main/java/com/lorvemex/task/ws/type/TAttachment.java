package com.lorvemex.task.ws.type;

import java.io.Serializable;

/**
 * Interface TAttachment complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this interface.
 * 
 * <pre>
 * &lt;complexType name="tAttachment"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="attachment-info" type="{http://docs.oasis-open.org/ns/bpel4people/ws-humantask/200803}tAttachmentInfo"/&gt;
 *         &lt;element name="value" type="{http://docs.oasis-open.org/ns/bpel4people/ws-humantask/200803}tOptionalAny"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
public interface TAttachment extends Serializable {
    /**
     * Gets the value of the attachmentInfo property.
     * 
     * @return possible object is {@link TAttachmentInfo }
     * 
     */
    TAttachmentInfo getAttachmentInfo();
    
    /**
     * Sets the value of the attachmentInfo property.
     * 
     * @param value allowed object is {@link TAttachmentInfo }
     * 
     */
    void setAttachmentInfo(TAttachmentInfo value);
    
    /**
     * Gets the value of the value property.
     * 
     * @return possible object is {@link Object }
     * 
     */
    Object getValue();
    
    /**
     * Sets the value of the value property.
     * 
     * @param value allowed object is {@link Object }
     * 
     */
    void setValue(Object value);
}
