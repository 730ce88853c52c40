/*
 * An RPPackage exposed as IRPProfile, adding only its handle constructor.
 */
package com.torlavex.rhapsody.core;

public class RPProfile extends RPPackage implements IRPProfile {

	public RPProfile(long profile)
	{
	   super(profile);
	}
}
