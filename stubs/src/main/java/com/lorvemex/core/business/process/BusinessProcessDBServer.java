/*
 * Replacement of the platform's business process module, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.core.business.process;

import com.lorvemex.core.servers.BaseDBServer;

/**
 * Server of business processes, from their mapping.
 */
public class BusinessProcessDBServer extends BaseDBServer<BusinessProcessKey, BusinessProcess>
{
}
