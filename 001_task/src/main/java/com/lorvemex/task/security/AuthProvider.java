/*
 * Authenticates users and checks their roles, privileges and replacement rights by delegating to
 * an authenticator and an authoriser instantiated reflectively from configured class names. A
 * missing delegate or a null answer mostly becomes INTERNAL_FAILURE. Replacement checks that do
 * not succeed locally fall back to remote actions invoked over SOAP/HTTP through a resolved
 * process-connection endpoint. Overloads without verifier arguments use the stored system user and
 * digest. It also checks a plaintext password against the stored user record and derives a digest
 * from it.
 */
package com.lorvemex.task.security;

import com.lorvemex.core.application.process.ApplicationProcessException;
import com.lorvemex.core.application.process.IApplicationProcessData;
import com.lorvemex.core.application.process.IInvokeActionOutput;
import com.lorvemex.core.application.process.IXMLApplicationProcessData;
import com.lorvemex.core.application.process.XMLApplicationProcessData;
import com.lorvemex.core.cryptography.CryptographyException;
import com.lorvemex.core.cryptography.CryptographyUtils;
import com.lorvemex.core.database.DataAccessContext;
import com.lorvemex.core.database.DatabaseException;
import com.lorvemex.core.database.IDataAccessSession;
import com.lorvemex.core.database.NoSuchRecordException;
import com.lorvemex.core.factories.UnknownServerException;
import com.lorvemex.core.processConnections.IEndpointReference;
import com.lorvemex.core.processConnections.IProcessConnectionsContext;
import com.lorvemex.core.processConnections.ProcessConnectionsContext;
import com.lorvemex.core.queues.connection.IProcessConnectionResolver;
import com.lorvemex.core.queues.connection.ProcessConnectionResolver;
import com.lorvemex.core.servers.EntityServerProxy;
import com.lorvemex.core.servers.LockType;
import com.lorvemex.core.signOn.AuthenticationResponse;
import com.lorvemex.core.signOn.AuthorisationResponse;
import com.lorvemex.core.signOn.IUserAuthenticator;
import com.lorvemex.core.signOn.IUserAuthoriser;
import com.lorvemex.core.utilities.Logger;
import com.lorvemex.core.utilities.PropertyRegistry;
import com.lorvemex.core.webService.OptimisedWsdl11EprWsifServiceInvoker;
import com.lorvemex.core.webService.epr.IServiceEndpointReference;
import com.lorvemex.core.webService.epr.WebServiceConstants;
import com.lorvemex.coreUI.processes.CoreUIDataTypes;
import com.lorvemex.mfc.MFCCoreDataTypes;
import com.lorvemex.mfc.user.IUser;
import com.lorvemex.mfc.user.IUserServer;
import com.lorvemex.mfc.user.User;
import com.lorvemex.mfc.user.UserKey;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AuthProvider implements IUserAuthenticator, IUserAuthoriser {

	/**
	 * Both delegates are loaded from the same class name but instantiated separately, so the
	 * authenticator and the authoriser are distinct objects.
	 */
	private static String authenticatorClass = "com.lorvemex.mfc.signOn.UserAuthService";
	private static String authoriserClass = "com.lorvemex.mfc.signOn.UserAuthService";
	/**
	 * Static and shared by every instance; each constructor call re-puts the same entries, so the
	 * contents do not grow.
	 */
	private static Map<String,List<String>> remoteAuthActions = new HashMap<String, List<String>>();
	private static Logger logger = Logger.getLogger(AuthProvider.class);
	
	private IUserAuthenticator authenticator;
	private IUserAuthoriser authoriser;

	private String systemUser;
	private String systemUserDigest;

	/**
	 * If a class is missing, cannot be instantiated or does not implement the expected interface,
	 * the matching field stays null. Reflective newInstance needs an accessible no-argument
	 * constructor.
	 */
	public AuthProvider(){
		//Instantiate the authenticator and authoriser delegates
		try{
			Class<?> delegatorClass = AuthProvider.class
					.getClassLoader().loadClass(authenticatorClass);
			if( IUserAuthenticator.class.isAssignableFrom(
					delegatorClass)){
				this.authenticator = (IUserAuthenticator) delegatorClass.newInstance();
			}

			delegatorClass = AuthProvider.class
					.getClassLoader().loadClass(authoriserClass);
			if( IUserAuthoriser.class.isAssignableFrom(
					delegatorClass)){
				this.authoriser = (IUserAuthoriser) delegatorClass.newInstance();
			}

		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		List<String> isValidReplacementActions = new ArrayList<String>();
		isValidReplacementActions.add("com.lorvemex.mfc.signOn.actions.MFCUserAuthServiceAction");
		remoteAuthActions.put("isValidReplacement", isValidReplacementActions);
		// Both operation keys share one list instance; isValidReplacementForUsers reads the second
		// key.
		remoteAuthActions.put("isValidReplacementForUsers", isValidReplacementActions);
		
	}

	public AuthProvider(String systemUser, String systemUserDigest){
		// Delegates are created before the system credentials are stored.
		this();
		this.systemUser = systemUser;
		this.systemUserDigest = systemUserDigest;
	}

	public String getSystemUser() {
		return systemUser;
	}

	public void setSystemUser(String systemUser) {
		this.systemUser = systemUser;
	}

	public String getSystemUserDigest() {
		return systemUserDigest;
	}

	public void setSystemUserDigest(String systemUserDigest) {
		this.systemUserDigest = systemUserDigest;
	}
	
	@Override
	public AuthorisationResponse userHasRole(String verifier,
			String verifierPwdDigest, String principle, String roleId) {
		AuthorisationResponse resp = null;
		if (authoriser != null) {
			resp = authoriser.userHasRole(verifier, verifierPwdDigest, principle, roleId);
		}
		if (resp == null) {
			return AuthorisationResponse.INTERNAL_FAILURE;
		}
		return resp;
	}

	/**
	 * Checks the principal with the system user as verifier; with no system user set, nulls are
	 * passed on to the delegate.
	 */
	public AuthorisationResponse userHasRole(String principle, String roleId) {
		return userHasRole(systemUser, systemUserDigest, principle, roleId);
	}

	public AuthorisationResponse isValidReplacement(String verifier,
			String verifierPwdDigest, String principle, String replacedUser) {
		List<String> replacedUsers = new ArrayList<String>();
		// A null replaced user gives an empty list rather than a list holding null.
		if (replacedUser != null) {
			replacedUsers.add(replacedUser);
		}
		return isValidReplacementForUsers(verifier, verifierPwdDigest, principle, replacedUsers);
	}
	
	@Override
	public AuthorisationResponse isValidReplacementForUsers(String verifier,
			String verifierPwdDigest, String principle, List<String> replacedUser) {
		AuthorisationResponse resp = null;
		if (authoriser != null) {
			resp = authoriser.isValidReplacementForUsers(verifier, verifierPwdDigest, principle, replacedUser);
		}
		// The local answer is kept only when it is SUCCESS. Otherwise each remote action is tried
		// in order until one returns SUCCESS. A non-success remote response replaces the earlier
		// one, so the last response obtained is returned. If none arrives, the local result is
		// returned, and null maps to INTERNAL_FAILURE.
		if (resp == null || resp.getResult() != AuthorisationResponse.AuthorisationResult.SUCCESS) {
			List<String> actions = remoteAuthActions.get("isValidReplacementForUsers");
			if (actions != null && !actions.isEmpty()) {
				for (String action : actions) {
					try {
						XMLApplicationProcessData inputData = new XMLApplicationProcessData();
						inputData.setData(CoreUIDataTypes.OPERATION_NAME_DATA, "isValidReplacementForUsers");
						inputData.setData(CoreUIDataTypes.VERIFIER_DATA, verifier);
						inputData.setData(CoreUIDataTypes.VERIFIER_DIGEST_DATA, verifierPwdDigest);
						inputData.setData(CoreUIDataTypes.PRINCIPLE_DATA, principle);
						inputData.setData(MFCCoreDataTypes.REPLACED_USERS_DATA, replacedUser);
						IInvokeActionOutput output = invokeRemoteAction(action, inputData);
						if (output != null && output.getOutput() != null) {
							IApplicationProcessData outputData = output.getOutput();
							if (outputData.containsNotNullData(AuthorisationResponse.AUTHORISATION_RESPONSE_DATA)) {
								resp = (AuthorisationResponse)outputData.getData("lorvemex.core.auth.AuthorisationResponse");
								if (resp != null && resp.getResult() == AuthorisationResponse.AuthorisationResult.SUCCESS) {
									break;
								}
							}
						}
					} catch (ApplicationProcessException e) {
						e.printStackTrace();
					}
				}
			}
		}
		if (resp == null) {
			return AuthorisationResponse.INTERNAL_FAILURE;
		}
		return resp;
	}
	
	public AuthorisationResponse isValidReplacement(String principle, String replacedUser) {
		return isValidReplacement(systemUser, systemUserDigest, principle, replacedUser);
	}
	
	public AuthorisationResponse isValidReplacementForUsers(String principle, List<String> replacedUser) {
		return isValidReplacementForUsers(systemUser, systemUserDigest, principle, replacedUser);
	}

	@Override
	public AuthenticationResponse authenticateUser(String verifier,
			String verifierPwdDigest, String principle,
			String principlePwdDigest) {
		if (authenticator != null) {
			return authenticator.authenticateUser(verifier, verifierPwdDigest, principle, principlePwdDigest);
		}
		return AuthenticationResponse.INTERNAL_FAILURE;
	}

	@Override
	public AuthenticationResponse authenticateUserWithPassword(String verifier,
			String verifierPwdDigest, String principle, String principlePwd) {
		if (authenticator != null) {
			return authenticator.authenticateUserWithPassword(verifier, verifierPwdDigest, principle, principlePwd);
		}
		return AuthenticationResponse.INTERNAL_FAILURE;
	}

	public AuthenticationResponse authenticateUser(String principle,
			String principlePwdDigest) {
		return authenticateUser(systemUser, systemUserDigest, principle, principlePwdDigest);
	}

	public AuthenticationResponse authenticateUserWithPassword(
			String principle, String principlePwd) {
		return authenticateUserWithPassword(systemUser, systemUserDigest, principle, principlePwd);
	}
	
	/**
	 * Returns a new digest of the plaintext password, built using the stored password, when the
	 * password matches the stored one, and null when it does not. An unknown user surfaces as the
	 * declared NoSuchRecordException from load.
	 */
	public String validateAndGetUserPasswordDigest(String userName, String userPassword)
		throws NoSuchRecordException, DatabaseException, UnknownServerException, CryptographyException {
		// check password and create digest using the existing digest
		// use the current session if one is open, otherwise open (and later close) a local one
		IDataAccessSession session = null;
		boolean newSession = false;
		try {
			// Reuses the caller's open session so that its transaction is not closed here. Only a
			// session opened by this method is closed, and errors on closing it are ignored.
			if (DataAccessContext.isSessionOpen()) {
				session = DataAccessContext.getCurrentSession();
			}
			else {
				session = DataAccessContext.openSession();
				newSession = true;
			}
			IUserServer server = (IUserServer)EntityServerProxy.getServer(User.ENTITY_QNAME);
			IUser user = (IUser)server.load(new UserKey(userName), LockType.READ_LOCK);
			if (CryptographyUtils.authenticatePassword(user.getPassword(), userPassword)) {
				return CryptographyUtils.createPasswordDigest(userPassword, user.getPassword());
			}
			else {
				return null;
			}
		}
		finally {
			try {
				if (newSession) session.close();
			}
			catch (DatabaseException e) {
				
			}
		}
	}
	
	private IInvokeActionOutput invokeRemoteAction(String actionClassName, IXMLApplicationProcessData input) {
		try {
        	// The endpoint is resolved from the process-connections definition configured for this
        	// service device, using the "InvokeAction" process and connection point.
        	String processConnnDefId = PropertyRegistry.getCoreConfigs().getProperty("ProcessConnections.DefinitionId");
            String serviceDeviceId = PropertyRegistry.getCoreConfigs().getServiceDeviceId();
            String serviceDeviceType = PropertyRegistry.getCoreConfigs().getServiceDeviceType();
            String connectedProcessId = "InvokeAction";
            String connectionPointId = "InvokeActionService";
            IProcessConnectionsContext context = new ProcessConnectionsContext(serviceDeviceId, serviceDeviceType);
            IProcessConnectionResolver resolver = ProcessConnectionResolver.getInstance(processConnnDefId);
            IEndpointReference ref = resolver.resolveEndpointReference(context, connectedProcessId, connectionPointId);
            IServiceEndpointReference epr = null;
            if (ref instanceof IServiceEndpointReference) {
            	epr = (IServiceEndpointReference)ref;
            }
    		OptimisedWsdl11EprWsifServiceInvoker invoker = new OptimisedWsdl11EprWsifServiceInvoker();
            // The call is synchronous, passing the action class name and the input as arguments;
            // only a first result element of type IInvokeActionOutput is accepted.
            Object[] result = invoker.invokeInputOutputSync(null, epr, "invokeAction", new Object[] { actionClassName, input }, 
            		this.getClass().getClassLoader(), false,
            		WebServiceConstants.BindingMnemonic.SOAP_HTTP.transportUri);
            if (result != null && result.length > 0 && result[0] instanceof IInvokeActionOutput) {
            	return (IInvokeActionOutput)result[0];
            }
            return null;
		}
		catch (Exception e) {
			logger.log(1000, "Error invoking auth action :" + actionClassName,
					e);
			return null;
		}
	}

	@Override
	public AuthorisationResponse userHasPrivilege(String verifier,
			String verifierPwdDigest, String principle, String privilegeId)
			throws DatabaseException, UnknownServerException {
		// Unlike userHasRole, a null response from the authoriser is returned unchanged; only a
		// missing authoriser maps to INTERNAL_FAILURE.
		if (authoriser == null) {
			return AuthorisationResponse.INTERNAL_FAILURE;
		}
		return authoriser.userHasPrivilege(verifier, verifierPwdDigest, principle, privilegeId);
	}

	@Override
	public String getUserPasswordDigest(String userName)
			throws NoSuchRecordException {
		// Delegates to the authenticator with no fallback response.
		return authenticator.getUserPasswordDigest(userName);
	}

}
