package com.torlavex.rhapsody.core;

/**
 * A reference from a sequence diagram to another sequence diagram.
 */
public interface IRPInteractionOccurrence extends IRPModelElement {
	/**
	 * Also accepts a timing diagram, since IRPTimingDiagram extends IRPSequenceDiagram.
	 */
	void setReferenceSequenceDiagram(IRPSequenceDiagram sequenceDiagram);
}
