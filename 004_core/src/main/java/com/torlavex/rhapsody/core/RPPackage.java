/*
 * Gives Java code a package object in which every public method except the constructor passes the
 * inherited m_COMInterface value to a protected native method and, where there is a result,
 * returns it unchanged. The methods add child elements, delete them by object or by name, look
 * them up by name, fetch IRPCollection results, and read or write a few package settings. Wrapper
 * arguments are reduced to their own m_COMInterface values, with null turned into 0, before the
 * native call. Nothing is cached in Java, so each call reaches native code afresh, and the Java
 * side enforces no order between calls.
 */
package com.torlavex.rhapsody.core;

/**
 * Declares no fields of its own; every method depends on the m_COMInterface value inherited
 * through RPUnit.
 */
public class RPPackage extends RPUnit implements IRPPackage {
    /**
     * The long handle goes to the RPUnit constructor as is; no check is made here, so a zero value
     * is accepted without complaint.
     */
    public RPPackage(long p_IRPPackage) {
        super(p_IRPPackage);
    }

    /**
     * Unlike most add methods, this one takes no name; the only value sent to native code is this
     * package's handle.
     */
    public IRPFlowchart addActivityDiagram() {
        return addActivityDiagramNative(m_COMInterface);
    }

    /**
     * Each protected native declaration is bound to an implementation outside Java, so renaming it
     * or changing its parameter list can break that binding even though the Java code still
     * compiles.
     */
    protected native IRPFlowchart addActivityDiagramNative(
            long p_IRPPackage);

    /**
     * The name string is forwarded without any null or empty check, so any such rule is left to
     * the native side.
     */
    public IRPActor addActor(String name) {
        return addActorNative(name, m_COMInterface);
    }

    protected native IRPActor addActorNative(String name, long p_IRPPackage);

    /**
     * The IRPClass result comes straight from the native call; this wrapper neither wraps nor
     * checks it.
     */
    public IRPClass addClass(String name) {
        return addClassNative(name, m_COMInterface);
    }

    protected native IRPClass addClassNative(String name, long p_IRPPackage);

    /**
     * The diagram-creating add methods share one shape: the name first, then this package's handle
     * as the last native argument.
     */
    public IRPCollaborationDiagram addCollaborationDiagram(String name) {
        return addCollaborationDiagramNative(name, m_COMInterface);
    }

    protected native IRPCollaborationDiagram addCollaborationDiagramNative(
            String name, long p_IRPPackage);

    public IRPComponentDiagram addComponentDiagram(String name) {
        return addComponentDiagramNative(name, m_COMInterface);
    }

    protected native IRPComponentDiagram addComponentDiagramNative(String name,
            long p_IRPPackage);

    public IRPDeploymentDiagram addDeploymentDiagram(String name) {
        return addDeploymentDiagramNative(name, m_COMInterface);
    }

    protected native IRPDeploymentDiagram addDeploymentDiagramNative(
            String name, long p_IRPPackage);

    public IRPEvent addEvent(String name) {
        return addEventNative(name, m_COMInterface);
    }

    protected native IRPEvent addEventNative(String name, long p_IRPPackage);

    /**
     * Despite the plural name, the result is a single IRPFlowItem rather than a collection.
     */
    public IRPFlowItem addFlowItems(String name) {
        return addFlowItemsNative(name, m_COMInterface);
    }

    protected native IRPFlowItem addFlowItemsNative(String name,
            long p_IRPPackage);

    /**
     * Also returns one IRPFlow, not a collection, despite the plural name.
     */
    public IRPFlow addFlows(String name) {
        return addFlowsNative(name, m_COMInterface);
    }

    protected native IRPFlow addFlowsNative(String name, long p_IRPPackage);

    public IRPOperation addGlobalFunction(String name) {
        return addGlobalFunctionNative(name, m_COMInterface);
    }

    protected native IRPOperation addGlobalFunctionNative(String name,
            long p_IRPPackage);

