/*
 * Contract for Eclipse parts that host an ActiveX view and can be refreshed.
 */
package com.torlavex.rhapsody.platformintegration.ui.core;

import com.torlavex.rhapsody.core.IRPAXViewCtrl;
import com.torlavex.rhapsody.wfi.core.ActiveXContainer;

public interface RhpEclipsePart
{
	IRPAXViewCtrl getActiveXView();
	ActiveXContainer getActiveXContainer();

	void Refresh();
}
