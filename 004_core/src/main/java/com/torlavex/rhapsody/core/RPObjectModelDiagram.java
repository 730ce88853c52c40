/*
 * Adds no behaviour and only passes the native handle to RPDiagram.
 */
package com.torlavex.rhapsody.core;

public class RPObjectModelDiagram extends RPDiagram implements IRPObjectModelDiagram
{
   public RPObjectModelDiagram(long COMInterface)
   {
     super(COMInterface);
   }

}