    /**
     * All three strings reach the native method in the order name, value, userIndex, followed by
     * the package handle, so the native parameter order must stay in step with this call.
     */
    public IRPRelation addGlobalObject(String name, String value,
            String userIndex) {
        return addGlobalObjectNative(name, value, userIndex, m_COMInterface);
    }

    protected native IRPRelation addGlobalObjectNative(String name,
            String value, String userIndex,
            long p_IRPPackage);

    public IRPAttribute addGlobalVariable(String name) {
        return addGlobalVariableNative(name, m_COMInterface);
    }

    protected native IRPAttribute addGlobalVariableNative(String name,
            long p_IRPPackage);

    /**
     * The result is typed as IRPRelation, the same type returned by addGlobalObject and accepted
     * by deleteGlobalObject.
     */
    public IRPRelation addImplicitObject(String name) {
        return addImplicitObjectNative(name, m_COMInterface);
    }

    protected native IRPRelation addImplicitObjectNative(String name,
            long p_IRPPackage);

    /**
     * Each of the five arguments becomes a long: null gives 0, otherwise the argument is cast to
     * its concrete wrapper class and that object's m_COMInterface is read. For example, addLink(a,
     * b, null, null, null) sends a's handle, b's handle, 0, 0, 0 and then this package's handle.
     * An argument whose class is not RPInstance, RPRelation or RPPort (or a subclass) throws
     * ClassCastException before any native call.
     */
    public IRPLink addLink(IRPInstance pInstance, IRPInstance pInstance1,
            IRPRelation pRelation, IRPPort pPort, IRPPort pPort1) {
        return addLinkNative(pInstance == null ? 0
                : ((RPInstance) pInstance).m_COMInterface,
                pInstance1 == null ? 0
                        : ((RPInstance) pInstance1).m_COMInterface,
                pRelation == null ? 0
                        : ((RPRelation) pRelation).m_COMInterface,
                pPort == null ? 0 : ((RPPort) pPort).m_COMInterface,
                pPort1 == null ? 0 : ((RPPort) pPort1).m_COMInterface,
                m_COMInterface);
    }

    /**
     * The five element handles come first and the package handle last, matching the order built in
     * addLink.
     */
    protected native IRPLink addLinkNative(long p_IRPInstance,
            long p_IRPInstance1, long p_IRPRelation, long p_IRPPort,
            long p_IRPPort1, long p_IRPPackage);

    /**
     * The conversion matches addLink, but the two port arguments are cast to RPSysMLPort, so they
     * must be RPSysMLPort objects or subclasses; otherwise the cast throws ClassCastException.
     */
    public IRPLink addLinkBetweenSYSMLPorts(IRPInstance pInstance,
            IRPInstance pInstance1,
            IRPRelation pRelation, IRPSysMLPort pPort, IRPSysMLPort pPort1) {
        return addLinkBetweenSYSMLPortsNative(pInstance == null ? 0
                : ((RPInstance) pInstance).m_COMInterface,
                pInstance1 == null ? 0
                        : ((RPInstance) pInstance1).m_COMInterface,
                pRelation == null ? 0
                        : ((RPRelation) pRelation).m_COMInterface,
                pPort == null ? 0 : ((RPSysMLPort) pPort).m_COMInterface,
                pPort1 == null ? 0 : ((RPSysMLPort) pPort1).m_COMInterface,
                m_COMInterface);
    }

    protected native IRPLink addLinkBetweenSYSMLPortsNative(long p_IRPInstance,
            long p_IRPInstance1,
            long p_IRPRelation, long p_IRPSysMLPort,
            long p_IRPSysMLPort1,
            long p_IRPPackage);

    public IRPModule addModule(String name) {
        return addModuleNative(name, m_COMInterface);
    }

    protected native IRPModule addModuleNative(String name, long p_IRPPackage);

    /**
     * Returns an IRPPackage, the same interface this class implements, so nested packages can be
     * driven through the same methods.
     */
    public IRPPackage addNestedPackage(String name) {
        return addNestedPackageNative(name, m_COMInterface);
    }

