package com.torlavex.rhapsody.wfi.messaging.messages;

import com.torlavex.rhapsody.wfi.messaging.translators.IMessage;
import com.torlavex.rhapsody.wfi.messaging.translators.InvalidFieldNameException;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * Abstract message that implements a generic message of type IMessage.
 */
public abstract class AbstractMessage implements IMessage {
	private Map _fields;

	/**
	 * C'tor
	 */
	public AbstractMessage() {
		_fields = new HashMap();
		// Runs from the base constructor, when subclass constants are already set because they are
		// static.
		initFields();
	}

    /**         
     * @param fieldName  
     * @return the field value of the given field name
     * @throws InvalidFieldNameException 
     */ 
    public String getFieldValue(String fieldName) throws InvalidFieldNameException {
        String val = (String) _fields.get(fieldName);
        // Only names registered by initFields are valid; an unknown name is reported as an
        // exception rather than null.
        if (val == null) throw new InvalidFieldNameException(fieldName, this);
        return val;
    }

    /** 
	 * @param fieldName 
	 * @param fieldValue 
	 */ 
	public void setFieldValue(String fieldName, String fieldValue) throws InvalidFieldNameException {
		// Identity comparison with !=, not equals(); setting a name that is not registered throws
		// before any put.
		if (getFieldValue(fieldName) != fieldValue) {
			//if a value equivalent to the existing one is set, the field
			//will not be responsive
			_fields.put(fieldName, fieldValue);
		}		
	}
	
	/**
	 * @return the message type
	 */
	public String getType() {
		String type = null;
		//retrieve class name
		String fullName = getClass().getName();
		//parse the name till the last '.'
		StringTokenizer st = new StringTokenizer(fullName, ".");
		// Keeps the last dot-separated token, e.g. "...messages.SaveAllInIDE" gives
		// "SaveAllInIDE".
		while(st.hasMoreElements()){
			type = st.nextToken();
		}
		return type;
	}

	/**
	 * @return the fields names
	 */
	public String[] getFieldNames() {
		Set keys = _fields.keySet();
		String[] keysArr = new String[keys.size()];
		keysArr = (String[])keys.toArray(keysArr);
		return keysArr;
	}
	
	/**
	 * @return int - the number of fields in message
	 */
	public int getNumOfFields() {
		return _fields.size();
	}

	/**
	 * initializes the fields types.
	 */
	private void initFields() {
		// getFields returns public fields only, including inherited ones; each field's String
		// value becomes a key with an empty value.
		Field[] fields =(getClass()).getFields();
		
		for (int i = 0; i < fields.length; i++) {
			String key = null;
			try {
				key = (String) fields[i].get(this);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
			// If get fails, key stays null and a null key is stored.
			_fields.put(key, new String());
		}
	}
}
