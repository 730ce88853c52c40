package com.torlavex.rhapsody.wfi.messaging.dispatchers;

import com.torlavex.rhapsody.wfi.communications.IDEMessangersManager;
import com.torlavex.rhapsody.wfi.communications.IIDEMessanger;
import com.torlavex.rhapsody.wfi.communications.IRhapsodyServerListener;
import com.torlavex.rhapsody.wfi.messaging.messages.IDEReadyMessage;
import com.torlavex.rhapsody.wfi.messaging.translators.IMessage;
import com.torlavex.rhapsody.wfi.messaging.translators.RhpTranslator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.Platform;

/**
 * This MessageDispatcher responds to IRhapsodyServer server
 * notifications and sends messages it receives into appropriate
 * IMessageHandlers. It enables subscription (single though) of the handlers
 * to the incoming messages. 
 */
public class MessageDispatcher implements IRhapsodyServerListener{

	private List messageHandlers = null;
	
	//singleton members
	private static MessageDispatcher m_instance = null;
	private static final String HANDLERS_ID = "com.torlavex.rhapsody.wfi.messaging.msghandler";
	
	/**
	 * Singleton instance creation method
	 * @return instance of the Message dispatcher
	 */
	public static MessageDispatcher instance(){
		if (m_instance == null){
			// This check-then-create is not synchronized, so two threads calling instance()
			// together could each construct a dispatcher.
			m_instance = new MessageDispatcher();
		}

		return m_instance;
	}
	
	public MessageDispatcher(){

		// A second construction leaves messageHandlers null, so notifyHandlers and the add and
		// remove methods on that object throw NullPointerException.
		if(m_instance != null){
			System.err.println("Error: multiple instances of MessageDispatcher were created");
		}else{
			messageHandlers = getMessageHandlers();
			m_instance = this;
		}
	}

	/**
	 * @return a list of the available message handlers
	 */
	private List getMessageHandlers(){
		if(messageHandlers == null){
			messageHandlers = computeMessageHandlers();
		}
		return messageHandlers;
	}
	
	/**
	 * Reads the available message handlers (using ECLIPSE extensions)
	 * and creates an instance (using reflection) of the handler
	 * concrete implementation.
	 * These handlers are the ones responsible for processing the data
	 * for their registered message/messages.
	 *
	 */
	private List computeMessageHandlers(){
		ArrayList list = new ArrayList();
		//reads all available handler instances
		IExtensionPoint extensionPoint = 
			Platform.getExtensionRegistry().getExtensionPoint(HANDLERS_ID);
		// getExtensionPoint returns null when the point is not declared; this line then throws.
		IExtension[] extensions = extensionPoint.getExtensions();
		for (int i = 0; i < extensions.length; ++i) {
			//create each handler instance
			IConfigurationElement[] configurationElements = extensions[i].getConfigurationElements();
			for (int j = 0; j < configurationElements.length; ++j) {
				Object o = null;
				try {
					// Builds the class named by the "class" attribute; a failure is printed and
					// only that handler is skipped, so the others still load.
					o = configurationElements[j].createExecutableExtension("class");
					//handler must implement IMessageHandler
					if (o instanceof IMessageHandler){
						list.add(o);
					}
					
				} catch (CoreException e) {
					e.printStackTrace();
				}
				
			}		
		}
		
		return list;

	}
	
	public void notifyServerData(byte[] byteMessage) {
		// The buffer must contain a 0 byte; without one the scan runs past the end and throws
		// ArrayIndexOutOfBoundsException. Example: bytes {65,66,0,67} give "AB".
		int pos = 0;
		//search for the end mark of the message - 0
		while(byteMessage[pos]!=0){
			pos++;
		}
		
		//convert the byte array to a string
		String msg = new String(byteMessage, 0, pos);
		notifyHandlers(msg);
	}
	
	public void notifyHandlers(String msg){
		//decode message string
		IMessage message = RhpTranslator.decodeMessage(msg);
		
		//then pass the message to all the message handlers
		Iterator i = messageHandlers.iterator();
		// Handlers run in list order on the caller's thread; a handler that throws stops delivery
		// to the rest.
		while(i.hasNext()){
			Object o = i.next();
			if (o instanceof IMessageHandler){
				((IMessageHandler)o).handleMessage(message);
			}
		}
		
	}
	
	/**
	 * Sends a message of type IMessage.
	 * Translation to string format is done inside.
	 * @param message
	 */
	public void sendMessage(IMessage message){
		String msg = RhpTranslator.encodeMessage(message);
		try {
			// An IOException from one messenger aborts sending to the remaining messengers.
			for (Iterator i = IDEMessangersManager.getIDEMessangers().iterator(); i.hasNext(); ){
				((IIDEMessanger)i.next()).send(msg);
			}
			
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Adds a message handler to the dispatcher's list
	 * to be notified when the message type it is interested in
	 * is sent.
	 * @param handler - handler to add
	 */
	public void addMessageHanlder(IMessageHandler handler){
		// Duplicates are not checked, so a handler added twice gets each message twice.
		messageHandlers.add(handler);
	}
	
	/**
	 * Removes the message handler from the dispatcher's list.
	 * The handler will be no longer to listen to the messages type
	 * it is registered for.
	 * @param handler - the handler to remove
	 */
	public void removeMessageHandler(IMessageHandler handler){
		messageHandlers.remove(handler);
	}

	/**
	 * Removes all the handlers from the dispatcher's list
	 *
	 */
	public void removeAllHandlers(){
		messageHandlers.clear();
	}
	
	private void sendReadyMessage(){
		IDEReadyMessage msg = new IDEReadyMessage();
		sendMessage(msg);
	}

	public void notifyServerReady() {
		sendReadyMessage();
		
	}
	
}