    protected native IRPPackage addNestedPackageNative(String name,
            long p_IRPPackage);

    public IRPNode addNode(String name) {
        return addNodeNative(name, m_COMInterface);
    }

    protected native IRPNode addNodeNative(String name, long p_IRPPackage);

    public IRPObjectModelDiagram addObjectModelDiagram(String name) {
        return addObjectModelDiagramNative(name, m_COMInterface);
    }

    protected native IRPObjectModelDiagram addObjectModelDiagramNative(
            String name, long p_IRPPackage);

    public IRPPanelDiagram addPanelDiagram(String name) {
        return addPanelDiagramNative(name, m_COMInterface);
    }

    protected native IRPPanelDiagram addPanelDiagramNative(String name,
            long p_IRPPackage);

    public IRPSequenceDiagram addSequenceDiagram(String name) {
        return addSequenceDiagramNative(name, m_COMInterface);
    }

    protected native IRPSequenceDiagram addSequenceDiagramNative(String name,
            long p_IRPPackage);

    /**
     * Like addActivityDiagram, this takes no name and passes only the package handle.
     */
    public IRPStatechart addStatechart() {
        return addStatechartNative(m_COMInterface);
    }

    protected native IRPStatechart addStatechartNative(long p_IRPPackage);

    public IRPTimingDiagram addTimingDiagram(String name) {
        return addTimingDiagramNative(name, m_COMInterface);
    }

    protected native IRPTimingDiagram addTimingDiagramNative(String name,
            long p_IRPPackage);

    public IRPType addType(String name) {
        return addTypeNative(name, m_COMInterface);
    }

    protected native IRPType addTypeNative(String name, long p_IRPPackage);

    public IRPUseCase addUseCase(String name) {
        return addUseCaseNative(name, m_COMInterface);
    }

    protected native IRPUseCase addUseCaseNative(String name,
            long p_IRPPackage);

    public IRPUseCaseDiagram addUseCaseDiagram(String name) {
        return addUseCaseDiagramNative(name, m_COMInterface);
    }

    protected native IRPUseCaseDiagram addUseCaseDiagramNative(String name,
            long p_IRPPackage);

    /**
     * The actor's handle comes first and the package handle second; a null actor is sent as 0
     * rather than rejected in Java.
     */
    public void deleteActor(IRPActor pActor) {
        deleteActorNative(pActor == null ? 0
                : ((RPActor) pActor).m_COMInterface,
                m_COMInterface);
    }

    protected native void deleteActorNative(long p_IRPActor,
            long p_IRPPackage);

    /**
     * A non-null argument must be an RPClass or subclass, or the cast throws ClassCastException;
     * null is sent as 0.
     */
    public void deleteClass(IRPClass irpc) {
        deleteClassNative(irpc == null ? 0 : ((RPClass) irpc).m_COMInterface,
                m_COMInterface);
    }

    protected native void deleteClassNative(long p_IRPClass,
            long p_IRPPackage);

    /**
     * Diagrams are deleted by name string, whereas classes, events, flows and similar elements are
     * deleted by object reference.
     */
    public void deleteCollaborationDiagram(String name) {
        deleteCollaborationDiagramNative(name, m_COMInterface);
    }

    protected native void deleteCollaborationDiagramNative(String name,
            long p_IRPPackage);

    public void deleteComponentDiagram(String name) {
        deleteComponentDiagramNative(name, m_COMInterface);
    }

    protected native void deleteComponentDiagramNative(String name,
            long p_IRPPackage);

    public void deleteDeploymentDiagram(String name) {
        deleteDeploymentDiagramNative(name, m_COMInterface);
    }

    protected native void deleteDeploymentDiagramNative(String name,
            long p_IRPPackage);

    /**
     * Same null-to-0 and cast pattern as deleteActor, with RPEvent as the required concrete class.
     */
    public void deleteEvent(IRPEvent event) {
        deleteEventNative(event == null ? 0
                : ((RPEvent) event).m_COMInterface,
                m_COMInterface);
    }

