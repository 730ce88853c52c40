/*
 * Gives use cases a wrapper class that passes its long handle to RPClassifier.
 */
package com.torlavex.rhapsody.core;

public class RPUseCase extends RPClassifier implements IRPUseCase {
	public RPUseCase(long p_IRPUseCase) {
		super(p_IRPUseCase);
	}
}
