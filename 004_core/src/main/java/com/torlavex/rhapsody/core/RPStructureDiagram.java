/*
 * Wraps a structure diagram handle, adding nothing to RPDiagram's methods.
 */
package com.torlavex.rhapsody.core;

public class RPStructureDiagram extends RPDiagram implements IRPStructureDiagram
{
	
	public RPStructureDiagram( long aCOMInterface )
	{
		super( aCOMInterface );
	}

}
