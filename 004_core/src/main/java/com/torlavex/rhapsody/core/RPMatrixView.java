/*
 * Wraps a matrix view. It reads the view's size and cell contents, renders its content as strings
 * or an image collection, and gets or sets its layout, its from and to scopes, and its
 * descendant-inclusion flags. Each public method forwards to a native method and passes the
 * inherited m_COMInterface handle last, so results come from the native object, not from Java
 * state. A layout is attached through an RPMatrixLayout handle, which ties this class to
 * RPMatrixLayout.
 */
package com.torlavex.rhapsody.core;

public class RPMatrixView extends com.torlavex.rhapsody.core.RPUnit implements com.torlavex.rhapsody.core.IRPMatrixView
{
   public RPMatrixView(long p_IRPModelElement)
   {
      super(p_IRPModelElement);
   }

   /**
    * Row and column numbers are forwarded unchanged. Java does no bounds check against getRowCount
    * or getColumnCount, so any range rule is left to the native side.
    */
   public IRPCollection getCellElements(int p_iRowNumber, int p_iColumnNumber)
   {
      return GetCellElementsNative(p_iRowNumber, p_iColumnNumber, m_COMInterface);
   }

   protected native IRPCollection GetCellElementsNative(int  p_iRowNumber, int  p_iColumnNumber, long p_IRPMatrixView);


   public String getCellString(int p_iRowNumber, int p_iColumnNumber)
   {
      return GetCellStringNative(p_iRowNumber, p_iColumnNumber, m_COMInterface);
   }

   protected native String GetCellStringNative(int  p_iRowNumber, int  p_iColumnNumber, long p_IRPMatrixView);


   public int getColumnCount()
   {
      return GetColumnCountNative(m_COMInterface);
   }

   protected native int GetColumnCountNative(long p_IRPMatrixView);


   /**
    * The argument string is passed as is, including null, with this view's handle as the only
    * other input.
    */
   public String getContent(String p_sArguments)
   {
      return GetContentNative(p_sArguments, m_COMInterface);
   }

   protected native String GetContentNative(String  p_sArguments, long p_IRPMatrixView);


   public IRPCollection getFromScope()
   {
      return GetFromScopeNative(m_COMInterface);
   }

   protected native IRPCollection GetFromScopeNative(long p_IRPMatrixView);


   public String getHTMLContent()
   {
      return GetHTMLContentNative(m_COMInterface);
   }

   protected native String GetHTMLContentNative(long p_IRPMatrixView);


   /**
    * All three strings pass through unchanged in the order arguments, template filter, format,
    * followed by the handle.
    */
   public IRPCollection getImageCollection(String p_sArguments, String p_sTemplateFilter, String p_sFormat)
   {
      return GetImageCollectionNative(p_sArguments, p_sTemplateFilter, p_sFormat, m_COMInterface);
   }

   protected native IRPCollection GetImageCollectionNative(String  p_sArguments, String  p_sTemplateFilter, String  p_sFormat, long p_IRPMatrixView);


   public IRPMatrixLayout getItsMatrixLayout()
   {
      return GetItsMatrixLayoutNative(m_COMInterface);
   }

   protected native IRPMatrixLayout GetItsMatrixLayoutNative(long p_IRPMatrixView);


   public int getRowCount()
   {
      return GetRowCountNative(m_COMInterface);
   }

   protected native int GetRowCountNative(long p_IRPMatrixView);


   public IRPCollection getToScope()
   {
      return GetToScopeNative(m_COMInterface);
   }

   protected native IRPCollection GetToScopeNative(long p_IRPMatrixView);


   /**
    * A non-null collection must be an RPCollection instance, or the cast throws
    * ClassCastException; null becomes handle 0.
    */
   public void setFromScope(IRPCollection p_scopedElements)
   {
      SetFromScopeNative(p_scopedElements == null ? 0 : ((com.torlavex.rhapsody.core.RPCollection)p_scopedElements).m_COMInterface, m_COMInterface);
   }

   protected native void SetFromScopeNative(long  p_scopedElements, long p_COMInterface);


   /**
    * The layout must be an RPMatrixLayout instance so that its handle can be read; null sends 0.
    */
   public void setItsMatrixLayout(IRPMatrixLayout p_layout)
   {
      SetItsMatrixLayoutNative(p_layout == null ? 0 : ((com.torlavex.rhapsody.core.RPMatrixLayout)p_layout).m_COMInterface, m_COMInterface);
   }

   protected native void SetItsMatrixLayoutNative(long  p_layout, long p_COMInterface);


   public void setToScope(IRPCollection p_scopedElements)
   {
      SetToScopeNative(p_scopedElements == null ? 0 : ((com.torlavex.rhapsody.core.RPCollection)p_scopedElements).m_COMInterface, m_COMInterface);
   }

   protected native void SetToScopeNative(long  p_scopedElements, long p_COMInterface);


   /**
    * The native methods from here on are named in lower case, and each must keep the exact name
    * declared here for the native side to bind to it.
    */
   public int getIncludeDescendantsFromScope()
   {
      return getIncludeDescendantsFromScopeNative(this.m_COMInterface);
   }

   protected native int getIncludeDescendantsFromScopeNative(long p_IRPMatrixView);


   public int getIncludeDescendantsToScope()
   {
      return getIncludeDescendantsToScopeNative(this.m_COMInterface);
   }

   protected native int getIncludeDescendantsToScopeNative(long p_IRPMatrixView);


   /**
    * Takes no input besides the handle and returns nothing, so its whole effect lies in the native
    * object.
    */
   public void open()
   {
      openNative(this.m_COMInterface);
   }

   protected native void openNative(long p_IRPMatrixView);


   /**
    * The flag is an int, forwarded with no conversion or check, so callers must supply the value
    * the native side expects.
    */
   public void setIncludeDescendantsFromScope(int p_bValue)
   {
      setIncludeDescendantsFromScopeNative(p_bValue, this.m_COMInterface);
   }

   protected native void setIncludeDescendantsFromScopeNative(int p_bValue, long p_IRPMatrixView);


   public void setIncludeDescendantsToScope(int p_bValue)
   {
      setIncludeDescendantsToScopeNative(p_bValue, this.m_COMInterface);
   }

   protected native void setIncludeDescendantsToScopeNative(int p_bValue, long p_IRPMatrixView);

}
