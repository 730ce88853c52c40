package com.torlavex.rhapsody.core;

/**
 * Java wrapper over a native search-query object, where every method forwards to a native method
 * along with the handle held in m_COMInterface, inherited from RPInterface.
 */
public class RPSearchQuery extends RPInterface implements IRPSearchQuery
{



     /**
      * The handle passed in is kept by RPInterface and sent with every native call, so an instance
      * is only usable while that handle stays valid.
      */
     public RPSearchQuery(long comInterface) {
        super(comInterface);
    }


    /**
     * The <code>AddDiagramToViewsList()</code>method adds a specified diagram to the list of views in which to search.
     */
    protected native int AddDiagramToViewsListNative(long diagram, long m_COMInterface);


    /**
     * The <code>AddDiagramToViewsList()</code>method adds a specified diagram to the list of views in which to search.
     */
    public int addDiagramToViewsList(IRPDiagram diagram)
    {

        // A null diagram is sent as handle 0 rather than throwing, so what happens for a missing
        // diagram is left to the native side. A non-null argument must be an RPDiagram, or the
        // cast throws ClassCastException.
        return AddDiagramToViewsListNative(diagram == null ? 0 : ((RPDiagram)diagram).m_COMInterface, m_COMInterface);
    }


    /**
     * Adds an Elements of Type filter to the SQL query
     */
    protected native void AddFilterElementTypeNative(String type, long m_COMInterface);


    /**
     * Adds an Elements of Type filter to the SQL query
     */
    public void addFilterElementType(String type)
    {

        // The type string goes to the native side as is, so null and empty values are not checked
        // here.
        AddFilterElementTypeNative(type, m_COMInterface);
        return;
    }


    /**
     * Adds a Where filter to the Table Layout or Search Query
     */
    protected native void AddFilterSearchInFieldNative(String searchInField, long m_COMInterface);


    /**
     * Adds a Where filter to the Table Layout or Search Query
     */
    public void addFilterSearchInField(String searchInField)
    {

        // The field name is forwarded without checking, so a null or unknown field name is handled
        // by the native side.
        AddFilterSearchInFieldNative(searchInField, m_COMInterface);
        return;
    }


    /**
     * Adds a filter to find model elements based on their stereotype.
     */
    protected native void AddFilterStereotypeNative(long stereotype, long m_COMInterface);


    /**
     * Adds a filter to find model elements based on their stereotype.
     */
    public void addFilterStereotype(IRPStereotype stereotype)
    {

        // A null stereotype becomes handle 0. Any other value must actually be an RPStereotype, or
        // the cast fails before the native call is made.
        AddFilterStereotypeNative(stereotype == null ? 0 : ((RPStereotype)stereotype).m_COMInterface, m_COMInterface);
        return;
    }


    /**
     * The AddFilterSubQuery() method adds the sub query to the filter
     */
    protected native void AddFilterSubQueryNative(long subQuery, int index, long m_COMInterface);


    /**
     * The AddFilterSubQuery() method adds the sub query to the filter
     */
    public void addFilterSubQuery(IRPTableLayout subQuery, int index)
    {

        // The sub-query must be an RPTableLayout, with null sent as 0. The index is passed through
        // without a range check.
        AddFilterSubQueryNative(subQuery == null ? 0 : ((RPTableLayout)subQuery).m_COMInterface, index, m_COMInterface);
        return;
    }


    /**
     * The <code>AddMatrixToViewsList()</code>method adds a specified matrix to the list of views in which to search.
     */
    protected native int AddMatrixToViewsListNative(long matrix, long m_COMInterface);


    /**
     * The <code>AddMatrixToViewsList()</code>method adds a specified matrix to the list of views in which to search.
     */
    public int addMatrixToViewsList(IRPMatrixView matrix)
    {

        // A null matrix is sent as 0, and any other value must be an RPMatrixView. The int result
        // is the native return value, unchanged.
        return AddMatrixToViewsListNative(matrix == null ? 0 : ((RPMatrixView)matrix).m_COMInterface, m_COMInterface);
    }


    /**
     * Adds a model element to the scope of the search.
     */
    protected native void AddSearchScopeNative(long modelElement, long m_COMInterface);


