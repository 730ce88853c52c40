/*
 * Exposes one search match to Java: each public getter passes the handle kept by the superclass to
 * a matching native method and returns that method's value unchanged, so the class holds no state
 * of its own.
 */
package com.torlavex.rhapsody.core;

public class RPSearchResult extends RPInterface implements IRPSearchResult
{


     /**
      * Hands the native handle to the superclass, which stores it for every later call.
      */
     public RPSearchResult(long comInterface) {
        super(comInterface);
    }


    protected native String getInterfaceNameNative(long m_COMInterface);


    public String getInterfaceName()
    {

        return getInterfaceNameNative(m_COMInterface);
    }


    protected native String getMatchedFieldNative(long m_COMInterface);


    public String getMatchedField()
    {

        return getMatchedFieldNative(m_COMInterface);
    }


    protected native IRPCollection getMatchedFieldsNative(long m_COMInterface);


    /**
     * Collection form of getMatchedField, fetched by its own native call.
     */
    public IRPCollection getMatchedFields()
    {

        return getMatchedFieldsNative(m_COMInterface);
    }


    protected native IRPModelElement getMatchedObjectNative(long m_COMInterface);


    public IRPModelElement getMatchedObject()
    {

        return getMatchedObjectNative(m_COMInterface);
    }


    protected native String getNameNative(long m_COMInterface);


    public String getName()
    {

        return getNameNative(m_COMInterface);
    }


}
