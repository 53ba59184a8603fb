package com.lorvemex.task.ws.def.impl;

import com.lorvemex.task.ws.def.TNotification;
import com.lorvemex.task.ws.def.TNotifications;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tNotifications", propOrder = { "notification" })
public class TNotificationsImpl extends TExtensibleElementsImpl implements TNotifications {

    private static final long serialVersionUID = 1L;
    
    // Marked required, but an empty list is allowed here and writes no notification elements.
    @XmlElement(required = true, type = TNotificationImpl.class)
    protected List<TNotification> notification;

    /**
     * {@inheritDoc}
     */
    @Override
    public List<TNotification> getNotification() {
        // Created on first call so callers never see null; notifications are added through this
        // live list.
        if (notification == null) {
            notification = new ArrayList<TNotification>();
        }
        return notification;
    }

}
