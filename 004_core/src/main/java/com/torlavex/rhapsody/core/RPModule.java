/*
 * Wraps a native module handle, adding nothing beyond its RPInstance base.
 */
package com.torlavex.rhapsody.core;

public class RPModule extends RPInstance 
									  implements IRPModule{


						 public RPModule( long p_COMInterface){
						 	super( p_COMInterface);
						 }
   }
