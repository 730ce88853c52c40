/*
 * Compare-only variant: it labels the button for comparing and runs DiffMerge in xcompare mode.
 */
package com.torlavex.rhapsody.platformintegration.ui.teamCollaboration;

public class RhpUnitContentCompareViewer extends RhpAbsUnitContentMergeViewer
{
	public String GetDiffMergeButtonName()
	{
		return "Invoke Rhapsody DiffMerge to compare";
	}

	public String GetDiffMergeCLICommand()
	{
		return "xcompare";
	}

}
