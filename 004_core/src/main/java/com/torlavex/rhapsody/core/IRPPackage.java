package com.torlavex.rhapsody.core;

/**
 * A package of the model, with its diagrams.
 */
public interface IRPPackage extends IRPUnit {
	IRPObjectModelDiagram addObjectModelDiagram(String name);
	/**
	 * A collection numbered from 1; projects and profiles inherit this call.
	 */
	IRPCollection getSequenceDiagrams();
}