    protected native void deleteEventNative(long p_IRPEvent, long p_IRPPackage);

    /**
     * Takes the IRPFlowItem form returned by addFlowItems; the argument must be an RPFlowItem or
     * null.
     */
    public void deleteFlowItems(IRPFlowItem flowItem) {
        deleteFlowItemsNative(flowItem == null ? 0
                : ((RPFlowItem) flowItem).m_COMInterface,
                m_COMInterface);
    }

    protected native void deleteFlowItemsNative(long p_IRPFlowItem,
            long p_IRPPackage);

    /**
     * Takes the IRPFlow form returned by addFlows; a non-RPFlow argument throws
     * ClassCastException.
     */
    public void deleteFlows(IRPFlow flow) {
        deleteFlowsNative(flow == null ? 0 : ((RPFlow) flow).m_COMInterface,
                m_COMInterface);
    }

    protected native void deleteFlowsNative(long p_IRPFlow, long p_IRPPackage);

    /**
     * Global functions are handled as IRPOperation, matching what addGlobalFunction and
     * findGlobalFunction return.
     */
    public void deleteGlobalFunction(IRPOperation operation) {
        deleteGlobalFunctionNative(operation == null ? 0
                : ((RPOperation) operation).m_COMInterface,
                m_COMInterface);
    }

    protected native void deleteGlobalFunctionNative(long p_IRPOperation,
            long p_IRPPackage);

    /**
     * Global objects are handled as IRPRelation, matching addGlobalObject and findGlobalObject.
     */
    public void deleteGlobalObject(IRPRelation relation) {
        deleteGlobalObjectNative(relation == null ? 0
                : ((RPRelation) relation).m_COMInterface,
                m_COMInterface);
    }

    protected native void deleteGlobalObjectNative(long p_IRPRelation,
            long p_IRPPackage);

    /**
     * Global variables are handled as IRPAttribute, matching addGlobalVariable and
     * findGlobalVariable.
     */
    public void deleteGlobalVariable(IRPAttribute attribute) {
        deleteGlobalVariableNative(attribute == null ? 0
                : ((RPAttribute) attribute).m_COMInterface,
                m_COMInterface);
    }

    protected native void deleteGlobalVariableNative(long p_IRPAttribute,
            long p_IRPPackage);

    /**
     * Nodes are deleted by name, although addNode and findNode deal in IRPNode objects.
     */
    public void deleteNode(String name) {
        deleteNodeNative(name, m_COMInterface);
    }

    protected native void deleteNodeNative(String name, long p_IRPPackage);

    public void deleteObjectModelDiagram(String name) {
        deleteObjectModelDiagramNative(name, m_COMInterface);
    }

    protected native void deleteObjectModelDiagramNative(String name,
            long p_IRPPackage);

    /**
     * Only this package's own handle is sent. Nothing here clears or changes m_COMInterface, so
     * this object still holds the same value after the call.
     */
    public void deletePackage() {
        deletePackageNative(m_COMInterface);
    }

    protected native void deletePackageNative(long p_IRPPackage);

    public void deletePanelDiagram(String name) {
        deletePanelDiagramNative(name, m_COMInterface);
    }

    protected native void deletePanelDiagramNative(String name,
            long p_IRPPackage);

    public void deleteSequenceDiagram(String name) {
        deleteSequenceDiagramNative(name, m_COMInterface);
    }

    protected native void deleteSequenceDiagramNative(String name,
            long p_IRPPackage);

    public void deleteTimingDiagram(String name) {
        deleteTimingDiagramNative(name, m_COMInterface);
    }

    protected native void deleteTimingDiagramNative(String name,
            long p_IRPPackage);

    /**
     * A null type is sent as 0; a non-null one must be an RPType or subclass.
     */
    public void deleteType(IRPType type) {
        deleteTypeNative(type == null ? 0 : ((RPType) type).m_COMInterface,
                m_COMInterface);
    }

    protected native void deleteTypeNative(long p_IRPType, long p_IRPPackage);

