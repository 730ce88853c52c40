/*
 * Gives a window object whose public methods forward the inherited handle to native methods that
 * show, destroy, title, dock and position the window or report its handle. Java keeps no window
 * state, so each getter asks native code again, and a setter's effect shows up only through the
 * next native read.
 */
package com.torlavex.rhapsody.core;

public class RPPlugInWindow extends RPInterface implements IRPPlugInWindow {
    public RPPlugInWindow(long p_IRPPlugInWindow) {
        super(p_IRPPlugInWindow);
    }

    /**
     * The public name is lower camel case, while its native counterpart starts with a capital
     * letter, as do most natives in this class.
     */
    public void destroyWindow() {
        DestroyWindowNative(m_COMInterface);
    }

    protected native void DestroyWindowNative(long p_IRPPlugInWindow);

    public int getDocking() {
        return GetDockingNative(m_COMInterface);
    }

    protected native int GetDockingNative(long p_IRPPlugInWindow);

    public String getPosString() {
        return GetPosStringNative(m_COMInterface);
    }

    protected native String GetPosStringNative(long p_IRPPlugInWindow);

    /**
     * The handle comes back as a Java long, so it keeps the full 64-bit width returned by the
     * native method.
     */
    public long getWindowHandle() {
        return GetWindowHandleNative(m_COMInterface);
    }

    protected native long GetWindowHandleNative(long p_IRPPlugInWindow);

    public void setDocking(int pDocking) {
        SetDockingNative(pDocking, m_COMInterface);
    }

    protected native void SetDockingNative(int pDocking, long p_IRPPlugInWindow);

    public void setPosString(String pPosString) {
        SetPosStringNative(pPosString, m_COMInterface);
    }

    protected native void SetPosStringNative(String pPosString,
            long p_IRPPlugInWindow);

    public void setTitle(String pTitle) {
        SetTitleNative(pTitle, m_COMInterface);
    }

    protected native void SetTitleNative(String pTitle, long p_IRPPlugInWindow);

    /**
     * The show command int is forwarded unchanged; any meaning of its values belongs to native
     * code.
     */
    public void showWindow(int pShowCommand) {
        ShowWindowNative(pShowCommand, m_COMInterface);
    }

    protected native void ShowWindowNative(int pShowCommand,
            long p_IRPPlugInWindow);

    /**
     * The same handle is passed, but under the parameter name p_IRPAnyInterface rather than
     * p_IRPPlugInWindow, and this native name keeps the lowercase style.
     */
    public String getInterfaceName() {
        return getInterfaceNameNative(m_COMInterface);
    }

    protected native String getInterfaceNameNative(long p_IRPAnyInterface);

}
