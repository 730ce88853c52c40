/*
 * Turns the getter, setter and picker code of one table column into a generated Java class,
 * compiles it and runs its methods for table cells, translating between model element GUID strings
 * and objects. The constructor warns about missing code parts; compile must run before the execute
 * methods, which otherwise return an error text. Each call builds a fresh instance of the
 * generated class from the application and the view, and failures are logged and returned as text
 * rather than thrown. Errors and warnings are counted across the instance's life.
 */
package com.ibm.rhapsody.dynamicjavaextension.compiler.plugin;

import com.ibm.rhapsody.dynamicjavaextension.compiler.JavaStringCompiler;
import com.torlavex.rhapsody.core.IRPApplication;
import com.torlavex.rhapsody.core.IRPModelElement;
import com.torlavex.rhapsody.core.IRPProject;
import com.torlavex.rhapsody.core.IRPTableView;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.tools.Diagnostic;

public class DynamicInstance {

	private JavaStringCompiler compiler;
	private Class<?> generated;
	private IRPApplication rpyApplication;
	private Set<String> imports = new TreeSet<String>();
	private String id;
	private String column;
	private String columnName;
	private IRPProject project;
	private GetterSetterFunctionInfo functions;
	private int warnings = 0;
	private int errors = 0;

	/**
	 * Only the first matching problem is reported, so a missing getter hides the other two checks.
	 */
	public DynamicInstance(IRPApplication rpyApplication,
                        String id, String column, String columnName,
	                    Set<String> classpath,
                        Set<String> imports,
	                    String cellType,
                        String getterCode, String setterCode, String pickerCode,
	                    boolean allowNew, boolean allowSelection) {
		this.rpyApplication = rpyApplication;
		this.project = rpyApplication.activeProject();
		this.id = id;
		this.column = column;
		this.columnName = columnName;
		this.compiler = new JavaStringCompiler(classpath);
		this.generated = null;
		this.imports.addAll(imports);
		this.functions = new GetterSetterFunctionInfo(cellType, getterCode, setterCode, pickerCode, allowNew);
		if (getterCode.isEmpty()) {
			warning(null, "Getter is not defined.");
		} else if (!pickerCode.isEmpty() && setterCode.isEmpty()) {
			warning(null, "Picker will not be displayed in table because no Setter code was provided.");
		} else if (functions.isObjectCell() && !setterCode.isEmpty() && pickerCode.isEmpty() && !allowNew && !allowSelection) {
			warning(null, "Cell value will not be editable, because Picker code is not specified, <New> is not allowed, and <Select> is not allowed.");
		}
	}

	protected URL[] createURLS(Set<String> classpath) {
		List<URL> result = new ArrayList<URL>();
		for (String path : classpath) {
			try {
				result.add(new File(path).toURI().toURL());
			} catch (MalformedURLException e) {
				warning(null, "Classpath URL is malformed: "+path);
			}
		}
		return result.toArray(new URL[result.size()]);
	}
	
	/**
	 * A null viewId describes the column's own layout element found by id, falling back to the
	 * bare id when the project has no such element.
	 */
	protected String getPosition(String viewId) {
		if (viewId == null) {
			IRPModelElement layout = project.findElementByGUID(id);
			if (layout == null) return id; 
			return layout.getMetaClass()+" "+layout.getFullPathNameIn()+", Column "+column+" ("+columnName+")";
		}
		IRPModelElement view = project.findElementByGUID(viewId);
		return view.getMetaClass()+" "+view.getFullPathNameIn()+", Column "+column+" ("+columnName+")";
	}
	
	
	public void error(String viewId, String msg) {
		errors++;
		log("Error: "+getPosition(null)+": "+msg);
	}

	public void warning(String viewId, String msg) {
		warnings++;
		log("Warning: "+getPosition(null)+": "+msg);	
	}

	
	public void log(String msg) {
		rpyApplication.writeToOutputWindow("Log", msg+"\n");		
	}
	
	public void compile() {
		String code = getJavaSource();
		try {
			// The name must match the class declared by getJavaSource, since the compiled class is
			// loaded under this name.
			generated = compiler.compile("ColumnDynamicJavaClass", code);
		} catch (Exception e) {
			error(null, exceptionString(e));	
			rpyApplication.writeToOutputWindow("Log", e.getLocalizedMessage()+"\n");		
		} finally {
			// Diagnostics are reported in the finally block, so they appear even when compile
			// threw; warnings raise the warning count, while notes and other kinds are only
			// logged.
			for (Diagnostic<?> d : compiler.getDiagnostic()) {
				switch (d.getKind()) {
			      case ERROR:
				     	error(null, d.toString());
				     	break;
				  case WARNING:
		            case MANDATORY_WARNING:
		            	warning(null, d.toString());	
		            	break;
		          default:
		            	log(d.toString());
		            	break;
			    }
			}
			if (generated == null) {
				// The counts include warnings from the constructor and from any earlier compile of
				// this instance.
				log(getPosition(null)+": "+"Compilation failed with "+errors+" errors and "+warnings+" warnings.");
			}
		}
	}

	private String createImports() {
		StringBuilder result = new StringBuilder();
		// imports is a TreeSet, so lines come out sorted and without duplicates: {"b.B", "a.A"}
		// gives "import a.A;" then "import b.B;".
		for (String item : imports) {
			result.append("import "+item+";\n");
		}
		return result.toString();
	}

