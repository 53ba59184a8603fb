/*
 * Static helpers that the human-task engine uses to turn stored task and notification definitions
 * into runtime values. Definitions are looked up in TaskRegistry, and XPath and other expressions
 * from them run through the evaluateExpression overloads, which narrow down to one resolver call
 * over a WSHTaskContext. Organisational entities, meaning a user list plus a group list, are
 * resolved, intersected, tested for membership and edited here. Presentation names, subjects and
 * paths are built from message resources and evaluated presentation parameters. The only shared
 * state is the AuthProvider, created once on first request under a lock and reused by every later
 * caller.
 */
package com.lorvemex.task.util;

import com.lorvemex.core.database.DataAccessContext;
import com.lorvemex.core.database.DatabaseException;
import com.lorvemex.core.database.IDataAccessSession;
import com.lorvemex.core.factories.UnknownServerException;
import com.lorvemex.core.localisation.MessageResources;
import com.lorvemex.core.servers.EntityServerProxy;
import com.lorvemex.core.servers.LockType;
import com.lorvemex.core.signOn.AuthorisationResponse;
import com.lorvemex.core.task.IMessageResourceRef;
import com.lorvemex.core.task.IMessageTranslation;
import com.lorvemex.core.task.IPresentationGroup;
import com.lorvemex.core.task.IPresentationGroupLevel;
import com.lorvemex.core.utilities.Logger;
import com.lorvemex.core.utilities.PropertyRegistry;
import com.lorvemex.core.utilities.StringUtils;
import com.lorvemex.core.utilities.WSDLUtils;
import com.lorvemex.core.utilities.XMLSchemaUtils;
import com.lorvemex.core.xml.el.ExpressionResolverException;
import com.lorvemex.core.xml.el.ExpressionResolverFactory;
import com.lorvemex.core.xml.el.IExpressionResolver;
import com.lorvemex.mfc.accountCredentials.AccountCredentials;
import com.lorvemex.mfc.accountCredentials.AccountCredentialsKey;
import com.lorvemex.mfc.accountCredentials.IAccountCredentials;
import com.lorvemex.mfc.accountCredentials.IAccountCredentialsServer;
import com.lorvemex.mfc.team.actions.CheckTeamMembershipAction;
import com.lorvemex.task.expr.WSHTFunctionContext;
import com.lorvemex.task.expr.WSHTaskContext;
import com.lorvemex.task.fault.IllegalStateFault;
import com.lorvemex.task.fault.UnknownTaskException;
import com.lorvemex.task.manager.ITaskManager;
import com.lorvemex.task.people.PeopleGroupEvaluatorFactory;
import com.lorvemex.task.people.PeopleGroupException;
import com.lorvemex.task.registry.TaskRegistry;
import com.lorvemex.task.security.AuthProvider;
import com.lorvemex.task.ws.def.IPresentationData;
import com.lorvemex.task.ws.def.TArgument;
import com.lorvemex.task.ws.def.TFrom;
import com.lorvemex.task.ws.def.TGroupList;
import com.lorvemex.task.ws.def.THumanInteractions;
import com.lorvemex.task.ws.def.TImport;
import com.lorvemex.task.ws.def.TLiteral;
import com.lorvemex.task.ws.def.TNotification;
import com.lorvemex.task.ws.def.TOrganisationalEntity;
import com.lorvemex.task.ws.def.TParameter;
import com.lorvemex.task.ws.def.TPresentationElements;
import com.lorvemex.task.ws.def.TPresentationParameter;
import com.lorvemex.task.ws.def.TPresentationParameters;
import com.lorvemex.task.ws.def.TPriority;
import com.lorvemex.task.ws.def.TTask;
import com.lorvemex.task.ws.def.TText;
import com.lorvemex.task.ws.def.TUserList;
import com.lorvemex.task.ws.def.impl.GroupingType;
import com.lorvemex.task.ws.def.impl.TGroupListImpl;
import com.lorvemex.task.ws.def.impl.TOrganizationalEntityImpl;
import com.lorvemex.task.ws.def.impl.TUserlistImpl;
import com.lorvemex.task.ws.ext.CustomTaskData;
import com.lorvemex.task.ws.type.TStatus;
import com.lorvemex.task.ws.type.TTaskAbstract;
import com.lorvemex.task.ws.type.impl.TTaskAbstractImpl;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.wsdl.Definition;
import javax.wsdl.Operation;
import javax.wsdl.PortType;
import javax.xml.bind.JAXBElement;
import javax.xml.namespace.QName;

public class TaskUtils {

    /**
     * Core-config property key for the system password; its value is used when no stored
     * TASK_SYSTEM account credentials are found.
     */
    private static final String TASK_SYSTEM_PASSWORD = "Task.SystemPassword";
    /**
     * Core-config property key for the system user name, with the same fallback role as the
     * password key.
     */
    private static final String TASK_SYSTEM_USER = "Task.SystemUser";
    /**
     * Identifier used to build the AccountCredentialsKey when loading stored system credentials;
     * stored credentials override both property values.
     */
    private static final String TASK_SYSTEM_ACCOUNT_CREDENTIALS_ID = "TASK_SYSTEM";
	private static final Logger logger = Logger.getLogger(TaskUtils.class);
    /**
     * Matches placeholders of the form {$name} where name is one or more letters or digits, so
     * "{$orderId}" matches and "{$order-id}" does not.
     */
    private static Pattern parameterPlaceholderPattern = Pattern.compile("\\{\\$[\\p{Alnum}]+\\}");
    
    /**
     * Monitor for the double-checked creation in getAuthProvider; it is separate from the field
     * because the field starts null and is replaced.
     */
    private static Object authProviderLock = new Object();
    /**
     * Volatile so that a provider assigned inside the lock is seen fully built by threads that
     * read it without taking the lock.
     */
    private static volatile AuthProvider authProvider = null;