    /**
     * Adds a model element to the scope of the search.
     */
    public void addSearchScope(IRPModelElement modelElement)
    {

        // A null element is passed as handle 0, and a non-null one must be an RPModelElement for
        // the cast to succeed.
        AddSearchScopeNative(modelElement == null ? 0 : ((RPModelElement)modelElement).m_COMInterface, m_COMInterface);
        return;
    }


    /**
     * The <code>AddTableToViewsList()</code>method adds a specified table to the list of views in which to search.
     */
    protected native int AddTableToViewsListNative(long table, long m_COMInterface);


    /**
     * The <code>AddTableToViewsList()</code>method adds a specified table to the list of views in which to search.
     */
    public int addTableToViewsList(IRPTableView table)
    {

        // A null table becomes handle 0, and a non-null one must be an RPTableView. The native int
        // result is returned unchanged.
        return AddTableToViewsListNative(table == null ? 0 : ((RPTableView)table).m_COMInterface, m_COMInterface);
    }


    /**
     * The <code>GetFilterElementTypes()</code>method retrieves a collection of model element types to which the filter applies.
     */
    protected native IRPCollection GetFilterElementTypesNative(long m_COMInterface);


    /**
     * The <code>GetFilterElementTypes()</code>method retrieves a collection of model element types to which the filter applies.
     */
    public IRPCollection getFilterElementTypes()
    {

        // The returned collection object is built by the native side, and this wrapper keeps no
        // copy of it.
        return GetFilterElementTypesNative(m_COMInterface);
    }


    /**
     * Gets the value from the "Referenced elements in search results" drop-down list.
     * <br>&lt;<b>NOTE:</b>: You can use the <code>SetFilterReference()</code> method to change the value.&gt;
     */
    protected native int GetFilterReferenceIncludeReferencedElementsInSearchResultsNative(long m_COMInterface);


    /**
     * Gets the value from the "Referenced elements in search results" drop-down list.
     * <br>&lt;<b>NOTE:</b>: You can use the <code>SetFilterReference()</code> method to change the value.&gt;
     */
    public int getFilterReferenceIncludeReferencedElementsInSearchResults()
    {

        // These reference-filter getters read back values stored by setFilterReference, so the two
        // must stay in step with its parameters.
        return GetFilterReferenceIncludeReferencedElementsInSearchResultsNative(m_COMInterface);
    }


    /**
     * Gets the string in the "Referenced element" drop-down list.
     * <br>&lt;<b>NOTE:</b>: You can use the <code>SetFilterReference()</code> method to change the value.&gt;
     */
    protected native String GetFilterReferenceNameOfReferencedElementsNative(long m_COMInterface);


    /**
     * Gets the string in the "Referenced element" drop-down list.
     * <br>&lt;<b>NOTE:</b>: You can use the <code>SetFilterReference()</code> method to change the value.&gt;
     */
    public String getFilterReferenceNameOfReferencedElements()
    {

        return GetFilterReferenceNameOfReferencedElementsNative(m_COMInterface);
    }


    /**
     * Gets the number of references used by the reference filter.
     * <br>&lt;<b>NOTE:</b>: You can use the <code>SetFilterReference()</code> method to change the value.&gt;
     */
    protected native int GetFilterReferenceNumberOfReferencesNative(long m_COMInterface);


    /**
     * Gets the number of references used by the reference filter.
     * <br>&lt;<b>NOTE:</b>: You can use the <code>SetFilterReference()</code> method to change the value.&gt;
     */
    public int getFilterReferenceNumberOfReferences()
    {

        return GetFilterReferenceNumberOfReferencesNative(m_COMInterface);
    }


    /**
     * Gets the value in the "Quantity" drop-down list.
     * <br>&lt;<b>NOTE:</b>: You can use the <code>SetFilterReference()</code> method to change the value.&gt;
     */
    protected native String GetFilterReferenceQuantityOperatorNative(long m_COMInterface);


    /**
     * Gets the value in the "Quantity" drop-down list.
     * <br>&lt;<b>NOTE:</b>: You can use the <code>SetFilterReference()</code> method to change the value.&gt;
     */
    public String getFilterReferenceQuantityOperator()
    {

        return GetFilterReferenceQuantityOperatorNative(m_COMInterface);
    }


