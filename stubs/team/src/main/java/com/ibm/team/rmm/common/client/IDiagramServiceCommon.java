package com.ibm.team.rmm.common.client;

import java.io.InputStream;

/**
 * Stand-in for the model-management service that saves published diagrams (a zip of them).
 */
public interface IDiagramServiceCommon {
	boolean saveDiagrams(InputStream zip);
}
