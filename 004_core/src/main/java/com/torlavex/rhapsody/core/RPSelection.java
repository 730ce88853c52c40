package com.torlavex.rhapsody.core;

/**
 * Wrapper over a native selection handle. The can and selected operations return native int
 * results unchanged.
 */
public class RPSelection extends RPInterface implements IRPSelection
{



     public RPSelection(long comInterface) {
        super(comInterface);
    }


    /**
     * Determines whether the active diagram can be copied.
     */
    protected native int canCopyNative(long m_COMInterface);


    /**
     * Determines whether the active diagram can be copied.
     */
    public int canCopy()
    {

        // The can methods only query. They do not change the selection, and their int result is
        // passed back unconverted.
        return canCopyNative(m_COMInterface);
    }


    /**
     * Determines whether the active diagram can be cut.
     */
    protected native int canCutNative(long m_COMInterface);


    /**
     * Determines whether the active diagram can be cut.
     */
    public int canCut()
    {

        return canCutNative(m_COMInterface);
    }


    /**
     * Determines whether the active diagram can be deleted.
     */
    protected native int canDeleteNative(long m_COMInterface);


    /**
     * Determines whether the active diagram can be deleted.
     */
    public int canDelete()
    {

        return canDeleteNative(m_COMInterface);
    }


    /**
     * Determines whether the active diagram can be pasted.
     */
    protected native int canPasteNative(long m_COMInterface);


    /**
     * Determines whether the active diagram can be pasted.
     */
    public int canPaste()
    {

        return canPasteNative(m_COMInterface);
    }


    /**
     * Copies the selected components of the active diagram.
     * 
     */
    protected native int copySelectedNative(long m_COMInterface);


    /**
     * Copies the selected components of the active diagram.
     * 
     */
    public int copySelected()
    {

        // The copy, cut, delete and paste methods act on the native selection and return its int
        // result without checking it.
        return copySelectedNative(m_COMInterface);
    }


    /**
     * Cuts the selected components of the active diagram.
     * 
     */
    protected native int cutSelectedNative(long m_COMInterface);


    /**
     * Cuts the selected components of the active diagram.
     * 
     */
    public int cutSelected()
    {

        return cutSelectedNative(m_COMInterface);
    }


    /**
     * Deletes the selected components of the active diagram.
     */
    protected native int deleteSelectedNative(long m_COMInterface);


    /**
     * Deletes the selected components of the active diagram.
     */
    public int deleteSelected()
    {

        return deleteSelectedNative(m_COMInterface);
    }


    protected native String getInterfaceNameNative(long m_COMInterface);


    public String getInterfaceName()
    {

        return getInterfaceNameNative(m_COMInterface);
    }


    /**
     * Pastes the selected component or components into the active diagram.
     */
    protected native int pasteSelectedNative(long m_COMInterface);


    /**
     * Pastes the selected component or components into the active diagram.
     */
    public int pasteSelected()
    {

        return pasteSelectedNative(m_COMInterface);
    }


}