    /**
     * A non-null argument must be an RPUseCase or subclass, or the cast throws ClassCastException.
     */
    public void deleteUseCase(IRPUseCase irpuc) {
        deleteUseCaseNative(irpuc == null ? 0 : ((RPUseCase) irpuc).m_COMInterface,
                m_COMInterface);
    }

    protected native void deleteUseCaseNative(long p_IRPUseCase,
            long p_IRPPackage);

    public void deleteUseCaseDiagram(String name) {
        deleteUseCaseDiagramNative(name, m_COMInterface);
    }

    protected native void deleteUseCaseDiagramNative(String name,
            long p_IRPPackage);

    /**
     * The find methods return whatever the native lookup yields, typed to the element kind; no
     * Java-side fallback or null check is added.
     */
    public IRPActor findActor(String name) {
        return findActorNative(name, m_COMInterface);
    }

    protected native IRPActor findActorNative(String name, long p_IRPPackage);

    /**
     * Despite "All" in the name, a single IRPModelElement is returned. The type string goes to
     * native code as the second argument, after the name.
     */
    public IRPModelElement findAllByName(String name, String type) {
        return findAllByNameNative(name, type, m_COMInterface);
    }

    protected native IRPModelElement findAllByNameNative(String name,
            String type,
            long p_IRPPackage);

    public IRPClass findClass(String name) {
        return findClassNative(name, m_COMInterface);
    }

    protected native IRPClass findClassNative(String name, long p_IRPPackage);

    public IRPEvent findEvent(String name) {
        return findEventNative(name, m_COMInterface);
    }

    protected native IRPEvent findEventNative(String name, long p_IRPPackage);

    public IRPOperation findGlobalFunction(String name) {
        return findGlobalFunctionNative(name, m_COMInterface);
    }

    protected native IRPOperation findGlobalFunctionNative(String name,
            long p_IRPPackage);

    public IRPRelation findGlobalObject(String name) {
        return findGlobalObjectNative(name, m_COMInterface);
    }

    protected native IRPRelation findGlobalObjectNative(String name,
            long p_IRPPackage);

    public IRPAttribute findGlobalVariable(String name) {
        return findGlobalVariableNative(name, m_COMInterface);
    }

    protected native IRPAttribute findGlobalVariableNative(String name,
            long p_IRPPackage);

    public IRPNode findNode(String name) {
        return findNodeNative(name, m_COMInterface);
    }

    protected native IRPNode findNodeNative(String name, long p_IRPPackage);

    public IRPType findType(String name) {
        return findTypeNative(name, m_COMInterface);
    }

    protected native IRPType findTypeNative(String name, long p_IRPPackage);

    /**
     * A non-null element must be an RPModelElement or subclass for the cast to succeed; null is
     * sent as 0, and the result arrives as an IRPCollection.
     */
    public IRPCollection findUsage(IRPModelElement pModelElement) {
        return findUsageNative(pModelElement == null ? 0
                : ((RPModelElement) pModelElement).m_COMInterface,
                m_COMInterface);
    }

    protected native IRPCollection findUsageNative(long p_IRPModelElement,
            long p_IRPPackage);

    public IRPUseCase findUseCase(String name) {
        return findUseCaseNative(name, m_COMInterface);
    }

    protected native IRPUseCase findUseCaseNative(String name,
            long p_IRPPackage);

    /**
     * No collection is cached, so two calls to a getter make two separate native calls and may
     * return different collection objects.
     */
    public IRPCollection getActors() {
        return getActorsNative(m_COMInterface);
    }

    protected native IRPCollection getActorsNative(long p_IRPPackage);

    /**
     * Like the other collection getters, this sends only the package handle and returns the native
     * IRPCollection unchanged.
     */
    public IRPCollection getAllNestedElements() {
        return getAllNestedElementsNative(m_COMInterface);
    }

    protected native IRPCollection getAllNestedElementsNative(
            long p_IRPPackage);

    public IRPCollection getBehavioralDiagrams() {
        return getBehavioralDiagramsNative(m_COMInterface);
    }