    /**
     * Gets the value in the "Relation" drop-down list.
     * <br>&lt;<b>NOTE:</b>: You can use the <b>SetFilterReference</b> method to set the value.&gt;
     */
    protected native String GetFilterReferenceRelationKindNative(long m_COMInterface);


    /**
     * Gets the value in the "Relation" drop-down list.
     * <br>&lt;<b>NOTE:</b>: You can use the <b>SetFilterReference</b> method to set the value.&gt;
     */
    public String getFilterReferenceRelationKind()
    {

        return GetFilterReferenceRelationKindNative(m_COMInterface);
    }


    /**
     * Gets the value in the "Stereotype" drop-down list.
     * <br>&lt;<b>NOTE:</b>: You can use the <code>SetFilterReference()</code> method to change the value.&gt;
     */
    protected native String GetFilterReferenceStereotypeOfReferencedElementsNative(long m_COMInterface);


    /**
     * Gets the value in the "Stereotype" drop-down list.
     * <br>&lt;<b>NOTE:</b>: You can use the <code>SetFilterReference()</code> method to change the value.&gt;
     */
    public String getFilterReferenceStereotypeOfReferencedElements()
    {

        return GetFilterReferenceStereotypeOfReferencedElementsNative(m_COMInterface);
    }


    /**
     * Gets the string in the "Type" drop-down list.
     * <br>&lt;<b>NOTE:</b>: You can use the <code>SetFilterReference()</code> method to change the value.&gt;
     */
    protected native String GetFilterReferenceTypeOfReferencedElementsNative(long m_COMInterface);


    /**
     * Gets the string in the "Type" drop-down list.
     * <br>&lt;<b>NOTE:</b>: You can use the <code>SetFilterReference()</code> method to change the value.&gt;
     */
    public String getFilterReferenceTypeOfReferencedElements()
    {

        return GetFilterReferenceTypeOfReferencedElementsNative(m_COMInterface);
    }


    /**
     * Gets the field in which to search
     * 
     */
    protected native IRPCollection GetFilterSearchInFieldsNative(long m_COMInterface);


    /**
     * Gets the field in which to search
     * 
     */
    public IRPCollection getFilterSearchInFields()
    {

        return GetFilterSearchInFieldsNative(m_COMInterface);
    }


    /**
     * The <code>GetFilterStereotypes()</code>method retrieves a collection of stereotypes to which the filter applies.
     */
    protected native IRPCollection GetFilterStereotypesNative(long m_COMInterface);


    /**
     * The <code>GetFilterStereotypes()</code>method retrieves a collection of stereotypes to which the filter applies.
     */
    public IRPCollection getFilterStereotypes()
    {

        return GetFilterStereotypesNative(m_COMInterface);
    }


    /**
     * The <code>GetFilterSubQueries()</code>method returns a collection of sub-queries.
     */
    protected native IRPCollection GetFilterSubQueriesNative(long m_COMInterface);


    /**
     * The <code>GetFilterSubQueries()</code>method returns a collection of sub-queries.
     */
    public IRPCollection getFilterSubQueries()
    {

        return GetFilterSubQueriesNative(m_COMInterface);
    }


    /**
     * Gets the state of the subquery operator <b>Turn on Not Operator</b> option.
     * 
     */
    protected native int GetFilterSubQueryUseWithNotOperatorNative(long subQuery, long m_COMInterface);


    /**
     * Gets the state of the subquery operator <b>Turn on Not Operator</b> option.
     * 
     */
    public int getFilterSubQueryUseWithNotOperator(IRPTableLayout subQuery)
    {

        // A null sub-query is sent as 0. The int result reports the NOT option for that one
        // sub-query only.
        return GetFilterSubQueryUseWithNotOperatorNative(subQuery == null ? 0 : ((RPTableLayout)subQuery).m_COMInterface, m_COMInterface);
    }


    /**
     * Gets the value in the "Find as" drop-down list. This drop-down list is only visible if the value returned by <b>GetFilterTagName</b> is not an empty string, or <b>GetFilterTagValue</b> is not an empty string.
     * 
     */
    protected native char GetFilterTagFindAsNative(long m_COMInterface);