    /**
     * Resolves a task definition; when hIDef is null the registry supplies the definitions that
     * contain taskName, and when taskName is null the first task is returned. Matching needs both
     * the local name and the namespace, with the namespace compared to hIDef's target namespace
     * rather than a per-task one. An empty or missing task list, or no match, throws
     * UnknownTaskException, so callers never get null back.
     */
    public static TTask getTaskDef(THumanInteractions hIDef, QName taskName)
            throws UnknownTaskException {
        if (hIDef == null) {
            hIDef = TaskRegistry.getInstance().getHumanInteractionsForTask(taskName);
        }
        if (hIDef != null && hIDef.getTasks() != null && hIDef.getTasks().getTask().size() > 0) {
            if (taskName == null) {
                return hIDef.getTasks().getTask().get(0);
            } else {
                for (TTask taskDef : hIDef.getTasks().getTask()) {
                    if (taskDef.getName().equals(taskName.getLocalPart()) && hIDef.getTargetNamespace().equals(taskName.getNamespaceURI())) {
                        return taskDef;
                    }
                }
            }
        }
        throw new UnknownTaskException("A definition for task " + taskName + " could not be found");
    }

    /**
     * Same lookup rules as getTaskDef, applied to notifications: a null name picks the first
     * notification and a miss throws UnknownTaskException.
     */
    public static TNotification getNotificationDef(THumanInteractions hIDef, QName notificationName)
            throws UnknownTaskException {
        if (hIDef == null) {
            hIDef = TaskRegistry.getInstance().getHumanInteractionsForNotification(notificationName);
        }
        if (hIDef != null && hIDef.getNotifications() != null && hIDef.getNotifications().getNotification().size() > 0) {
            if (notificationName == null) {
                return hIDef.getNotifications().getNotification().get(0);
            } else {
                for (TNotification notificationDef : hIDef.getNotifications().getNotification()) {
                    if (notificationDef.getName().equals(notificationName.getLocalPart()) && hIDef.getTargetNamespace().equals(notificationName.getNamespaceURI())) {
                        return notificationDef;
                    }
                }
            }
        }
        throw new UnknownTaskException("A definition for notification " + notificationName + " could not be found");
    }

    /**
     * Builds the organisational entity that a from clause names, using one of three forms. A
     * logical people group is handed to its evaluator, an inline literal is read directly, and
     * otherwise the string content is evaluated as an expression. When no form yields an entity,
     * the fresh empty entity created here is returned instead of null.
     */
    public static TOrganisationalEntity getOrgEntity(TFrom fromClause, QName taskName, THumanInteractions hIDef, Object inputData) {
        TOrganisationalEntity orgEntity = new TOrganizationalEntityImpl();

        if (fromClause.getLogicalPeopleGroup() != null) {
            // The registry may map the group to a root group for this task; when it has none the
            // group name from the clause is used unchanged.
            QName groupName = TaskRegistry.getInstance().getRootGroupName(taskName, fromClause.getLogicalPeopleGroup());
            if (groupName == null) {
                groupName = fromClause.getLogicalPeopleGroup();
            }
            Map<String, Object> args = new HashMap<String, Object>();
            if (fromClause.getContent().size() > 0) {
                for(Object argumentEle : fromClause.getContent()) {
                    TArgument argument = null;
                    // Only JAXB-wrapped TArgument entries count as arguments; other content such
                    // as whitespace strings is skipped.
                    if(argumentEle instanceof JAXBElement && ((JAXBElement) argumentEle).getValue() instanceof TArgument) {
                        argument = (TArgument) ((JAXBElement) argumentEle).getValue();
                        String argName = argument.getName();
                        // An argument is evaluated only when its content is exactly one string.
                        // Mixed or element content gives a null expression, and the argument is
                        // still passed with a null value.
                        String argExpr = (argument.getContent().size() == 1 && argument.getContent().get(0) instanceof String ? (String) argument.getContent().get(0) : null); 
                        Object argValue = null;
                        if(StringUtils.notEmpty(argExpr)) {
                            try {
                                // Arguments always use XPath 1.0 regardless of the clause's
                                // expression language; a failed evaluation leaves the value null
                                // and the argument is still put into the map.
                                argValue = evaluateExpression("urn:ws-ht:sublang:xpath1.0", argExpr, fromClause, null, taskName, hIDef, inputData);
                            } catch (ExpressionResolverException e) {
                                e.printStackTrace();
                            }
                        }
                        args.put(argName, argValue);
                    }
                }
            }
            try {
                // A PeopleGroupException is absorbed and the empty entity returned, so an
                // unresolvable group behaves like a group with no members.
                return PeopleGroupEvaluatorFactory.getInstance().getEvaluator(groupName).evaluate(args);
            } catch (PeopleGroupException e) {
                return orgEntity;
            }
        } else if (fromClause.getContent().size() > 0) {
            // The literal and organizationalEntity elements are matched by full QName in the
            // WS-HumanTask 2008/03 namespace, so the same local names in another namespace are not
            // recognised.
            JAXBElement<?> literal = findElementByName(fromClause.getContent(), new QName("http://docs.oasis-open.org/ns/bpel4people/ws-humantask/200803", "literal"));
            if (literal != null) {
                JAXBElement<?> literalValue = findElementByName(((TLiteral) literal.getValue()).getContent(), new QName("http://docs.oasis-open.org/ns/bpel4people/ws-humantask/200803", "organizationalEntity"));
                if (literalValue != null && literalValue.getValue() instanceof TOrganisationalEntity) {
                    orgEntity = (TOrganisationalEntity) literalValue.getValue();
                }
            } else { //If this is an expression
                // Only the first string in the content is taken as the expression; expression
                // errors are logged with a stack trace only when debug is on, and the empty entity
                // is returned.
                String expression = findStringContent(fromClause.getContent());
                if (expression != null) {
                    try {
                        Object result = evaluateExpression(fromClause.getExpressionLanguage(), expression, fromClause, null, taskName, hIDef, inputData);
                        // A result that is not an organisational entity, for example a string of
                        // user names, is ignored.
                        if (result instanceof TOrganisationalEntity) {
                            orgEntity = (TOrganisationalEntity) result;
                        }
                    } catch (ExpressionResolverException e) {
                        if (logger.isDebugEnabled()) {
                            logger.logWithStackTrace(1000, "Error in evaluating expression in from clause " + expression + ". Error:" + e.getMessage());
                        } else {
                            logger.log(1000, "Error in evaluating expression in from clause " + expression + ". Error:" + e.getMessage());
                        }
                    }
                }
            }
        }

        return orgEntity;
    }

