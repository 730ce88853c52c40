/*
 * Wraps a statechart diagram behind the inherited long handle; each public method forwards to a
 * native method with that handle last.
 */
package com.torlavex.rhapsody.core;

public class RPStatechartDiagram extends RPDiagram implements IRPStatechartDiagram
{
	
	public RPStatechartDiagram( long aCOMInterface )
	{
		super( aCOMInterface );
	}

	public IRPCollection addAndLine( IRPGraphNode aNear, int aXoffset, int aYoffset, int aXlocation, int aYlocation ){
		// The nearby node must be an RPGraphNode or null, which is sent as 0L. The offsets and
		// location go through unchanged, and the result is a collection wrapper.
		return addAndLineNative( (( RPGraphNode ) aNear) == null ? 0L : (( RPGraphNode ) aNear).m_COMInterface, aXoffset, aYoffset, aXlocation, aYlocation, m_COMInterface );
	}
	protected native IRPCollection addAndLineNative( long aCOMInterface,  int aXoffset, int aYoffset, int aXlocation, int aYlocation, long aCOMInterface2 );

	public void createGraphics(){
		createGraphicsNative( m_COMInterface );
	}
	protected native void createGraphicsNative( long aCOMInterface );

	public IRPStatechart getStatechart(){
		return getStatechartNative( m_COMInterface );
	}
	protected native IRPStatechart getStatechartNative( long aCOMInterface );

}
