package com.lorvemex.task;

/**
 * An enumeration of Generic Human Roles as defined by the WS-HumanTask
 * Specification
 * 
 * 
 */
public enum GenericHumanRole {

	/**
	 * Task Initiator
	 */
	TASK_INITIATOR("taskInitiator"),
	/**
	 * Potential Owner
	 */
	POTENTIAL_OWNER("potentialOwner"),
	/**
	 * Task Stakeholder
	 */
	TASK_STAKEHOLDER("taskStakeholder"),
	/**
	 * Business Administrator
	 */
	BUSINESS_ADMINISTRATOR("businessAdministrator"),
	/**
	 * Notification Recipient - the role for Notifications
	 */
	NOTIFICATION_RECIPIENTS("recipients"),
	/**
	 * Unknown type
	 */
	UNKNOWN("unknown");

	/**
	 * String form of the role; NOTIFICATION_RECIPIENTS uses "recipients" rather than a name built
	 * from its constant.
	 */
	public String specString;

	/**
	 * Matching is exact and case-sensitive. Null, "unknown" and any unrecognised string all give
	 * UNKNOWN, so this never returns null.
	 */
	public static GenericHumanRole convert(final String genericHumanRole) {

		if ("taskInitiator".equals(genericHumanRole))
			return TASK_INITIATOR;
		if ("potentialOwner".equals(genericHumanRole))
			return POTENTIAL_OWNER;
		if ("taskStakeholder".equals(genericHumanRole))
			return TASK_STAKEHOLDER;
		if ("businessAdministrator".equals(genericHumanRole))
			return BUSINESS_ADMINISTRATOR;
		if ("recipients".equals(genericHumanRole))
			return NOTIFICATION_RECIPIENTS;

		return UNKNOWN;
	}

	private GenericHumanRole(final String specString) {
		this.specString = specString;
	}

}
