/*
 * Keeps an in-memory index of human-task definition files (.htd), mapping each task and
 * notification QName to the parsed THumanInteractions that declares it. The constructor scans the
 * data directory's Task folder once. A lookup that misses then tries to resolve and parse a single
 * file whose path is built from the name. Each parsed file goes through appendHumanInteractions,
 * which fills definitionMap, the task and notification maps and the per-object prefix maps. It
 * also registers every name with the shared DelegatingTaskRegistry, so callers reach this registry
 * through getInstance rather than directly.
 */
package com.lorvemex.task.registry;

import com.lorvemex.core.ModuleContext;
import com.lorvemex.core.entities.XMLParseException;
import com.lorvemex.core.resources.DefaultResourceResolver;
import com.lorvemex.core.resources.IResourceContext;
import com.lorvemex.core.resources.IResourceResolver;
import com.lorvemex.core.resources.ResourceContext;
import com.lorvemex.core.utilities.DateUtils;
import com.lorvemex.core.utilities.FileUtils;
import com.lorvemex.core.utilities.Logger;
import com.lorvemex.core.utilities.PropertyRegistry;
import com.lorvemex.core.xml.IXMLBindContext;
import com.lorvemex.core.xml.IXMLDeserializerUtil;
import com.lorvemex.core.xml.XMLBindContext;
import com.lorvemex.core.xml.XMLBindContextWithPrefixMap;
import com.lorvemex.core.xml.XMLDeserializerUtil;
import com.lorvemex.task.ws.def.TDeadline;
import com.lorvemex.task.ws.def.TEscalation;
import com.lorvemex.task.ws.def.THumanInteractions;
import com.lorvemex.task.ws.def.TImport;
import com.lorvemex.task.ws.def.TLogicalPeopleGroup;
import com.lorvemex.task.ws.def.TLogicalPeopleGroups;
import com.lorvemex.task.ws.def.TNotification;
import com.lorvemex.task.ws.def.TNotifications;
import com.lorvemex.task.ws.def.TTask;
import com.lorvemex.task.ws.def.TTasks;
import com.lorvemex.task.ws.def.impl.TNotificationsImpl;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBElement;
import javax.xml.namespace.QName;

public class TaskRegistry implements ITaskRegistry {
	
	/**
	 * Shared by all registries; each constructed registry sets itself as the delegate's default,
	 * and dispose removes it again.
	 */
	private static Logger logger = Logger.getLogger(TaskRegistry.class);
	
	private static DelegatingTaskRegistry instance = new DelegatingTaskRegistry(); 
	
	public static ITaskRegistry getInstance(){
		return instance;
	}
	
	private String dataContext = null;
	/**
	 * Time of the last directory scan; zero means no scan has run, which forces the first
	 * loadTaskDefinitions call to scan regardless of loadTimeout.
	 */
	private long lastLoad =0;
	private long loadTimeout=1000;
	
	/**
	 * Several task names can point to the same THumanInteractions, one entry per task in a file,
	 * all in the file's target namespace.
	 */
	private Map<QName, THumanInteractions> taskDefinitions = new HashMap<QName, THumanInteractions>();
	private Map<QName, THumanInteractions> notificationDefinitions = new HashMap<QName, THumanInteractions>();
	/**
	 * Keyed by import path: relative to the Task folder for scanned files, or the resolver's URL
	 * for files loaded on demand. getRootGroupName looks up import locations here.
	 */
	private Map<String, THumanInteractions> definitionMap = new HashMap<String, THumanInteractions>();
	//Preload-prefix map
	private Map<Object, Map<String, String>> taskDefPrefixMap = new HashMap<Object, Map<String, String>>();
	
	
	/**
	 * A null dataContext falls back to the application data home, so definitions are read from
	 * that directory's Task subfolder. The initial scan runs before this registry becomes the
	 * delegate's default.
	 */
	public TaskRegistry(String dataContext){
		
		if (dataContext !=null)
			this.dataContext = dataContext;
		else {
		
			this.dataContext = PropertyRegistry.getApplicationDataHome();
		}
		loadTaskDefinitions();
		instance.setDefaultRegistry(this);
	}
	