    /**
     * Gets the value in the "Find as" drop-down list. This drop-down list is only visible if the value returned by <b>GetFilterTagName</b> is not an empty string, or <b>GetFilterTagValue</b> is not an empty string.
     * 
     */
    public char getFilterTagFindAs()
    {

        // The find-as mode is a char, matching the findAs parameter of setFilterTag.
        return GetFilterTagFindAsNative(m_COMInterface);
    }


    /**
     * Gets the status of the <b>Match case</b> option. This check box is available only if the <b>Tag with Assigned Value</b> check box is checked.
     * 
     */
    protected native int GetFilterTagMatchCaseNative(long m_COMInterface);


    /**
     * Gets the status of the <b>Match case</b> option. This check box is available only if the <b>Tag with Assigned Value</b> check box is checked.
     * 
     */
    public int getFilterTagMatchCase()
    {

        return GetFilterTagMatchCaseNative(m_COMInterface);
    }


    /**
     * Gets the status of the <b>Match Whole Word</b> option. This check box is available only if the <b>Tag with Assigned Value</b> check box is checked.
     * 
     */
    protected native int GetFilterTagMatchWholeWordNative(long m_COMInterface);


    /**
     * Gets the status of the <b>Match Whole Word</b> option. This check box is available only if the <b>Tag with Assigned Value</b> check box is checked.
     * 
     */
    public int getFilterTagMatchWholeWord()
    {

        return GetFilterTagMatchWholeWordNative(m_COMInterface);
    }


    /**
     * Gets the tag name to be searched in the <b>Tag with Assigned Value</b> box. This box is available only if the <b>Tag with Assigned Value</b> check box is checked.
     * 
     */
    protected native String GetFilterTagNameNative(long m_COMInterface);


    /**
     * Gets the tag name to be searched in the <b>Tag with Assigned Value</b> box. This box is available only if the <b>Tag with Assigned Value</b> check box is checked.
     * 
     */
    public String getFilterTagName()
    {

        return GetFilterTagNameNative(m_COMInterface);
    }


    /**
     * Gets the tag value of the specified tag name to be searched in the <b>to</b> box. This box is available only if the <b>Tag with Assigned Value</b> check box is checked.
     * 
     */
    protected native String GetFilterTagValueNative(long m_COMInterface);


    /**
     * Gets the tag value of the specified tag name to be searched in the <b>to</b> box. This box is available only if the <b>Tag with Assigned Value</b> check box is checked.
     * 
     */
    public String getFilterTagValue()
    {

        return GetFilterTagValueNative(m_COMInterface);
    }


    /**
     * The <code>GetSearchScopeElements()</code>method retrieves a collection of modelElements which are used to define the scope of the search.
     */
    protected native IRPCollection GetSearchScopeElementsNative(long m_COMInterface);


    /**
     * The <code>GetSearchScopeElements()</code>method retrieves a collection of modelElements which are used to define the scope of the search.
     */
    public IRPCollection getSearchScopeElements()
    {

        return GetSearchScopeElementsNative(m_COMInterface);
    }


    /**
     * Gets an object associated with a view to search
     */
    protected native IRPModelElement GetViewNative(int viewNumber, long m_COMInterface);


    /**
     * Gets an object associated with a view to search
     */
    public IRPModelElement getView(int viewNumber)
    {

        // The view number is not range-checked here, so it is up to the caller to keep it
        // consistent with getViewCount.
        return GetViewNative(viewNumber, m_COMInterface);
    }


    /**
     * Returns the number of views in which the search can take place
     */
    protected native int GetViewCountNative(long m_COMInterface);


    /**
     * Returns the number of views in which the search can take place
     */
    public int getViewCount()
    {

        return GetViewCountNative(m_COMInterface);
    }


    /**
     * Loads a query into the search tool
     */
    protected native void LoadFromQueryNative(long queryModelElement, long m_COMInterface);


    /**
     * Loads a query into the search tool
     */
    public void loadFromQuery(IRPTableLayout queryModelElement)
    {

        // A null query is sent as handle 0, and a non-null one must be an RPTableLayout.
        LoadFromQueryNative(queryModelElement == null ? 0 : ((RPTableLayout)queryModelElement).m_COMInterface, m_COMInterface);
        return;
    }


    /**
     * Removes all the element types to which the filter applies.
     */
    protected native void RemoveFilterElementTypesNative(long m_COMInterface);


