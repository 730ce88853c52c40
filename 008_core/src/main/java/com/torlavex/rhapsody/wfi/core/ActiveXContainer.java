package com.torlavex.rhapsody.wfi.core;

import com.torlavex.rhapsody.core.IRPAXViewCtrl;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.internal.win32.OS;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

public class ActiveXContainer extends Composite
{
	private int nativeAXContainer = 0;
	private int AXContainerHandle = 0;
	private Listener listener;
	private IRPAXViewCtrl axCtrl;

	public ActiveXContainer( Composite parent, IRPAXViewCtrl axCtrl, int style )
	{
		// SWT.EMBEDDED lets this composite host a foreign native window, which is what initActiveX
		// attaches the control to.
		super( parent, style | SWT.EMBEDDED );

		this.axCtrl = axCtrl;

		listener = new Listener()
		{
			public void handleEvent( Event e )
			{
				switch( e.type )
				{
				case SWT.Resize:
				case SWT.Move:
					// Move and Resize both refit the native window to the client area, so it
					// always fills this composite.
					onResize( e );
					break;
				case SWT.Dispose:
					onDispose( e );
					break;
				}
			}

			protected void onDispose( Event e )
			{
				// nativeAXContainer is never assigned on the Java side, so this passes whatever
				// value it holds, 0 unless set elsewhere.
				cleanAXContainer( nativeAXContainer );
			}

			private void onResize( Event e )
			{
				Rectangle bounds = getClientArea();
				// SWP_ASYNCWINDOWPOS | SWP_FRAMECHANGED | SWP_NOACTIVATE | SWP_NOZORDER
				OS.SetWindowPos( AXContainerHandle, 0, 0, 0, bounds.width, bounds.height, 16436 );
			}
		};
		
		addListener( SWT.Move, listener );
		addListener( SWT.Resize, listener );
		addListener( SWT.Dispose, listener );

		// Runs only after the listeners are added, so a resize raised while the control is
		// attached is already handled. Without the application's native library (Linux) the
		// container stays empty and hidden, and the part around it works on.
		try
		{
			initActiveX( (int) handle, axCtrl );
		}
		catch( UnsatisfiedLinkError e )
		{
			removeListener( SWT.Move, listener );
			removeListener( SWT.Resize, listener );
			removeListener( SWT.Dispose, listener );
			setVisible( false );
		}
	}

	private native void cleanAXContainer( int nativeContainer );

	protected native void initActiveX( int shellHandle, IRPAXViewCtrl axCtrl );

	public IRPAXViewCtrl getAxCtrl()
	{
		return axCtrl;
	}
}