    /**
     * Convenience overload that resolves the definition first, so an unknown task throws before
     * any evaluation happens.
     */
    public static int getPriority(THumanInteractions hiDef, QName taskName, Object inputData) throws UnknownTaskException {
        TTask taskDef = getTaskDef(hiDef, taskName);
        return getPriority(hiDef, taskName, taskDef, inputData);
    }

    /**
     * Evaluates the task's priority expression with XPath 1.0 and coerces the result to an int. A
     * Double is truncated (3.7 gives 3) and a String is parsed ("7" gives 7). A non-numeric
     * string, a missing priority element, an evaluation error or any other result type all fall
     * back to 5. Only a null definition throws.
     */
    public static int getPriority(THumanInteractions hiDef, QName taskName, TTask taskDef, Object inputData) throws UnknownTaskException {
        if (taskDef == null) {
            throw new UnknownTaskException("taskDef is null!!");
        }
        TPriority priority = taskDef.getPriority();
        try {
            Object result = evaluateExpression("urn:ws-ht:sublang:xpath1.0", findStringContent(priority.getContent()), priority, null, taskName, hiDef, inputData);
            if(result instanceof Double) {
                return ((Double)result).intValue();
            } else if (result instanceof String) {
                return Integer.valueOf((String) result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 5;
    }

    /**
     * Identical coercion and fallback to 5 as the task variant, reading the priority from a
     * notification definition instead.
     */
    public static int getPriority(THumanInteractions hiDef, QName taskName, TNotification notificationDef, Object inputData) throws UnknownTaskException {
        if (notificationDef == null) {
            throw new UnknownTaskException("taskDef is null!!");
        }
        TPriority priority = notificationDef.getPriority();
        try {
            Object result = evaluateExpression("urn:ws-ht:sublang:xpath1.0", findStringContent(priority.getContent()), priority, null, taskName, hiDef, inputData);
            if(result instanceof Double) {
                return ((Double)result).intValue();
            } else if (result instanceof String) {
                return Integer.valueOf((String) result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 5;
    }

    /**
     * Builds the namespace prefix map from the registry using the container element and the task
     * name. The name is taken from the task instance when none is given, so prefixes declared in
     * the definition resolve inside the expression.
     */
    public static Object evaluateExpression(String language, String expression, Object expressionContainer, com.lorvemex.task.ws.type.TTask taskInstance, QName taskName, THumanInteractions hIDef, Object inputData) throws ExpressionResolverException {
        if (taskName == null && taskInstance != null) {
            taskName = taskInstance.getName();
        }
        return evaluateExpression(language, expression, TaskRegistry.getInstance().getPrefixMap(expressionContainer, taskName), taskInstance, hIDef, inputData);
    }

    /**
     * Derives the task name from the instance, or null without one, and delegates to the overload
     * that builds the prefix map. Java picks this overload over the Map one only when the third
     * argument is not statically a Map.
     */
    public static Object evaluateExpression(String language, String expression, Object expressionContainer, com.lorvemex.task.ws.type.TTask taskInstance, THumanInteractions hIDef, Object inputData)
            throws ExpressionResolverException {
        QName taskName = null;
        if (taskInstance != null) {
            taskName = taskInstance.getName();
        }
        return evaluateExpression(language, expression, expressionContainer, taskInstance, taskName, hIDef, inputData);
    }

    /**
     * Wraps the task instance, definitions and input into a WSHTaskContext and evaluates against
     * the AXIOM object model; all other overloads end here.
     */
    public static Object evaluateExpression(String language, String expression, Map<String, String> prefixMap, com.lorvemex.task.ws.type.TTask taskInstance, THumanInteractions hIDef, Object inputData)
            throws ExpressionResolverException {

        return evaluateExpression(new WSHTaskContext(taskInstance, hIDef, inputData, null),
                language, "AXIOM", expression, prefixMap);
    }

    /**
     * A resolver is fetched per call for the language and object model pair and given the shared
     * WS-HT function context before evaluating. Expressions can therefore call the task functions
     * that context provides.
     */
    public static Object evaluateExpression(Object context, String language, String objectModel, String expression,
            Map<String, String> prefixMap) throws ExpressionResolverException {
        IExpressionResolver resolver;
        resolver = ExpressionResolverFactory.getInstance().getExpressionResolver(language, objectModel);
        resolver.setFunctionContext(WSHTFunctionContext.getInstance());
        return resolver.evaluate(context, expression, prefixMap);
    }

    /**
     * Returns the first JAXB element whose QName equals name, or null; plain strings and other
     * objects in the content are skipped.
     */
    public static JAXBElement<?> findElementByName(List<Object> content, QName name) {
        for (Object obj : content) {
            if (obj instanceof JAXBElement) {
                if (((JAXBElement<?>) obj).getName().equals(name)) {
                    return (JAXBElement<?>) obj;
                }
            }
        }
        return null;
    }
    
    /**
     * Returns the first string in the content, or null when there is none; later strings are
     * ignored.
     */
    public static String findStringContent(List<Object> content) {
        for (Object obj : content) {
            if (obj instanceof String) {
                return (String) obj;
            }
        }
        return null;
    }

    /**
     * Returns a new entity holding first's groups and first's users minus every user listed in
     * second. Second's groups are not considered. Example: first users [ann, bob, ann] and second
     * users [ann] give [bob], since removeAll drops every occurrence. Neither input is modified.
     */
    public static TOrganisationalEntity except(TOrganisationalEntity first, TOrganisationalEntity second) {
        TOrganisationalEntity result = new TOrganizationalEntityImpl();
        // When first's group list is null or empty this reference is kept as is; a non-empty list
        // is replaced below by a copy so later edits to the result do not reach first.
        result.setGroups(first.getGroups());

        if (first.getGroups() != null && first.getGroups().getGroup().size() > 0) {
            TGroupList groupList = new TGroupListImpl();
            groupList.getGroup().addAll(first.getGroups().getGroup());
            result.setGroups(groupList);
        }

        // When first has no users the result has no user list at all rather than an empty one.
        if (first.getUsers() != null && first.getUsers().getUser().size() > 0) {
            // Init result
            TUserList userList = new TUserlistImpl();
            userList.getUser().addAll(first.getUsers().getUser());

            if (second.getUsers() != null && second.getUsers().getUser().size() > 0) {
                userList.getUser().removeAll(second.getUsers().getUser());
            }

            result.setUsers(userList);
        }

        return result;
    }

    /**
     * True only for exactly one user and no groups, because a group could expand to more people.
     */
    public static boolean isSingleUser(TOrganisationalEntity orgEntity) {
        if (orgEntity != null && orgEntity.getUsers() != null && orgEntity.getUsers().getUser().size() == 1 && (orgEntity.getGroups() == null || orgEntity.getGroups().getGroup().isEmpty())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Checks membership in three steps, stopping at the first hit: direct user-id match, team
     * membership of the listed groups, then each group treated as a role via authProvider. Errors
     * in the team check are logged and the role check still runs. Any other error is logged and
     * yields false.
     */
    public static boolean isUserInOrganisationalEntity(TOrganisationalEntity orgEntity, String userEntity, AuthProvider authProvider) {
        if (orgEntity == null) {
            return false;
        }

        if (orgEntity.getUsers() != null) {
            for (String user : orgEntity.getUsers().getUser()) {
                if (user.equals(userEntity)) {
                    return true;
                }
            }
        }

        try {
            if (orgEntity.getGroups() != null) {

                if (!orgEntity.getGroups().getGroup().isEmpty()) {
                    IDataAccessSession session = null;
                    boolean newSession = false;
                    try {
                        // Reuses the caller's open data access session if there is one; only a
                        // session opened here is closed in the finally block, so a surrounding
                        // transaction is left intact.
                        if (DataAccessContext.isSessionOpen()) {
                            session = DataAccessContext.getCurrentSession();
                        } else {
                            session = DataAccessContext.openSession();
                            newSession = true;
                        }
                        // The user is looked up as a MEMBER of any of the listed groups taken as
                        // teams; the other filter arguments are left null.
                        if (CheckTeamMembershipAction.isTeamMemberByMembershipAndRelationship(userEntity, null, orgEntity.getGroups().getGroup(), null, "MEMBER",
                                null, null)) {
                            return true;
                        }
                    } catch (Exception e) {
                        logger.log(1000, "Error checking user team membership for : " + userEntity, e);
                    } finally {
                        if (newSession) {
                            try {
                                session.close();
                            } catch (Exception e) {
                            }
                        }
                    }
                }
                // Fall back to checking the groups as roles of the user
                if (authProvider != null) {
                    // Each group id is tried as a role name; only a SUCCESS result counts, and a
                    // null authProvider skips this step entirely.
                    for (String groupId : orgEntity.getGroups().getGroup()) {
                        AuthorisationResponse resp = authProvider.userHasRole(userEntity, groupId);
                        if (resp.getResult() == AuthorisationResponse.AuthorisationResult.SUCCESS){
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            logger.log(1000, "Error occurred when checking organisational entity contains user : " + userEntity, e);
        }
        return false;
    }

    /**
     * Returns the lone user when isSingleUser holds, otherwise null, including when only groups
     * are present.
     */
    public static String getSingleUser(TOrganisationalEntity orgEntity) {
        if (isSingleUser(orgEntity)) {
            return orgEntity.getUsers().getUser().get(0);
        } else {
            return null;
        }
    }

    /**
     * True when the entity is null or both its user list and its group list are null or empty.
     */
    public static boolean isEmpty(TOrganisationalEntity orgEntity) {
        if (orgEntity != null && ((orgEntity.getUsers() != null && !orgEntity.getUsers().getUser().isEmpty())
                || (orgEntity.getGroups() != null && !orgEntity.getGroups().getGroup().isEmpty()))) {
            return false;
        } else {
            return true;
        }
    }

    public static Date getStartBy(THumanInteractions hiDef, QName taskName, TTask taskDef, Object inputData) {
        return null;
    }

    public static Date getCompleteBy(THumanInteractions hiDef, QName taskName, TTask taskDef, Object inputData) {
        return null;
    }

    /**
     * Checks required arguments in a fixed order and returns the message for the first missing
     * one, or null when all are present. Empty strings count as missing through
     * StringUtils.isEmpty.
     */
    public static String validateArgumentsForAddAttachment(String identifier, String name, String accessType, String contentType, Object attachment) {
        String message = null;
        if (StringUtils.isEmpty(identifier)) {
            message = "Required argument TASK ID is missing";
        } else if (StringUtils.isEmpty(name)) {
            message = "Required argument NAME is missing";
        } else if (StringUtils.isEmpty(accessType)) {
            message = "Required argument ACCESS TYPE is missing";
        } else if (StringUtils.isEmpty(contentType)) {
            message = "Required argument CONTENT TYPE is missing";
        } else if (attachment == null) {
            message = "Required argument ATTACHMENT is missing";
        }
        return message;
    }

    /**
     * Returns the message for a missing task id first, then for missing text, or null when both
     * are present.
     */
    public static String validateArgumentsForAddComment(String identifier, String text) {
        String message = null;

        if (StringUtils.isEmpty(identifier)) {
            message = "Required argument TASK ID is missing";
        } else if (StringUtils.isEmpty(text)) {
            message = "Required argument TEXT is missing";
        }
        return message;
    }

    /**
     * Answers whether any operation of the task's WSDL port type declares a fault with the given
     * name. Every WSDL import of the definitions is read from its location and searched in turn,
     * and the first hit returns true. Any lookup, read or parse error is logged and treated as
     * false.
     */
    public static boolean taskInterfaceDefinesFault(String faultName, com.lorvemex.task.ws.type.TTask taskInstance) {
        THumanInteractions def = TaskRegistry.getInstance().getHumanInteractionsForTask(taskInstance.getName());
        if (def != null) {

            try {
                TTask taskDef = getTaskDef(def, taskInstance.getName());
                if (taskDef != null) {
                    List<TImport> imports = def.getImport();
                    if (imports != null) {
                        for (TImport tImport : imports) {
                            String importType = tImport.getImportType();
                            if ("http://schemas.xmlsoap.org/wsdl/".equals(importType)) {
                                String url = tImport.getLocation();

                                Definition definition = WSDLUtils.readWsdl(url);
                                if (definition != null) {
                                    // The port type comes from the task definition's interface, so
                                    // only operations of that one port type are searched in each
                                    // imported WSDL.
                                    PortType portType = definition.getPortType(taskDef.getInterface().getPortType());
                                    @SuppressWarnings("unchecked")
                                    List<Operation> operations = portType.getOperations();
                                    for (Operation operation : operations) {
                                        if (operation.getFault(faultName) != null) {
                                            return true;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                logger.log(1000, "Error occurred when reading the definition for task : " + taskInstance.getName(), e);
            }
        }
        return false;
    }

    public static boolean canForward(com.lorvemex.task.ws.type.TTask taskInstance) {
        boolean result = false;
        //Only Tasks with potential owner set to users can be forwarded, nothing else. Hence
        //the forward or delegate role for the task admin will be possible.
        TOrganisationalEntity organisationalEntity = taskInstance.getPotentialOwners();
        // Groups win over users: a single group among the potential owners blocks forwarding even
        // when users are also listed, and an entity with neither gives false.
        if (organisationalEntity.getGroups() != null && organisationalEntity.getGroups().getGroup().size() > 0) {
            result = false;
        } else if (organisationalEntity.getUsers() != null && organisationalEntity.getUsers().getUser().size() > 0) {
            result = true;
        }
        return result;
    }

    /**
     * True when either list is non-empty; the entity itself must not be null.
     */
    public static boolean containsUsersOrGroups(TOrganisationalEntity orgEntity) {
        boolean result = false;
        if (orgEntity.getGroups() != null && orgEntity.getGroups().getGroup().size() > 0) {
            result = true;
        } else if (orgEntity.getUsers() != null && orgEntity.getUsers().getUser().size() > 0) {
            result = true;
        }
        return result;
    }

    /**
     * Returns a copy of orgEntity's users and groups with the given user removed, leaving
     * orgEntity untouched. Example: users [ann, bob] and groups [sales] with user bob give users
     * [ann] and groups [sales].
     */
    public static TOrganisationalEntity updatePotentialOwners(com.lorvemex.task.ws.type.TTask taskInstance, String user, TOrganisationalEntity orgEntity) {
        TOrganisationalEntity result = new TOrganizationalEntityImpl();

        if (orgEntity.getUsers() != null) {
            result.setUsers(new TUserlistImpl());
            for (String entity : orgEntity.getUsers().getUser()) {
                result.getUsers().getUser().add(entity);
            }
        }

        if (orgEntity.getGroups() != null) {
            result.setGroups(new TGroupListImpl());
            for (String entity : orgEntity.getGroups().getGroup()) {
                result.getGroups().getGroup().add(entity);
            }
        }

        TOrganisationalEntity temp = new TOrganizationalEntityImpl();
        TUserList userList = new TUserlistImpl();
        userList.getUser().add(user);
        temp.setUsers(userList);
        // The cast holds because except always builds a TOrganizationalEntityImpl.
        result = (TOrganizationalEntityImpl) except(result, temp);
        return result;
    }
    
    /**
     * Edits the entity in place, creating the user list if absent; duplicates are not checked, so
     * adding an existing user gives a second entry. Null entity or user is a no-op.
     */
    public static void addUserToOrganisationalEntity(TOrganisationalEntity entity, String user) {
        if (entity == null || user == null) {
            return;
        }

        if (entity.getUsers() == null) {
            entity.setUsers(new TUserlistImpl());
        }
        entity.getUsers().getUser().add(user);
    }

    /**
     * Skipping is allowed only before completion: CREATED, READY, RESERVED and IN_PROGRESS
     * qualify, and every other status gives false.
     */
    public static boolean isTaskInSkipableState(com.lorvemex.task.ws.type.TTask taskInstance) {
        boolean result = false;

        TStatus status = taskInstance.getStatus();

        if (TStatus.CREATED == status || TStatus.READY == status || TStatus.RESERVED == status || TStatus.IN_PROGRESS == status) {
            result = true;
        }
        return result;
    }
    
    /**
     * Collects one slash-separated path per top-level literal group level found in the
     * presentation data entries. Expression groups add nothing, and string content is not resolved
     * in this variant. A null pElements gives an empty list.
     */
    public static List<String> getPresentationPath(TPresentationElements pElements, Locale locale) {
        List<String> paths = new ArrayList<String>();
        IPresentationGroup presentationGroup = null;
        if (pElements != null) {
            for (Object anyObj : pElements.getAny()) {
                if (anyObj instanceof IPresentationData) {

                    presentationGroup = ((IPresentationData) anyObj).getPresentationGroup();
                    if (presentationGroup != null) {
                        String groupingType = presentationGroup.getGroupingType();
                        GroupingType type = GroupingType.convert(groupingType);
                        List<Object> presentationGroupContents = presentationGroup.getContent();

                        switch (type) {
                        // XXX: We'll not support expression in this version.
                        case EXPRESSION:
                            break;

                        case LITERAL:
                            for (Object presentationGroupContent : presentationGroupContents) {
                                IPresentationGroupLevel presentationGroupLevel = null;
                                if (presentationGroupContent instanceof IPresentationGroupLevel) {
                                    presentationGroupLevel = (IPresentationGroupLevel) presentationGroupContent;
                                    StringBuilder path = new StringBuilder();
                                    populatePath(presentationGroupLevel, path, pElements, locale);
                                    paths.add(path.toString());
                                }

                            }

                        }
                    }

                }
            }
        }
        return paths;
    }
    
    /**
     * Gets the presentation path. Literal presentation group levels are
     * turned into paths, and string contents of the presentation group are
     * resolved using the presentation parameters.
     * 
     * @param hiDef
     *            the hi def
     * @param task
     *            the task
     * @param pElements
     *            the p elements
     * @param inputData
     *            the input data
     * @param locale
     *            the locale
     * @return the presentation path
     */
    public static List<String> getPresentationPath(THumanInteractions hiDef, com.lorvemex.task.ws.type.TTask task,
            TPresentationElements pElements, Object inputData, Locale locale) {
        List<String> paths = new ArrayList<String>();
        if (task != null) {
            IPresentationGroup presentationGroup = null;
            if (pElements != null) {
                for (Object anyObj : pElements.getAny()) {
                    if (anyObj instanceof IPresentationData) {
                        
                        presentationGroup = ((IPresentationData)anyObj).getPresentationGroup();
                        if(presentationGroup != null) {
                            String groupingType = presentationGroup.getGroupingType();
                            GroupingType type = GroupingType.convert(groupingType);
                            List<Object> presentationGroupContents = presentationGroup.getContent();
                            
                            switch (type) {
                            
                            // Breaking here, rather than continuing, still lets expression groups
                            // reach the string-content loop below.
                            case EXPRESSION: // XXX: We'll not support expression in this version.
                                break;
                                
                            case LITERAL:
                                for(Object presentationGroupContent : presentationGroupContents) {
                                    IPresentationGroupLevel presentationGroupLevel = null; 
                                    if(presentationGroupContent instanceof IPresentationGroupLevel) {
                                        presentationGroupLevel = (IPresentationGroupLevel) presentationGroupContent;
                                        StringBuilder path = new StringBuilder();
                                        populatePath(presentationGroupLevel, path, pElements, locale);
                                        paths.add(path.toString());
                                    }
                                    
                                }
                                break;

                            default:
                                // Grouping types other than EXPRESSION and LITERAL skip the
                                // string-content processing for this entry.
                                continue;
                            }
                            
                            //Now let's process the <presentationParameters/>
                            for(Object presentationGroupContent : presentationGroupContents ) {
                                if(presentationGroupContent instanceof String) {
                                    String groupPathExpr = (String) presentationGroupContent;
                                    // Each string entry is taken as a template; unresolved
                                    // placeholders stay in the text, so a path is added even when
                                    // nothing resolved.
                                    String groupPath = replaceParameters(groupPathExpr, hiDef, 
                                            pElements.getPresentationParameters(), task.getName(), task.getId(), inputData, null);
                                    if (groupPath != null) {
                                        paths.add(groupPath);
                                    }
                                }
                                
                            }
                            
                        }
                    }
                }
            }
        }
        return paths;
    }
    
  /**
   * Appends a level and then all of its descendants depth-first to the same builder, so siblings
   * join one path rather than forming separate ones. Example: level A with children B and C gives
   * "A/B/C". Each level's data is first tried as a message id and used literally when no resource
   * has it.
   */
  private static void populatePath(IPresentationGroupLevel level, StringBuilder path, TPresentationElements pElements, Locale locale) {
        if(level != null) {
            String pathText = resolveMessageId(pElements, level.getData(), locale);
            if(pathText == null) {
                pathText = level.getData();
            }
            if(path.length() > 0) {
                path.append("/");
            }
            path.append(pathText);
            
            for(IPresentationGroupLevel childLevel:level.getChildren()) {
                populatePath(childLevel, path, pElements, locale);
            }
        }
    }
  
  public static boolean isMatchingLang(String xmlLang, Locale locale) {
      //TODO: implement this.
      return true;
  }
  
  /**
   * Gathers every message resource reference in the presentation elements, in document order, and
   * returns the first localized message found for messageId. It returns null when no resource
   * defines it or there are no references.
   */
  public static String resolveMessageId(TPresentationElements pElements, String messageId, Locale locale) {
      List<String> messageResourceBaseNames = new ArrayList<String>();
      if (pElements != null) {
          for (Object anyObj : pElements.getAny()) {
              if (anyObj instanceof IMessageResourceRef) {
                  messageResourceBaseNames.add(((IMessageResourceRef) anyObj).getReference());
              }
          }
      }

      String message = null;
      for (String messageBaseName : messageResourceBaseNames) {
        message = MessageResources.getLocalizedMessage(messageBaseName, locale, messageId);
        if (message != null) {
            return message;
        }
      }
      return null;
  }

    /**
     * Gets the text value.
     * 
     * @param texts
     *            the texts
     * @param hiDef
     *            the hi def
     * @param pElems
     *            the p elems
     * @param defName
     *            the definition name
     * @param taskId
     *            the task id
     * @param taskInput
     *            the task input
     * @param taskManager
     *            the task manager
     * @param userLocale
     *            the user locale
     * @return the text value
     */
    public static String getTextValue(List<TText> texts, THumanInteractions hiDef, TPresentationElements pElems, QName defName, String taskId, Object taskInput,
            ITaskManager taskManager, Locale userLocale) {

        if (texts != null && hiDef != null && pElems != null && !StringUtils.isEmpty(taskId)) {
            String result = null;

            TText subject = getTextByLocale(texts, userLocale);
            if (subject != null) {
                // Only the first content item decides the form; a translation in any later
                // position is ignored.
                if (!subject.getContent().isEmpty() && subject.getContent().get(0) instanceof IMessageTranslation) {
                    IMessageTranslation mt = (IMessageTranslation) subject.getContent().get(0);

                    List<String> data = new ArrayList<String>();
                    for (String paramValue : mt.getParameters()) {
                        if (paramValue != null && paramValue.startsWith("${")) {
                            // remove $ and {} from variable name
                            String paramName = paramValue.substring(2, paramValue.length() - 1);
                            String valueResult = evaluatePresentationParameter(hiDef, pElems.getPresentationParameters(), defName, taskId, taskInput, paramName, taskManager);
                            if (valueResult == null) {
                                data.add(paramValue); // If we can't resolve the param we add it as is.
                            } else {
                                data.add(valueResult);
                            }
                        } else {
                            data.add(paramValue);
                        }
                    }

                    // Message resources are tried in order and the first non-empty result is kept;
                    // later references cannot override it.
                    for (Object obj : pElems.getAny()) {
                        if (StringUtils.isEmpty(result) && obj instanceof IMessageResourceRef) {
                            result = MessageResources.getLocalizedMessage(((IMessageResourceRef) obj).getReference(), userLocale, mt.getMessageId(), data.toArray(new String[0]));
                        }
                    }

                } else if (!subject.getContent().isEmpty() && subject.getContent().get(0) instanceof String) {
                    String content = (String) subject.getContent().get(0);
                    return replaceParameters(content, hiDef, pElems.getPresentationParameters(), defName, taskId, taskInput, taskManager);
                }
            }
            return result;
        } else {
            return null;
        }
    }

    /**
     * Replaces every {$name} placeholder with its evaluated presentation parameter and evaluates
     * each distinct name only once per call. A name that cannot be resolved is remembered as its
     * own placeholder and left in the text. Example: "Order {$id} for {$id}" evaluates id once and
     * substitutes it twice.
     */
    public static String replaceParameters(String text, THumanInteractions hiDef, TPresentationParameters pps, QName defName, String taskId, Object taskInput, ITaskManager taskManager) {
        Matcher m = parameterPlaceholderPattern.matcher(text);
        Map<String, String> resolvedParams = new HashMap<String, String>();
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            // Example: the match "{$orderId}" yields paramName "orderId" after dropping the
            // leading "{$" and trailing "}".
            String placeHolder = text.substring(m.start(), m.end());
            String paramName = placeHolder.substring(2, placeHolder.length() - 1);

            if (resolvedParams.containsKey(paramName)) {
                // quoteReplacement keeps "$" and "\" in values from being read as group references
                // by appendReplacement.
                m.appendReplacement(sb, Matcher.quoteReplacement(resolvedParams.get(paramName)));
            } else {
                String value = evaluatePresentationParameter(hiDef, pps, defName, taskId, taskInput, paramName, taskManager);
                if (value != null) {
                    resolvedParams.put(paramName, value);
                    m.appendReplacement(sb, Matcher.quoteReplacement(value));
                } else {
                    // With no appendReplacement for this match, the original placeholder is copied
                    // along with the following segment, so it stays in the output unchanged.
                    resolvedParams.put(paramName, placeHolder);
                }
            }
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /**
     * Evaluates the first presentation parameter named paramName as an XPath 1.0 expression over
     * the task input and returns its trimmed string form. A failure is logged and the search
     * continues with any later parameter of the same name; null means no parameter resolved.
     */
    public static String evaluatePresentationParameter(THumanInteractions hiDef, TPresentationParameters pps, QName defName, String taskId, Object taskInput, String paramName,
            ITaskManager taskManager) {
        String valueResult = null;
        if (pps != null) {
            for (TPresentationParameter pParam : pps.getPresentationParameter()) {
                if (pParam.getName().equals(paramName)) {
                    try {
                        // Input is loaded through the task manager only when none was supplied,
                        // and only after a matching name is found, so unmatched names cost no
                        // load.
                        if (taskInput == null && taskManager != null) {
                            taskInput = taskManager.getInput(taskId, null);
                        }
                        // The expression is the parameter's first content item and must be a
                        // string; a null result fails on toString and is treated as a failed
                        // evaluation.
                        Object value = TaskUtils.evaluateExpression("urn:ws-ht:sublang:xpath1.0", (String) pParam.getContent().get(0), pParam, null, defName, hiDef, taskInput);
                        valueResult = value.toString().trim();
                        return valueResult;
                    } catch (Exception e) {
                        logger.log(1000, "Failed to evaluate presentation param " + pParam.getName());
                    }
                }
            }
        }
        return valueResult;
    }

    /**
     * Evaluate parameters.
     * 
     * @param hiDef
     *            the hi def
     * @param pps
     *            the pps
     * @param defName
     *            the def id
     * @param taskId
     *            the task id
     * @param taskInput
     *            the task input
     * @param taskManager
     *            the task manager
     * @return the map
     */
    public static Map<TParameter, Object> evaluateParameters(THumanInteractions hiDef, TPresentationParameters pps, QName defName, String taskId, Object taskInput, ITaskManager taskManager) {
        Map<TParameter, Object> result = new HashMap<TParameter, Object>();
        if (pps != null) {
            for (TPresentationParameter pParam : pps.getPresentationParameter()) {
                try {
                    // The task input is fetched at most once per call; after the first load it is
                    // no longer null, so later parameters reuse it.
                    if (taskInput == null && taskManager != null) {
                        taskInput = taskManager.getInput(taskId, null);
                    }
                    if (XMLSchemaUtils.isXSDType(pParam.getType())) {
                        Object value = TaskUtils.evaluateExpression("urn:ws-ht:sublang:xpath1.0", (String) pParam.getContent().get(0), pParam, null, defName, hiDef, taskInput);

                        if (value != null) {
                            // The raw result is converted through its string form, for example
                            // "42" with an int type, into the matching primitive wrapper.
                            value = XMLSchemaUtils.getPrimitiveObject(pParam.getType(), value.toString());
                        }

                        String typeClassName = XMLSchemaUtils.getTypeClassName(pParam.getType());
                        Class<?> typeClass = Class.forName(typeClassName);

                        // A null value from the evaluation reaches getClass here, and the
                        // resulting exception is logged by the catch below.
                        if (typeClass.isAssignableFrom(value.getClass())) {
                            ((Map) result).put(pParam, value);
                        } else {
                            logger.log(1000, "Task Parameter '" + pParam.getName() + "' resulted in an invalid value type:" + value.getClass().getName()
                                    + ". Expected:" + typeClassName);
                        }
                    } else {
                        logger.log(1000, "The type (" + pParam.getType() + ") of Task Parameter '" + pParam.getName()
                                + "' is not supported. We only support of int, boolean, datetime and string'");
                    }
                } catch (Exception e) {
                    logger.log(1000, "Failed to evaluate presentation param " + pParam.getName(), e);
                }
            }
        }
        return result;
    }

    /**
     * Gets the text by locale.
     * 
     * @param texts
     *            the texts
     * @param locale
     *            the locale
     * @return the text by locale
     */
    public static TText getTextByLocale(List<TText> texts, Locale locale) {
        TText defaultText = null;
        for (TText text : texts) {
            if ("*".equals(text.getLang())) {
                defaultText = text;
            }
            if (locale == null && defaultText != null) {
                // a short cut if we just need default text.
                return defaultText;
            }

            if (isMatchingLang(text.getLang(), locale)) {
                return text;
            }
        }

        return defaultText;
    }
    
    /**
     * Returns the first CustomTaskData among the task's extension elements, or null when the task
     * is null or has none.
     */
    public static CustomTaskData getCustomData(com.lorvemex.task.ws.type.TTask task) {
        if(task != null && task.getAny().size() > 0) {
            for(Object obj : task.getAny()) {
                if(obj instanceof CustomTaskData) {
                    return (CustomTaskData)obj;
                }
            }
        }
        return null;
    }
    
    /**
     * Same lookup as the task overload, applied to a task abstract's extension elements.
     */
    public static CustomTaskData getCustomData(TTaskAbstract taskAbstract) {
        if(taskAbstract != null && taskAbstract.getAny().size() > 0) {
            for(Object obj : taskAbstract.getAny()) {
                if(obj instanceof CustomTaskData) {
                    return (CustomTaskData)obj;
                }
            }
        }
        return null;
    }
    
    /**
     * Builds a summary of a task by copying its flags, times, name, priority, status and
     * presentation texts. Custom data is copied into a new CustomTaskData, with the presentation
     * path in a fresh list, so the abstract does not share that extension object with the task.
     * When the task has no custom data the abstract gets none.
     */
    public static TTaskAbstract convertToTaskAbstract(com.lorvemex.task.ws.type.TTask task) {
        TTaskAbstract taskAbstract = new TTaskAbstractImpl();
        
        taskAbstract.setId(task.getId());
        taskAbstract.setActivationTime(task.getActivationTime());
        taskAbstract.setCompleteByExists(task.isCompleteByExists());
        taskAbstract.setCreatedOn(task.getCreatedOn());
        taskAbstract.setEscalated(task.isEscalated());
        taskAbstract.setExpirationTime(task.getExpirationTime());
        taskAbstract.setHasAttachments(task.isHasAttachments());
        taskAbstract.setHasComments(task.isHasComments());
        taskAbstract.setHasFault(task.isHasFault());
        taskAbstract.setHasOutput(task.isHasOutput());
        taskAbstract.setHasPotentialOwners(task.isHasPotentialOwners());
        taskAbstract.setIsSkipable(task.isIsSkipable());
        taskAbstract.setName(task.getName());
        taskAbstract.setOutcome(task.getOutcome());
        taskAbstract.setPriority(task.getPriority());
        taskAbstract.setStartByExists(task.isStartByExists());
        taskAbstract.setStatus(task.getStatus());
        taskAbstract.setTaskType(task.getTaskType());
        
        CustomTaskData customTaskData = TaskUtils.getCustomData(task);
        CustomTaskData abstractCustomData = new CustomTaskData();
        
        if(customTaskData != null) {
            // The actual owner is taken from the task itself, not from its custom data.
            abstractCustomData.setActualOwner(task.getActualOwner());
            abstractCustomData.getPresentationPath().addAll(customTaskData.getPresentationPath());
            abstractCustomData.setNextStartDeadline(customTaskData.getNextStartDeadline());
            abstractCustomData.setNextCompletionDeadline(customTaskData.getNextCompletionDeadline());
            abstractCustomData.setTaskAppProcessId(customTaskData.getTaskAppProcessId());
            taskAbstract.getAny().add(abstractCustomData);
        }
        
        taskAbstract.setPresentationName(task.getPresentationName());
        taskAbstract.setPresentationSubject(task.getPresentationSubject());
        
        
        return taskAbstract;
    }

    
    /**
     * Lazily builds the shared AuthProvider with double-checked locking; the volatile field makes
     * the unlocked first read safe to rely on. Stored account credentials take precedence over the
     * configured properties. The provider is published only after its system user and digest are
     * set, so other threads never see one that is half built.
     */
    public static AuthProvider getAuthProvider() throws IllegalStateFault {
        if(authProvider == null) {
            synchronized (authProviderLock) {
                if(authProvider == null) {
                    AuthProvider provider = new AuthProvider();
                    
                    // Property values serve as defaults and are replaced below when stored
                    // credentials are found.
                    String systemUsername = PropertyRegistry.getCoreConfigs().getProperty(TASK_SYSTEM_USER, "ADMIN");
                    String systemPassword = PropertyRegistry.getCoreConfigs().getProperty(TASK_SYSTEM_PASSWORD, "admin");
                    
                    IAccountCredentials credentials = getTaskSystemAccountCredentials();
                    if(credentials != null) {
                        systemUsername = credentials.getUserId();
                        systemPassword = credentials.getPassword();
                    }
                    
                    if(systemUsername == null || systemPassword == null) {
                        logger.log(1000, "System credentials have not been configured. Task system cannot work without a system verifier. Check if 'Task.SystemUser' and 'Task.SystemPassword' properties have been configured in lorvemex.xml");
                        throw new IllegalStateFault("System credentials have not been configured");
                    } else {
                        try {
                            // The plain password is exchanged for its digest here; a failed
                            // validation throws, which is caught below.
                            systemPassword = provider.validateAndGetUserPasswordDigest(systemUsername, systemPassword);
                            provider.setSystemUser(systemUsername);
                            provider.setSystemUserDigest(systemPassword);
                            authProvider = provider;
                        } catch (Exception e) {
                            logger.log(1000, "Error validating Task System User credentials : " + systemUsername, e);
                            // The field stays unset, so the next call retries.
                            throw new IllegalStateFault("Error validating Task System User credentials for : " + systemUsername);
                        }
                    }
                }
            }
        }
        // Re-read after the lock in case another thread's creation failed and left the field
        // unset.
        if(authProvider == null) {
            throw new IllegalStateFault("Failed to create a valid auth provider!!");
        } else {
            return authProvider;
        }
    }
    
    /**
     * Loads the task system account credentials. If account credentials have
     * not been configured return null.
     * 
     * @return System account credentials, null otherwise.
     */
    private static IAccountCredentials getTaskSystemAccountCredentials() {
        IAccountCredentialsServer accountCredentialsServer;
        // The session is opened by try-with-resources and closed on return or error. Only
        // UnknownServerException and DatabaseException are turned into a null result, logged only
        // when debug is on, while other exceptions propagate.
        try (IDataAccessSession dataAccess = DataAccessContext.getSession()) {
            accountCredentialsServer = (IAccountCredentialsServer) EntityServerProxy.getServer(AccountCredentials.ENTITY_QNAME);

            // Loaded with a read lock under the key built from the fixed credentials identifier
            // and a null second key part.
            return (IAccountCredentials) accountCredentialsServer.load(new AccountCredentialsKey(
                    TASK_SYSTEM_ACCOUNT_CREDENTIALS_ID, null), LockType.READ_LOCK);
        } catch (UnknownServerException | DatabaseException e) {
            // This could be due to db or account credentials not being
            // configured.
            if (logger.isDebugEnabled()) {
                logger.log(800, "Failed to load AccountCredentials for credentialsId:"
                        + TASK_SYSTEM_ACCOUNT_CREDENTIALS_ID, e);
            }
            return null;
        }
    }
    
}