    /**
     * Removes all the element types to which the filter applies.
     */
    public void removeFilterElementTypes()
    {

        RemoveFilterElementTypesNative(m_COMInterface);
        return;
    }


    /**
     * Removes all references specified in the "Elements of type" and "References" where filters.
     */
    protected native void RemoveFilterReferencesNative(long m_COMInterface);


    /**
     * Removes all references specified in the "Elements of type" and "References" where filters.
     */
    public void removeFilterReferences()
    {

        RemoveFilterReferencesNative(m_COMInterface);
        return;
    }


    /**
     * Removes the selected check boxes in the Where box.
     * 
     */
    protected native void RemoveFilterSearchInFieldsNative(long m_COMInterface);


    /**
     * Removes the selected check boxes in the Where box.
     * 
     */
    public void removeFilterSearchInFields()
    {

        RemoveFilterSearchInFieldsNative(m_COMInterface);
        return;
    }


    /**
     * The <code>RemoveFilterStereotypes()</code>method removes all stereotypes to which the filter applies.
     */
    protected native void RemoveFilterStereotypesNative(long m_COMInterface);


    /**
     * The <code>RemoveFilterStereotypes()</code>method removes all stereotypes to which the filter applies.
     */
    public void removeFilterStereotypes()
    {

        RemoveFilterStereotypesNative(m_COMInterface);
        return;
    }


    /**
     * The <code>RemoveFilterSubQueries()</code>method clears the list of sub-queries.
     */
    protected native void RemoveFilterSubQueriesNative(long m_COMInterface);


    /**
     * The <code>RemoveFilterSubQueries()</code>method clears the list of sub-queries.
     */
    public void removeFilterSubQueries()
    {

        RemoveFilterSubQueriesNative(m_COMInterface);
        return;
    }


    /**
     * The <code>RemoveFilterSubQuery()</code>method removes the specified sub-query from the list of sub-queries.
     */
    protected native int RemoveFilterSubQueryNative(long subQuery, long m_COMInterface);


    /**
     * The <code>RemoveFilterSubQuery()</code>method removes the specified sub-query from the list of sub-queries.
     */
    public int removeFilterSubQuery(IRPTableLayout subQuery)
    {

        // The sub-query is matched by its handle, with null sent as 0. The native int result is
        // returned as is.
        return RemoveFilterSubQueryNative(subQuery == null ? 0 : ((RPTableLayout)subQuery).m_COMInterface, m_COMInterface);
    }


    /**
     * Remove the filter specified by the <b>Tag with assigned value</b> check box.
     * 
     */
    protected native void RemoveFilterTagNative(long m_COMInterface);


    /**
     * Remove the filter specified by the <b>Tag with assigned value</b> check box.
     * 
     */
    public void removeFilterTag()
    {

        RemoveFilterTagNative(m_COMInterface);
        return;
    }


    /**
     * The <code>RemoveSearchScopeElement()</code>method removes a modelElement which is used to define the scope of the search.
     */
    protected native int RemoveSearchScopeElementNative(long modelElement, long m_COMInterface);


    /**
     * The <code>RemoveSearchScopeElement()</code>method removes a modelElement which is used to define the scope of the search.
     */
    public int removeSearchScopeElement(IRPModelElement modelElement)
    {

        // A null element is passed as 0, and the native int result is returned unchanged.
        return RemoveSearchScopeElementNative(modelElement == null ? 0 : ((RPModelElement)modelElement).m_COMInterface, m_COMInterface);
    }


    /**
     * Removes an object associated with a view to search
     */
    protected native void RemoveViewNative(int viewNumber, long m_COMInterface);


    /**
     * Removes an object associated with a view to search
     */
    public void removeView(int viewNumber)
    {

        // The view number is passed through without a bounds check.
        RemoveViewNative(viewNumber, m_COMInterface);
        return;
    }


    /**
     * The <code>ResetSearchScope()</code>method resets the search scope, thereby removing all model elements specified in the list of elements and subsequently creating an empty list.
     */
    protected native void ResetSearchScopeNative(long m_COMInterface);


    /**
     * The <code>ResetSearchScope()</code>method resets the search scope, thereby removing all model elements specified in the list of elements and subsequently creating an empty list.
     */
    public void resetSearchScope()
    {

        ResetSearchScopeNative(m_COMInterface);
        return;
    }


