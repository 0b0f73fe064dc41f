package LanriLor;

/** Defines a data object with a name and type. */
class NamedValue implements Cloneable {
	private String name;
	private ValueType type;
	/**
	 * Stays null until setValue is called.
	 */
	private Object value;


	/**
	 * Creates a named object.
	 * @param name the object name
	 * @param type the object type
	 */
	public NamedValue(String name, ValueType type) {
		this.name = name;
		this.type = type;
	}

	private String label;
	private String description;

	/** Creates a named object with a label and a description and no type. */
	public NamedValue(String name, String label, String description) {
		this.name = name;
		this.label = label;
		this.description = description;
	}

	public String label() { return label; }

	public void label(String label) { this.label = label; }

	public String description() { return description; }

	public void description(String description) { this.description = description; }

	/** Gets the object name. */
	public String getName() {
		return name;
	}

	/** Gets the object type. */
	public ValueType getType() {
		return type;
	}

	/** Gets the object's value. */
	public Object getValue() {
		return value;
	}

	/**
	 * Sets the object's value.
	 * @param value the new value
	 */
	public void setValue(Object value) {
		this.value = value;
	}

	/**
	 * Tests if this object has a specified name.
	 * @param n the name to check
	 */
	public boolean hasName(String n) {
		// Case-sensitive exact match. hasName(null) returns false while name is non-null.
		return name.equals(n);
	}
}
