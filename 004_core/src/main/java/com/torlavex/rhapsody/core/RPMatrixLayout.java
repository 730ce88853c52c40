/*
 * Exposes a matrix layout's settings as Java getters and setters: cell element types, from-side
 * and to-side element types, a table-layout query per side, and an int selector per side. Each
 * setter and getter forwards to a native method together with the inherited m_COMInterface handle
 * that the constructor passes up to RPUnit. No value is kept in Java, so every read goes back to
 * the native object. Setters that take objects unwrap them to their own handle and send 0 for
 * null.
 */
package com.torlavex.rhapsody.core;

public class RPMatrixLayout extends com.torlavex.rhapsody.core.RPUnit implements com.torlavex.rhapsody.core.IRPMatrixLayout
{
   /**
    * The long handle goes to RPUnit unchanged; every method below reads it back as m_COMInterface.
    */
   public RPMatrixLayout(long p_IRPModelElement)
   {
      super(p_IRPModelElement);
   }

   public IRPCollection getCellElementTypes()
   {
      return GetCellElementTypesNative(m_COMInterface);
   }

   /**
    * Native declarations bind by name and parameter list, so renaming one or changing its
    * parameters means the native side must change to match.
    */
   protected native IRPCollection GetCellElementTypesNative(long p_IRPMatrixLayout);


   public IRPCollection getFromElementTypes()
   {
      return GetFromElementTypesNative(m_COMInterface);
   }

   protected native IRPCollection GetFromElementTypesNative(long p_IRPMatrixLayout);


   public IRPTableLayout getFromElementTypesQueryToUse()
   {
      return GetFromElementTypesQueryToUseNative(m_COMInterface);
   }

   protected native IRPTableLayout GetFromElementTypesQueryToUseNative(long p_IRPMatrixLayout);


   /**
    * The int is returned as the native side gives it; no mapping to a Java type or range check is
    * done here.
    */
   public int getFromElementTypesUseQueryOrElementsList()
   {
      return GetFromElementTypesUseQueryOrElementsListNative(m_COMInterface);
   }

   protected native int GetFromElementTypesUseQueryOrElementsListNative(long p_IRPMatrixLayout);


   public IRPCollection getToElementTypes()
   {
      return GetToElementTypesNative(m_COMInterface);
   }

   protected native IRPCollection GetToElementTypesNative(long p_IRPMatrixLayout);


   public IRPTableLayout getToElementTypesQueryToUse()
   {
      return GetToElementTypesQueryToUseNative(m_COMInterface);
   }

   protected native IRPTableLayout GetToElementTypesQueryToUseNative(long p_IRPMatrixLayout);


   public int getToElementTypesUseQueryOrElementsList()
   {
      return GetToElementTypesUseQueryOrElementsListNative(m_COMInterface);
   }

   protected native int GetToElementTypesUseQueryOrElementsListNative(long p_IRPMatrixLayout);


   /**
    * A non-null argument must be an RPCollection instance, or the cast throws ClassCastException;
    * null is sent as handle 0. The collection handle comes before this layout's handle in the
    * native call.
    */
   public void setCellElementTypes(IRPCollection p_types)
   {
      SetCellElementTypesNative(p_types == null ? 0 : ((com.torlavex.rhapsody.core.RPCollection)p_types).m_COMInterface, m_COMInterface);
   }

   protected native void SetCellElementTypesNative(long  p_types, long p_COMInterface);


   public void setFromElementTypes(IRPCollection p_types)
   {
      SetFromElementTypesNative(p_types == null ? 0 : ((com.torlavex.rhapsody.core.RPCollection)p_types).m_COMInterface, m_COMInterface);
   }

   protected native void SetFromElementTypesNative(long  p_types, long p_COMInterface);


   /**
    * Same unwrapping rule as the collection setters, but the argument must be an RPTableLayout
    * instance; null is sent as 0.
    */
   public void setFromElementTypesQueryToUse(IRPTableLayout p_query)
   {
      SetFromElementTypesQueryToUseNative(p_query == null ? 0 : ((com.torlavex.rhapsody.core.RPTableLayout)p_query).m_COMInterface, m_COMInterface);
   }

   protected native void SetFromElementTypesQueryToUseNative(long  p_query, long p_COMInterface);


   /**
    * The int goes through unchanged, with no range check in Java, so any limits on its value are
    * applied only natively if at all.
    */
   public void setFromElementTypesUseQueryOrElementsList(int p_UseQuery)
   {
      SetFromElementTypesUseQueryOrElementsListNative(p_UseQuery, m_COMInterface);
   }

   protected native void SetFromElementTypesUseQueryOrElementsListNative(int  p_UseQuery, long p_COMInterface);


   public void setToElementTypes(IRPCollection p_types)
   {
      SetToElementTypesNative(p_types == null ? 0 : ((com.torlavex.rhapsody.core.RPCollection)p_types).m_COMInterface, m_COMInterface);
   }

   protected native void SetToElementTypesNative(long  p_types, long p_COMInterface);


   public void setToElementTypesQueryToUse(IRPTableLayout p_query)
   {
      SetToElementTypesQueryToUseNative(p_query == null ? 0 : ((com.torlavex.rhapsody.core.RPTableLayout)p_query).m_COMInterface, m_COMInterface);
   }

   protected native void SetToElementTypesQueryToUseNative(long  p_query, long p_COMInterface);


   public void setToElementTypesUseQueryOrElementsList(int p_UseQuery)
   {
      SetToElementTypesUseQueryOrElementsListNative(p_UseQuery, m_COMInterface);
   }

   protected native void SetToElementTypesUseQueryOrElementsListNative(int  p_UseQuery, long p_COMInterface);

}