    /**
     * The <code>SaveAsQuery()</code>method creates a new query and saves the query in the specified package.
     */
    protected native IRPTableLayout SaveAsQueryNative(long parent, long m_COMInterface);


    /**
     * The <code>SaveAsQuery()</code>method creates a new query and saves the query in the specified package.
     */
    public IRPTableLayout saveAsQuery(IRPPackage parent)
    {

        // The parent must be an RPPackage, with null sent as 0. The new layout object is created
        // by the native side.
        return SaveAsQueryNative(parent == null ? 0 : ((RPPackage)parent).m_COMInterface, m_COMInterface);
    }


    /**
     * Applies a filter to the search.
     * <p />This filter simulates configuring the <b>Elements of type</b> and <b>References</b> boxes in the <b>Search and Query Filters</b> pane of the Search and Query tool in the Rhapsody browser.
     */
    protected native void SetFilterReferenceNative(String nameOfReferencedElements, int numberOfReferences, String quantityOperator, String relationKind, String stereotypeOfReferencedElements, String typeOfReferencedElements, int includeReferencedElementsInSearchResults, long m_COMInterface);


    /**
     * Applies a filter to the search.
     * <p />This filter simulates configuring the <b>Elements of type</b> and <b>References</b> boxes in the <b>Search and Query Filters</b> pane of the Search and Query tool in the Rhapsody browser.
     */
    public void setFilterReference(String nameOfReferencedElements, int numberOfReferences, String quantityOperator, String relationKind, String stereotypeOfReferencedElements, String typeOfReferencedElements, int includeReferencedElementsInSearchResults)
    {

        // All seven values are forwarded in one call, and each one is read back by a matching
        // getFilterReference getter.
        SetFilterReferenceNative(nameOfReferencedElements, numberOfReferences, quantityOperator, relationKind, stereotypeOfReferencedElements, typeOfReferencedElements, includeReferencedElementsInSearchResults, m_COMInterface);
        return;
    }


    /**
     * Sets a filter for tagged value.
     */
    protected native void SetFilterTagNative(String tagName, String tagValue, int isMatchCase, int isMatchWholeWord, char findAs, long m_COMInterface);


    /**
     * Sets a filter for tagged value.
     */
    public void setFilterTag(String tagName, String tagValue, int isMatchCase, int isMatchWholeWord, char findAs)
    {

        // isMatchCase and isMatchWholeWord are ints, not booleans, and are passed through
        // unchanged.
        SetFilterTagNative(tagName, tagValue, isMatchCase, isMatchWholeWord, findAs, m_COMInterface);
        return;
    }


    /**
     * Unlike the methods above, these accessors have no javadoc and use lowercase native names.
     * Each one still just forwards the handle.
     */
    protected native String getFilterSubQueriesOperatorNative(long m_COMInterface);


    public String getFilterSubQueriesOperator()
    {

        return getFilterSubQueriesOperatorNative(m_COMInterface);
    }


    protected native int getFilterUnitsOnlyNative(long m_COMInterface);


    public int getFilterUnitsOnly()
    {

        return getFilterUnitsOnlyNative(m_COMInterface);
    }


    protected native String getFilterUnresolvedKindNative(long m_COMInterface);


    public String getFilterUnresolvedKind()
    {

        return getFilterUnresolvedKindNative(m_COMInterface);
    }


    protected native int getIncludeDescendantsNative(long m_COMInterface);


    public int getIncludeDescendants()
    {

        return getIncludeDescendantsNative(m_COMInterface);
    }


    protected native String getInterfaceNameNative(long m_COMInterface);


    public String getInterfaceName()
    {

        return getInterfaceNameNative(m_COMInterface);
    }


    protected native int getMatchCaseNative(long m_COMInterface);


    public int getMatchCase()
    {

        return getMatchCaseNative(m_COMInterface);
    }


    protected native int getMatchSpecifiedCriteriaNative(long m_COMInterface);


    public int getMatchSpecifiedCriteria()
    {

        return getMatchSpecifiedCriteriaNative(m_COMInterface);
    }


    protected native int getMatchWholeWordNative(long m_COMInterface);


