package com.torlavex.rhapsody.platformintegration.ui.outputWindows;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * The IDs of the output tabs the application writes to: "viewId:secondaryId" as the views give
 * them, split back into the view to find, and the type numbers both sides use.
 */
class OutputTabIdTest {

	@Test
	void tabIdsSplitIntoViewAndSubId() throws Exception {
		OWPaneMgr mgr = new OWPaneMgr();
		// A tab ID is "viewId:secondaryId"; here the secondary part is the text "null".
		String tab = OWPaneMgr.OWTBUILDEXTVIEW_ID + ":null";
		assertEquals(OWPaneMgr.OWTBUILDEXTVIEW_ID, mgr.ParseMainObjID(tab));
		assertEquals("null", mgr.ParseSubObjID(tab));
		// Without a colon the whole string is the sub ID.
		assertEquals("OW_ANIMATION", mgr.ParseSubObjID("OW_ANIMATION"));
		assertEquals(OWPaneMgr.OWTYPE_TEXT, mgr.ConvertTypeIDStr(OWPaneMgr.OWTANIMATIONEXTVIEW_ID));
		assertEquals(OWPaneMgr.OWTYPE_LIST, mgr.ConvertTypeIDStr(OWPaneMgr.OWLISTVIEW_ID));
		assertEquals(OWPaneMgr.OWSUBTYPE_ANIM, mgr.ConvertTypeIDStr(OWPaneMgr.OWVIEW_SUBID_ANIM));
		// An ID with no known type gives 0.
		assertEquals(0, mgr.ConvertTypeIDStr("OW_SEARCH"));
	}
}