	@Override
	public THumanInteractions getHumanInteractionsForTask(QName taskName){
		
		// A miss attempts an on-demand load and then looks again. There is no record of failed
		// loads, so every miss for an unknown name retries the file lookup, and the result is null
		// when nothing is found.
		THumanInteractions interactions = taskDefinitions.get(taskName);
		if (interactions == null){
			loadTaskDefinition(taskName);
			interactions = taskDefinitions.get(taskName);
		}
		return interactions;
	}
	
	@Override
	public THumanInteractions getHumanInteractionsForNotification(QName notificationName){
		
		THumanInteractions interactions = notificationDefinitions.get(notificationName);
		if (interactions == null){
			loadTaskDefinition(notificationName);
			interactions = notificationDefinitions.get(notificationName);
		}
		return interactions;
	}
	
	@Override
	public Map<String, String> getPrefixMap(Object obj, QName taskOrNotificationName){
		
		// The load only fills the prefix maps; the lookup itself is keyed by the unmarshalled
		// object, not by the name. A missing entry yields an immutable empty map, never null.
		if(taskDefinitions.get(taskOrNotificationName)==null && notificationDefinitions.get(taskOrNotificationName)==null){
			loadTaskDefinition(taskOrNotificationName);
		}
		
		Map<String, String> prefixMap = taskDefPrefixMap.get(obj);
		if (prefixMap == null) prefixMap = Collections.emptyMap();
		return prefixMap;
	}
	
	@Override
	public QName getRootGroupName(QName taskName, QName groupName) {
		// Task definitions are tried first. Notification definitions are consulted only when the
		// task lookup, including its on-demand load, returns nothing.
		THumanInteractions def = null;
		if ((def = getHumanInteractionsForTask(taskName)) != null) {
			return getRootGroupName(def, groupName);
		}
		else if ((def = getHumanInteractionsForNotification(taskName)) != null) {
			return getRootGroupName(def, groupName);
		}
		return null;
	}
	
	@Override
	public void dispose() {
		instance.remove(this); //Removes own reference from the delegating registry
		taskDefinitions.clear();
		notificationDefinitions.clear();
		definitionMap.clear();
		taskDefPrefixMap.clear();
	}
	
	/**
	 * Resolves a logical people group to the group that is not a reference to another one. It
	 * first searches the definition's own groups when the namespaces match, following each
	 * reference recursively. Then it searches each WS-HumanTask import that is already in
	 * definitionMap, and the first non-null result wins. For example, group A referencing B, with
	 * B having no reference, returns B's QName.
	 */
	private QName getRootGroupName(THumanInteractions definition, QName groupName) {
		THumanInteractions importDef;
		
		if (definition != null && groupName != null) {
			// if targetnamespaces mischmash, then tough luck!
			if (definition.getTargetNamespace().equals(groupName.getNamespaceURI())) {
				// local group
				TLogicalPeopleGroups groups = definition.getLogicalPeopleGroups();
				if (groups != null && groups.getLogicalPeopleGroup() != null) {
					for (TLogicalPeopleGroup group : groups.getLogicalPeopleGroup()) {
						// A local group's reference is resolved against the same definition, so a
						// reference chain stays within one file unless the referenced name is
						// found only through its imports.
						if (groupName.getLocalPart().equals(group.getName())) {
							if (group.getReference() != null) {
								return getRootGroupName(definition, group.getReference());
							}
							else {
								return groupName;
							}
						}
					}
				}
			}
			// check imports
			if (definition.getImport() != null) {
				for (TImport importDecl : definition.getImport()) {
					if ("http://docs.oasis-open.org/ns/bpel4people/ws-humantask/200803".equals(importDecl.getImportType())) {
						// Only imports already parsed and registered under the normalized location
						// are followed; nothing is loaded here.
						if ((importDef = definitionMap.get(FileUtils.normalizePath(importDecl.getLocation()))) != null) {
							QName result = getRootGroupName(importDef, groupName);
							if (result != null) return result;
						}
					}
				}
			}
		}
		return null;
	}
	