    public int getMatchWholeWord()
    {

        return getMatchWholeWordNative(m_COMInterface);
    }


    protected native char getSearchFindAsOptionNative(long m_COMInterface);


    public char getSearchFindAsOption()
    {

        return getSearchFindAsOptionNative(m_COMInterface);
    }


    protected native IRPModelElement getSearchScopeObjectNative(long m_COMInterface);


    public IRPModelElement getSearchScopeObject()
    {

        return getSearchScopeObjectNative(m_COMInterface);
    }


    protected native String getSearchTextNative(long m_COMInterface);


    public String getSearchText()
    {

        return getSearchTextNative(m_COMInterface);
    }


    protected native int getViewIncludeModelElementsNative(long m_COMInterface);


    public int getViewIncludeModelElements()
    {

        return getViewIncludeModelElementsNative(m_COMInterface);
    }


    protected native String getViewsToSearchNative(long m_COMInterface);


    public String getViewsToSearch()
    {

        return getViewsToSearchNative(m_COMInterface);
    }


    protected native void setFilterSubQueriesOperatorNative(String p_sets, long m_COMInterface);


    public void setFilterSubQueriesOperator(String p_sets)
    {

        setFilterSubQueriesOperatorNative(p_sets, m_COMInterface);
        return;
    }


    protected native void setFilterUnitsOnlyNative(int p_sets, long m_COMInterface);


    public void setFilterUnitsOnly(int p_sets)
    {

        setFilterUnitsOnlyNative(p_sets, m_COMInterface);
        return;
    }


    protected native void setFilterUnresolvedKindNative(String p_sets, long m_COMInterface);


    public void setFilterUnresolvedKind(String p_sets)
    {

        setFilterUnresolvedKindNative(p_sets, m_COMInterface);
        return;
    }


    protected native void setIncludeDescendantsNative(int p_sets, long m_COMInterface);


    public void setIncludeDescendants(int p_sets)
    {

        setIncludeDescendantsNative(p_sets, m_COMInterface);
        return;
    }


    protected native void setMatchCaseNative(int p_sets, long m_COMInterface);


    public void setMatchCase(int p_sets)
    {

        setMatchCaseNative(p_sets, m_COMInterface);
        return;
    }


    protected native void setMatchSpecifiedCriteriaNative(int p_sets, long m_COMInterface);


    public void setMatchSpecifiedCriteria(int p_sets)
    {

        setMatchSpecifiedCriteriaNative(p_sets, m_COMInterface);
        return;
    }


    protected native void setMatchWholeWordNative(int p_sets, long m_COMInterface);


    public void setMatchWholeWord(int p_sets)
    {

        setMatchWholeWordNative(p_sets, m_COMInterface);
        return;
    }


    /**
     * The char parameter is passed unchanged to the native setter, matching what
     * getSearchFindAsOption returns.
     */
    protected native void setSearchFindAsOptionNative(char p_searchfindasoption, long m_COMInterface);


    public void setSearchFindAsOption(char p_searchFindAsOption)
    {

        setSearchFindAsOptionNative(p_searchFindAsOption, m_COMInterface);
        return;
    }


    protected native void setSearchScopeObjectNative(long p_searchscopeobjects, long m_COMInterface);


    public void setSearchScopeObject(IRPModelElement p_searchScopeObjects)
    {

        // A null element becomes handle 0, and a non-null one must be an RPModelElement.
        setSearchScopeObjectNative(p_searchScopeObjects == null ? 0 : ((RPModelElement)p_searchScopeObjects).m_COMInterface, m_COMInterface);
        return;
    }


    protected native void setSearchTextNative(String p_sets, long m_COMInterface);


    public void setSearchText(String p_sets)
    {

        setSearchTextNative(p_sets, m_COMInterface);
        return;
    }


    protected native void setViewIncludeModelElementsNative(int p_sets, long m_COMInterface);


    public void setViewIncludeModelElements(int p_sets)
    {

        setViewIncludeModelElementsNative(p_sets, m_COMInterface);
        return;
    }


    protected native void setViewsToSearchNative(String p_sets, long m_COMInterface);


    public void setViewsToSearch(String p_sets)
    {

        setViewsToSearchNative(p_sets, m_COMInterface);
        return;
    }


}
