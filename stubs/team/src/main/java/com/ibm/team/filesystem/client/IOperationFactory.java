package com.ibm.team.filesystem.client;

import com.ibm.team.filesystem.client.operations.DeliverDilemmaHandler;
import com.ibm.team.filesystem.client.operations.ICheckinOperation;
import com.ibm.team.filesystem.client.operations.IDeliverOperation;
import com.ibm.team.filesystem.client.operations.ILockOperation;
import com.ibm.team.filesystem.client.operations.IUnlockOperation;

/**
 * Stand-in for the team client's factory of source-control operations.
 */
public interface IOperationFactory {
	IOperationFactory instance = new com.torlavex.team.standin.Operation.Factory();

	ICheckinOperation getCheckinOperation(Object dilemmaHandler, Object repositoryResolver);

	IDeliverOperation getDeliverOperation(DeliverDilemmaHandler dilemmaHandler);

	ILockOperation getLockOperation(Object dilemmaHandler);

	IUnlockOperation getUnlockOperation(Object dilemmaHandler);
}