    protected native IRPCollection getBehavioralDiagramsNative(
            long p_IRPPackage);

    public IRPCollection getClasses() {
        return getClassesNative(m_COMInterface);
    }

    protected native IRPCollection getClassesNative(long p_IRPPackage);

    public IRPCollection getCollaborationDiagrams() {
        return getCollaborationDiagramsNative(m_COMInterface);
    }

    protected native IRPCollection getCollaborationDiagramsNative(
            long p_IRPPackage);

    public IRPCollection getComponentDiagrams() {
        return getComponentDiagramsNative(m_COMInterface);
    }

    protected native IRPCollection getComponentDiagramsNative(long p_IRPPackage);

    public IRPCollection getDeploymentDiagrams() {
        return getDeploymentDiagramsNative(m_COMInterface);
    }

    protected native IRPCollection getDeploymentDiagramsNative(long p_IRPPackage);

    public IRPCollection getEvents() {
        return getEventsNative(m_COMInterface);
    }

    protected native IRPCollection getEventsNative(long p_IRPPackage);

    /**
     * Returns a plain int from native code; reCalculateEventsBaseId also returns an int, from its
     * own native call.
     */
    public int getEventsBaseId() {
        return getEventsBaseIdNative(m_COMInterface);
    }

    protected native int getEventsBaseIdNative(long p_IRPPackage);

    public IRPCollection getFlowItems() {
        return getFlowItemsNative(m_COMInterface);
    }

    protected native IRPCollection getFlowItemsNative(long p_IRPPackage);

    public IRPCollection getFlows() {
        return getFlowsNative(m_COMInterface);
    }

    protected native IRPCollection getFlowsNative(long p_IRPPackage);

    public IRPCollection getGlobalFunctions() {
        return getGlobalFunctionsNative(m_COMInterface);
    }

    protected native IRPCollection getGlobalFunctionsNative(long p_IRPPackage);

    public IRPCollection getGlobalObjects() {
        return getGlobalObjectsNative(m_COMInterface);
    }

    protected native IRPCollection getGlobalObjectsNative(long p_IRPPackage);

    public IRPCollection getGlobalVariables() {
        return getGlobalVariablesNative(m_COMInterface);
    }

    protected native IRPCollection getGlobalVariablesNative(long p_IRPPackage);

    public IRPCollection getInstanceSpecifications() {
        return getInstanceSpecificationsNative(m_COMInterface);
    }

    protected native IRPCollection getInstanceSpecificationsNative(
            long p_IRPPackage);

    public IRPCollection getLinks() {
        return getLinksNative(m_COMInterface);
    }

    protected native IRPCollection getLinksNative(long p_IRPPackage);

    public IRPCollection getModules() {
        return getModulesNative(m_COMInterface);
    }

    protected native IRPCollection getModulesNative(long p_IRPPackage);

    /**
     * The namespace string comes back from native code unchanged; no formatting is applied in
     * Java.
     */
    public String getNamespace() {
        return getNamespaceNative(m_COMInterface);
    }

    protected native String getNamespaceNative(long p_IRPPackage);

    public IRPCollection getNestedClassifiers() {
        return getNestedClassifiersNative(m_COMInterface);
    }

    protected native IRPCollection getNestedClassifiersNative(
            long p_IRPPackage);

    public IRPCollection getNestedComponents() {
        return getNestedComponentsNative(m_COMInterface);
    }

    protected native IRPCollection getNestedComponentsNative(long p_IRPPackage);

    public IRPCollection getNodes() {
        return getNodesNative(m_COMInterface);
    }

    protected native IRPCollection getNodesNative(long p_IRPPackage);

    public IRPCollection getObjectModelDiagrams() {
        return getObjectModelDiagramsNative(m_COMInterface);
    }

    protected native IRPCollection getObjectModelDiagramsNative(
            long p_IRPPackage);

    public IRPCollection getPackages() {
        return getPackagesNative(m_COMInterface);
    }

    protected native IRPCollection getPackagesNative(long p_IRPPackage);

