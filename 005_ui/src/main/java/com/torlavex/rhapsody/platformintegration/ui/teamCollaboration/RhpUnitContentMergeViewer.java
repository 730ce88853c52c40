/*
 * Labels the button for comparing or merging by hand, yet passes the same xcompare mode as the
 * compare viewer.
 */
package com.torlavex.rhapsody.platformintegration.ui.teamCollaboration;

public class RhpUnitContentMergeViewer extends RhpAbsUnitContentMergeViewer
{
	public String GetDiffMergeButtonName()
	{
		return "Invoke Rhapsody DiffMerge to compare or merge manually";
	}

	public String GetDiffMergeCLICommand()
	{
		return "xcompare";
	}

}