	private void appendHumanInteractions(String importPath, InputStream in) 
			throws FileNotFoundException, XMLParseException {		
		IXMLBindContext existingContext = null;
		IXMLBindContext bindContext = null;
		try {
		// The XML bind context is swapped for one that records namespace prefix maps while
		// unmarshalling. An existing module context is replaced and restored in the finally block;
		// otherwise a fresh context is pushed and later popped. This way the caller's context is
		// back in place even when parsing fails.
		if (ModuleContext.getModuleContext() != null &&
				ModuleContext.getModuleContext().getXmlBindContext()!=null) {
			existingContext = (IXMLBindContext)ModuleContext.getModuleContext().getXmlBindContext();
			bindContext = new XMLBindContextWithPrefixMap(existingContext.getJaxbContext());
			ModuleContext.getModuleContext().setXmlBindContext(bindContext);
		} else {
			bindContext = new XMLBindContextWithPrefixMap();
			XMLBindContext.pushBindContext(bindContext);
		}

		Object obj = XMLDeserializerUtil
				.getInstance(IXMLDeserializerUtil.DeserializerType.NAMESPACE_FILTER_DESERIALIZER)
				.createFromXML(in);
		
		if(obj instanceof JAXBElement){
			obj = ((JAXBElement) obj).getValue();
		}
		
		if (obj instanceof THumanInteractions) {
			THumanInteractions hInteractions = (THumanInteractions)obj;
			
			definitionMap.put(importPath, hInteractions);
	
			TTasks tasks = hInteractions.getTasks();
			QName taskName;
			if(tasks!=null){
				for(TTask task : tasks.getTask()){
					taskName = new QName(hInteractions.getTargetNamespace(),task.getName());
					taskDefinitions.put(taskName, hInteractions);
					instance.registerName(taskName, this); //Register name with the delegating registry
					// A notification held inline in an escalation joins the definition's
					// notifications, so it is known by its name in the definition's namespace.
					if(task.getDeadlines()!=null){
						// Start and completion deadlines are combined so that inline escalation
						// notifications from both are appended before the notification loop below
						// runs, which is why this loop must come first.
						List<TDeadline> deadlines = new ArrayList<TDeadline>(task.getDeadlines().getStartDeadline());
						deadlines.addAll(task.getDeadlines().getCompletionDeadline());
						for(TDeadline deadline : deadlines){
							for(TEscalation escalation : deadline.getEscalation()){
								if(escalation.getNotification()!=null){
									if(hInteractions.getNotifications()==null){
										hInteractions.setNotifications(new TNotificationsImpl());
									}
									hInteractions.getNotifications().getNotification().add(escalation.getNotification());
								}
							}
						}
					}
				}
			}
			TNotifications notificiations = hInteractions.getNotifications();
			QName notificationName;
			if(notificiations!=null){
				for(TNotification notification : notificiations.getNotification()){
					notificationName = new QName(hInteractions.getTargetNamespace(),notification.getName());
					notificationDefinitions.put(notificationName, hInteractions);
					instance.registerName(notificationName, this); //Register name with the delegating registry
				}
			}
			// Copies every recorded prefix map, keyed by the unmarshalled object, into the
			// registry-wide map that getPrefixMap reads.
			for (Object unmarshalledObj : ((XMLBindContextWithPrefixMap)bindContext).getPrefixMap().keySet()){
				taskDefPrefixMap.put(unmarshalledObj, ((XMLBindContextWithPrefixMap)bindContext).getPrefixMap().get(unmarshalledObj));
			}
		}
		} finally {
			if (existingContext == null) {
				XMLBindContext.popBindContext();
			}
			else {
				ModuleContext.getModuleContext().setXmlBindContext(existingContext);
			}
		}
	}
	
	
	/**
	 * Loads task definition based on given task name
	 * taskName contains name plus NS attribute
	 * fileLocation is constructed from the last segment of the namespace
	 * (first letter upper-cased), a "/", the local name and the .htd extension
	 */
	private void loadTaskDefinition(QName taskDefinitionName){
		IResourceResolver resolver = DefaultResourceResolver.getResourceResolver();
		IResourceContext context = new ResourceContext();
		String[] defaultSearchRoots = resolver.getDefaultSearchRoots("Task");
		context.setSearchRoots(defaultSearchRoots);
		
		// Example: namespace "urn:a/orders" and local name "approve" keep "orders" after the last
		// '/'. The first letter is upper-cased, giving "Orders/approve.htd". With no '/' after the
		// first character, or a trailing '/', the whole namespace is kept.
		StringBuilder namespaceURI = new StringBuilder(taskDefinitionName.getNamespaceURI());
		if(namespaceURI.toString().lastIndexOf('/') >0 && 
				namespaceURI.length() > namespaceURI.toString().lastIndexOf('/')+1){
			namespaceURI = namespaceURI.replace(0, namespaceURI.toString().lastIndexOf('/')+1, "");
		}
		namespaceURI.setCharAt(0, Character.toUpperCase(namespaceURI.charAt(0)));
		String taskDefinitionFilename = namespaceURI+"/"+taskDefinitionName.getLocalPart() + ".htd";
		
		String url = resolver.resolveResouceURL(context,
				taskDefinitionFilename,
				null);
		
		// An unresolvable file is silent. Parse or read errors are logged, and the caller sees
		// only that the name is still absent.
		if(url == null){
			return;
		}
		
		try{
			InputStream in = resolver.resolveResource(context,
				taskDefinitionFilename,
				null);
			try {
				appendHumanInteractions(url, in);
			} finally {
				if (in != null) in.close();
			}
		}catch(Exception e){
			logger.log(1000, "Error reading Human Interactions url " + url, e);
		}
	}
	
	
	/**
	 * Scans for new tasks/notifications
	 */
	private void loadTaskDefinitions(){
		//reload definitions ?
		if(lastLoad ==0 || DateUtils.testTimeout(lastLoad, System.currentTimeMillis(), loadTimeout)){
			String defLocation = dataContext+File.separator+"Task";
			String normalizedDefLoc = FileUtils.normalizePath(defLocation);
			List<File> files = FileUtils.getAllFiles(new File(defLocation), "htd");
			lastLoad = System.currentTimeMillis();
			List<String> importPaths = new ArrayList<String>();
			List<String> existingPaths = new ArrayList<String>();
			// A snapshot of the known paths is taken before parsing, so any known path that is
			// missing from this scan can be treated as deleted afterwards.
			existingPaths.addAll(definitionMap.keySet());
			
			for (File file : files){
				assert(file != null);
				try{
				    String filePath = FileUtils.normalizePath(file.getAbsolutePath());
				    String importPath = null;
				    if (filePath.startsWith(normalizedDefLoc)) {
				    	// The +1 drops the separator after the Task folder. For example, a
				    	// definition location of "d/Task" and a file "d/Task/sub/x.htd" give
				    	// "sub/x.htd".
				    	importPath = filePath.substring(normalizedDefLoc.length()+1);
				    } else {
				    	// the definition location is not a prefix of the file path (multiple roots)
				    	importPath = filePath.substring(filePath.indexOf(normalizedDefLoc) + normalizedDefLoc.length() + 1);
				    }
				    //Generate import path
				    importPaths.add(importPath);
				    // Files already known by import path are not re-parsed, so a changed file
				    // keeps its old definition.
				    if(definitionMap.get(importPath) == null){
				    	logger.log(600, "New task/notification definition found at '" + importPath + "'.");
						//New files have been found
						if (file.exists() && file.isFile()) {
							InputStream in = new FileInputStream(file);
							try {
								appendHumanInteractions(importPath, in);
							} finally {
								in.close();
							}
						}
				    }
				}catch(Throwable t){
					// Any failure, Throwable included, skips only that file, and the scan goes on.
					logger.log(1000, "Error reading Human Interactions file " + file.getPath(), t);
				}
			}
			
			existingPaths.removeAll(importPaths);
			
			if(!existingPaths.isEmpty()){
				for(String deletedPath : existingPaths ){
					logger.log(600, "Task/notification definition at '" + deletedPath + "' has been deleted since the last scan. Removing this from the task registry.");
					//Remove definition
					THumanInteractions hiDef = definitionMap.remove(deletedPath);
					
					List<QName> taskNames = new ArrayList<QName>();
					// Names are gathered first and removed afterwards, so that the keySet is not
					// modified while it is being iterated. Matching is by identity with the
					// removed definition object.
					if(taskDefinitions.containsValue(hiDef)){
						for(QName taskName : taskDefinitions.keySet()){
							if( hiDef == taskDefinitions.get(taskName)){
								taskNames.add(taskName);
							}
						}
					}
					
					for(QName name : taskNames){
						taskDefinitions.remove(name);
					}
					
					List<QName> notifNames = new ArrayList<QName>();
					if(notificationDefinitions.containsValue(hiDef)){
						for(QName taskName : notificationDefinitions.keySet()){
							if( hiDef == notificationDefinitions.get(taskName)){
								notifNames.add(taskName);
							}
						}
					}
					
					for(QName name : notifNames){
						notificationDefinitions.remove(name);
					}
				}
			}
		}
	}


}
