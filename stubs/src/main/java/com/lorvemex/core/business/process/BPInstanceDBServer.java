/*
 * Replacement of the platform's business process module, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.core.business.process;

import com.lorvemex.core.servers.BaseDBServer;

/**
 * Server of the business process instance records, from their mapping.
 */
public class BPInstanceDBServer extends BaseDBServer<BPInstanceKey, BPInstance>
{
}
