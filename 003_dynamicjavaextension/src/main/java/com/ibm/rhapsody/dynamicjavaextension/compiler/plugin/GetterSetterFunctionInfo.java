package com.ibm.rhapsody.dynamicjavaextension.compiler.plugin;

import com.torlavex.rhapsody.core.IRPModelElement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The user code of one table-view column and the methods of the generated class that hold it.
 * The user's code is the body of each method; it sees the parameters element, row and column,
 * and the setter and picker also oldValue (and newValue, isNewSelected). Those values are model
 * elements in an object cell (cell type "Object"), else the cell's text. An empty code gives a
 * method that returns nothing (null, or false for the setter). Whether &lt;New&gt; may be
 * chosen in the cell is the table view's concern; the setter learns it from isNewSelected.
 */
public class GetterSetterFunctionInfo {

	private final String cellType;
	private final String getterCode;
	private final String setterCode;
	private final String pickerCode;

	public GetterSetterFunctionInfo(String cellType, String getterCode, String setterCode, String pickerCode, boolean allowNew) {
		this.cellType = cellType;
		this.getterCode = getterCode;
		this.setterCode = setterCode;
		this.pickerCode = pickerCode;
	}

	/**
	 * The match ignores case, so "object" also makes an object cell; any other cell type, null
	 * included, makes a text cell.
	 */
	public boolean isObjectCell() {
		return "Object".equalsIgnoreCase(cellType);
	}

	private Class<?> valueType() {
		return isObjectCell() ? IRPModelElement.class : String.class;
	}

	/**
	 * The order and count must match the parameters in createGetter's signature: element, row,
	 * column.
	 */
	public List<Class<?>> getGetterArgumentTypes() {
		return new ArrayList<Class<?>>(Arrays.asList(IRPModelElement.class, Integer.class, Integer.class));
	}

	public List<Class<?>> getSetterArgumentTypes() {
		// Matches createSetter: element, row, column, oldValue, newValue, isNewSelected, with both
		// values of valueType().
		return new ArrayList<Class<?>>(Arrays.asList(IRPModelElement.class, Integer.class, Integer.class, valueType(), valueType(), Boolean.class));
	}

	public List<Class<?>> getPickerArgumentTypes() {
		// Matches createPicker: element, row, column, oldValue.
		return new ArrayList<Class<?>>(Arrays.asList(IRPModelElement.class, Integer.class, Integer.class, valueType()));
	}

	public String createGetter() {
		return method("Object get_UserDefinedImplementation(IRPModelElement element, Integer row, Integer column)",
				getterCode, "return null;");
	}

	public String createSetter() {
		// The signatures use simple names, so the generated source needs an import of
		// IRPModelElement's package.
		String value = valueType().getSimpleName();
		return method("Boolean set_UserDefinedImplementation(IRPModelElement element, Integer row, Integer column, "
				+ value + " oldValue, " + value + " newValue, Boolean isNewSelected)",
				setterCode, "return false;");
	}

	public String createPicker() {
		return method("java.util.List<?> pick_UserDefinedImplementation(IRPModelElement element, Integer row, Integer column, "
				+ valueType().getSimpleName() + " oldValue)", pickerCode, "return null;");
	}

	/**
	 * The code goes in as written, so it must itself return a value of the method's type. Code of
	 * only whitespace gets noCode instead, and null code throws a NullPointerException at trim().
	 */
	private String method(String signature, String code, String noCode) {
		return "\tpublic " + signature + " {\n"
				+ (code.trim().isEmpty() ? "\t\t" + noCode : code) + "\n"
				+ "\t}\n\n";
	}
}
