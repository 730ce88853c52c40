/*
 * Gives a pin object that forwards its inherited handle to native methods to read and write three
 * properties: an int flag, a direction string and a classifier type. No state is kept in Java, so
 * each getter asks native code again.
 */
package com.torlavex.rhapsody.core;

public class RPPin extends RPConnector implements IRPPin {
    public RPPin(long p_IRPPin) {
        super(p_IRPPin);
    }

    public int getIsParameter() {
        return getIsParameterNative(m_COMInterface);
    }

    protected native int getIsParameterNative(long p_IRPPin);

    public String getPinDirection() {
        return getPinDirectionNative(m_COMInterface);
    }

    protected native String getPinDirectionNative(long p_IRPPin);

    public IRPClassifier getPinType() {
        return getPinTypeNative(m_COMInterface);
    }

    protected native IRPClassifier getPinTypeNative(long p_IRPPin);

    /**
     * The int is forwarded as given; any meaning of particular values is left to native code.
     */
    public void setIsParameter(int setValue) {
        setIsParameterNative(setValue, m_COMInterface);
    }

    protected native void setIsParameterNative(int setValue, long p_IRPPin);

    public void setPinDirection(String pinDirection) {
        setPinDirectionNative(pinDirection, m_COMInterface);
    }

    protected native void setPinDirectionNative(String pinDirection,
            long p_IRPPin);

    /**
     * A null type is sent as 0; a non-null one must be an RPClassifier or subclass, or the cast
     * throws ClassCastException.
     */
    public void setPinType(IRPClassifier pinType) {
        setPinTypeNative(pinType == null ? 0
                : ((RPClassifier) pinType).m_COMInterface,
                m_COMInterface);
    }

    protected native void setPinTypeNative(long p_IRPClassifier,
            long p_IRPPin);

}