	/**
	 * A failed compile or call yields a String message instead of the method's result, so callers
	 * see it like any String result.
	 */
	public Object execute(String viewId, String functionName, List<Class<?>> argTypes, List<Object> arguments) {
		if (generated == null) {
			return "Error compiling user code";
		} else {
			try {
				IRPModelElement view = project.findElementByGUID(viewId);
				// The argument types match the constructor that getJavaSource declares, taking the
				// application and the view element.
				Object instance = compiler.createInstance(generated, 
						new ArrayList<Class<?>>(Arrays.asList(IRPApplication.class, IRPTableView.class)), 
						new ArrayList<Object>(Arrays.asList(rpyApplication, view)));
				return compiler.run(instance, functionName, argTypes, arguments);
			} catch (Throwable e) {
				String msg = exceptionString(e);
				String signature = compiler.getMethodCallInfo(generated, functionName, argTypes, arguments);
				log("Error executing '"+signature+"' for "+getPosition(viewId)+":\n"+msg);
				return msg;
			}
		}
	}

	
	/**
	 * Walks the cause chain to the first non-empty message, formatted as class name plus message.
	 * If none has one, the result names the last NullPointerException met, else the outer
	 * exception: an InvocationTargetException without message whose cause is a message-less
	 * NullPointerException yields "Exception: NullPointerException".
	 */
	public static String exceptionString(Throwable e) {
		Throwable e1 = e; 
		String msg = null;
		while (msg == null || msg.isEmpty()) {
			if (e1 == null) { msg = "Exception: "+e.getClass().getSimpleName(); break; }
			msg = e1.getLocalizedMessage();
			if (msg != null && !msg.isEmpty()) msg = e1.getClass().getSimpleName()+": "+msg;
			if (e1 instanceof NullPointerException) e = (NullPointerException)e1;
			e1 = e1.getCause();	
		}
		return msg;
	}
	
	/**
	 * Converts the result to cell text: null gives "", a String is used as is (including an error
	 * text from execute), a model element gives its GUID, and a list of model elements gives
	 * joined GUIDs such as "g1,g2".
	 */
	public String executeGetter(String viewId, String guid, Integer row, Integer column) {
		IRPModelElement o = project.findElementByGUID(guid);
		Object result = this.execute(viewId, "get_UserDefinedImplementation", functions.getGetterArgumentTypes(), Arrays.asList(o, row, column));
		if (result == null) {
			return "";
		} else {
			if (result instanceof String) {
				return (String) result;	
			} else 
				
			if (result instanceof IRPModelElement) {
				IRPModelElement r = (IRPModelElement)result;
				return r.getGUID();
			} else 
				
			if (result instanceof List<?>) {
				String res = "";
				List<IRPModelElement> list = (List<IRPModelElement>)result;
				for (IRPModelElement r : list) {
					if (! res.isEmpty()) res += ",";
					res += r.getGUID();
				}
				return res;
			}
			else return "Error: User defined implementation getter with unrecognized return type";
		}
	}

	public boolean executeSetter(String viewId, String guid, Integer row, Integer column, String oldValue, String newValue, boolean isNewSelected) {
		IRPModelElement o = project.findElementByGUID(guid);
		Object value1 = null;
		Object value2 = null;
		// Object cells carry GUIDs, so old and new values are looked up as model elements before
		// the call; other cells pass the strings unchanged.
		if (functions.isObjectCell()) {
			value1 = project.findElementByGUID(oldValue);
			value2 = project.findElementByGUID(newValue);
		} else {
			value1 = oldValue;
			value2 = newValue;
		}
		// When execution fails, execute returns a message String, which is treated as false.
		Object result = this.execute(viewId, "set_UserDefinedImplementation", functions.getSetterArgumentTypes(), Arrays.asList(o, row, column, value1, value2, isNewSelected));
		return result instanceof Boolean && (Boolean)result;
	}

	public String executePicker(String viewId, String guid, Integer row, Integer column, String oldValue) {
		IRPModelElement o = project.findElementByGUID(guid);
		Object value1 = null;
		if (functions.isObjectCell()) {
			value1 = project.findElementByGUID(oldValue);
		} else {
			value1 = oldValue;
		}
		Object result = this.execute(viewId, "pick_UserDefinedImplementation", functions.getPickerArgumentTypes(), Arrays.asList(o, row, column, value1));
		// A String result is an error message from execute, which has already been reported.
		if (result == null || result instanceof String) {
			return "";
		} else {
			String res = "";
			// Any result other than null or String must be a List; model elements become GUIDs,
			// other items their String.valueOf, joined by commas.
			List<?> list = (List<?>)result;
			for (Object obj : list) {
				if (! res.isEmpty()) res += ",";
				if (obj instanceof IRPModelElement) {
					res += ((IRPModelElement)obj).getGUID();				
				} else {
					res += String.valueOf(obj);
				}
			}
			return res;
		}
	}

	/**
	 * The generated constructor takes IRPApplication and IRPTableView, matching what execute
	 * passes, so those types must be reachable through the imports, as the source adds none of its
	 * own.
	 */
	public String getJavaSource() {
		StringBuilder code = new StringBuilder(createImports()+"\n" 
				+createClassComment()
				+"public class ColumnDynamicJavaClass {\n"
				+"\tIRPApplication rhpApp;\n"
				+"\tIRPTableView view;\n"
				+"\tpublic ColumnDynamicJavaClass(IRPApplication rhpApp, IRPTableView view) {\n"
				+"\t\tthis.rhpApp = rhpApp;\n"
				+"\t\tthis.view = view;\n"
				+"\t}\n"
				+"\n");
		code.append(functions.createGetter());
		code.append(functions.createSetter());
		code.append(functions.createPicker());
		code.append("}\n");
		return code.toString();
	}

	private String createClassComment() {
		return "/**\n"
			  +" * This class implements user defined code, defined by column "+column+" "+columnName+"\n"
			  +" */\n";
				 
	}

	public int getErrorsCount() {
		return errors;
	}

	public int getWarningsCount() {
		return warnings;
	}

	
	
}