    public IRPCollection getPanelDiagrams() {
        return getPanelDiagramsNative(m_COMInterface);
    }

    protected native IRPCollection getPanelDiagramsNative(long p_IRPPackage);

    /**
     * Read side of a string setting that setRemoteRequirementsPopulateMode writes; both pass the
     * value through unchanged.
     */
    public String getRemoteRequirementsPopulateMode() {
        return getRemoteRequirementsPopulateModeNative(m_COMInterface);
    }

    protected native String getRemoteRequirementsPopulateModeNative(
            long p_IRPPackage);

    /**
     * The setting is carried as an int in both directions, and the spelling "Seperate" is kept the
     * same throughout the getter, setter and native names.
     */
    public int getSavedInSeperateDirectory() {
        return getSavedInSeperateDirectoryNative(m_COMInterface);
    }

    protected native int getSavedInSeperateDirectoryNative(long p_IRPPackage);

    public IRPCollection getSequenceDiagrams() {
        return getSequenceDiagramsNative(m_COMInterface);
    }

    protected native IRPCollection getSequenceDiagramsNative(long p_IRPPackage);

    public IRPCollection getSourceArtifacts() {
        return getSourceArtifactsNative(m_COMInterface);
    }

    protected native IRPCollection getSourceArtifactsNative(long p_IRPPackage);

    public IRPCollection getTimingDiagrams() {
        return getTimingDiagramsNative(m_COMInterface);
    }

    protected native IRPCollection getTimingDiagramsNative(long p_IRPPackage);

    public IRPCollection getTypes() {
        return getTypesNative(m_COMInterface);
    }

    protected native IRPCollection getTypesNative(long p_IRPPackage);

    public IRPCollection getUseCaseDiagrams() {
        return getUseCaseDiagramsNative(m_COMInterface);
    }

    protected native IRPCollection getUseCaseDiagramsNative(long p_IRPPackage);

    public IRPCollection getUseCases() {
        return getUseCasesNative(m_COMInterface);
    }

    protected native IRPCollection getUseCasesNative(long p_IRPPackage);

    public IRPCollection getUserDefinedStereotypes() {
        return getUserDefinedStereotypesNative(m_COMInterface);
    }

    protected native IRPCollection getUserDefinedStereotypesNative(
            long p_IRPPackage);

    /**
     * Takes no arguments and returns nothing; any outcome or failure is left to the native method.
     */
    public void loginToRemoteArtifactServer() {
        loginToRemoteArtifactServerNative(m_COMInterface);
    }

    protected native void loginToRemoteArtifactServerNative(long p_IRPPackage);

    /**
     * Only the package handle is sent; Java does not check whether a login has been made first.
     */
    public void populateRemoteRequirements() {
        populateRemoteRequirementsNative(m_COMInterface);
    }

    protected native void populateRemoteRequirementsNative(long p_IRPPackage);

    /**
     * Returns the native int result, which callers can compare with getEventsBaseId.
     */
    public int reCalculateEventsBaseId() {
        return reCalculateEventsBaseIdNative(m_COMInterface);
    }

    protected native int reCalculateEventsBaseIdNative(long p_IRPPackage);

    /**
     * The mode string is passed first and the package handle second, with no check on its value.
     */
    public void setRemoteRequirementsPopulateMode(
            String remoteRequirementsPopulateMode) {
        setRemoteRequirementsPopulateModeNative(
                remoteRequirementsPopulateMode, m_COMInterface);
    }

    protected native void setRemoteRequirementsPopulateModeNative(
            String remoteRequirementsPopulateMode, long p_IRPPackage);

    /**
     * The int is forwarded as given; no range is enforced on the Java side.
     */
    public void setSavedInSeperateDirectory(int savedInSeperateDirectory) {
        setSavedInSeperateDirectoryNative(savedInSeperateDirectory,
                m_COMInterface);
    }

    protected native void setSavedInSeperateDirectoryNative(
            int savedInSeperateDirectory, long p_IRPPackage);

}
