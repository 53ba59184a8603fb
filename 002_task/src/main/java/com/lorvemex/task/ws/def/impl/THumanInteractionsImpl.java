package com.lorvemex.task.ws.def.impl;

import com.lorvemex.task.ws.def.TExtensions;
import com.lorvemex.task.ws.def.THumanInteractions;
import com.lorvemex.task.ws.def.TImport;
import com.lorvemex.task.ws.def.TLogicalPeopleGroups;
import com.lorvemex.task.ws.def.TNotifications;
import com.lorvemex.task.ws.def.TTasks;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder uses field names, hence "_import". It fixes the output order extensions, import,
 * logicalPeopleGroups, tasks, notifications, and every new bound field must be added to it.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tHumanInteractions", propOrder = { "extensions", "_import", "logicalPeopleGroups", "tasks", "notifications" })
public class THumanInteractionsImpl extends TExtensibleElementsImpl implements THumanInteractions {

    private static final long serialVersionUID = 1L;
    
    @XmlElement(type = TExtensionsImpl.class)
    protected TExtensionsImpl extensions;
    
    // Named _import because import is a Java keyword; name = "import" keeps the XML element name.
    @XmlElement(name = "import", type = TImportImpl.class)
    protected List<TImport> _import;
    
    @XmlElement(type = TLogicalPeopleGroupsImpl.class)
    protected TLogicalPeopleGroupsImpl logicalPeopleGroups;
    
    @XmlElement(type = TTasksImpl.class)
    protected TTasksImpl tasks;
    
    @XmlElement(type = TNotificationsImpl.class)
    protected TNotificationsImpl notifications;
    
    // Required anyURI attribute stored as a plain String; nothing here checks its form.
    @XmlAttribute(required = true)
    @XmlSchemaType(name = "anyURI")
    protected String targetNamespace;
    
    // Optional, like expressionLanguage below; null leaves the attribute out.
    @XmlAttribute
    @XmlSchemaType(name = "anyURI")
    protected String queryLanguage;
    
    @XmlAttribute
    @XmlSchemaType(name = "anyURI")
    protected String expressionLanguage;

    /**
     * {@inheritDoc}
     */
    @Override
    public TExtensions getExtensions() {
        return extensions;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setExtensions(TExtensions value) {
        // Each setter here casts to the matching Impl class, so another implementation throws
        // ClassCastException; null clears the element.
        this.extensions = (TExtensionsImpl) value;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<TImport> getImport() {
        // Created on first call so callers never see null. Imports are added through this live
        // list, since there is no setter.
        if (_import == null) {
            _import = new ArrayList<TImport>();
        }
        return this._import;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public TLogicalPeopleGroups getLogicalPeopleGroups() {
        return logicalPeopleGroups;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setLogicalPeopleGroups(TLogicalPeopleGroups value) {
        this.logicalPeopleGroups = (TLogicalPeopleGroupsImpl) value;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public TTasks getTasks() {
        return tasks;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setTasks(TTasks value) {
        this.tasks = (TTasksImpl) value;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public TNotifications getNotifications() {
        return notifications;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setNotifications(TNotifications value) {
        this.notifications = (TNotificationsImpl) value;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getTargetNamespace() {
        return targetNamespace;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setTargetNamespace(String value) {
        this.targetNamespace = value;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getQueryLanguage() {
        return queryLanguage;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setQueryLanguage(String value) {
        this.queryLanguage = value;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getExpressionLanguage() {
        return expressionLanguage;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setExpressionLanguage(String value) {
        this.expressionLanguage = value;
    }

}
