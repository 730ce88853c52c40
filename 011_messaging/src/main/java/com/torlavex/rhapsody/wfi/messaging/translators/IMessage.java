package com.torlavex.rhapsody.wfi.messaging.translators;

/**
 * A message exchanged with Rhapsody: a type and a set of named string fields.
 */
public interface IMessage {

	/**
	 * Throws for a name that is not among getFieldNames.
	 */
	public String getFieldValue(String fieldName) throws InvalidFieldNameException;

	public void setFieldValue(String fieldName, String fieldValue) throws InvalidFieldNameException;

	public String getType();

	public String[] getFieldNames();

	public int getNumOfFields();
}
