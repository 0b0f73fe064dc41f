/*
 * Finds component classes on disk and files them into separate lookup tables for operations,
 * formatters, item formatters, feed formatters and connectors. initializeRegistry either adopts
 * tables already published in the request context's attributes, or scans directories and then
 * publishes its own. scanDirectory walks folders and jars, loadClass and registerClass sort each
 * class by the first interface it implements, and the private register methods store the entries.
 * Lookups and snapshots read the same tables under the instance lock that registration also holds.
 */
package LanriLor;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

class ComponentRegistry
{
	public static final String BIN_DIR = "bin_dir";
	public static final String ROOT_DIR = "root_dir";
    
	public static final String OPERATIONS_KEY = "RSSBUS_OPERATIONS";
	public static final String FORMATTERS_KEY = "RSSBUS_FORMATTERS";
	public static final String ITEM_FORMATTERS_KEY = "RSSBUS_ITEM_FORMATTERS";
	public static final String FEED_FORMATTERS_KEY = "RSSBUS_FEED_FORMATTERS";
	public static final String CONNECTORS_KEY = "RSSBUS_CONNECTORS";

	private Hashtable operations = new Hashtable();
	private Hashtable formatters = new Hashtable();
	private Hashtable itemFormatters = new Hashtable();
	private Hashtable feedFormatters = new Hashtable();
	private Hashtable connectors = new Hashtable();

	public ComponentRegistry() {
	}

	public void initialize(ServerContext context){
		initializeRegistry(context, false);
	}

	/**
	 * Only the presence of the operations key decides whether the shared tables are adopted; the
	 * other four are then read without a check. When attributes exist but loadComponents is false,
	 * the still-empty tables are published, so later registries in that context adopt them empty.
	 */
	public void initializeRegistry(ServerContext context, boolean loadComponents){

		ContextAttributes attr = RequestContext.getAttributes();

		if (attr != null){
			if (attr.getAttribute(OPERATIONS_KEY) != null){
				operations = (Hashtable)attr.getAttribute(OPERATIONS_KEY);
				formatters = (Hashtable)attr.getAttribute(FORMATTERS_KEY);
				itemFormatters = (Hashtable)attr.getAttribute(ITEM_FORMATTERS_KEY);
				feedFormatters = (Hashtable)attr.getAttribute(FEED_FORMATTERS_KEY);
				connectors = (Hashtable)attr.getAttribute(CONNECTORS_KEY);
			}else{
				String root = FileUtil.combinePath(context.getSettings().rootDir, "WEB-INF");

				if (loadComponents){
					loadPath(FileUtil.combinePath(root, "lib"), "");
					loadPath(FileUtil.combinePath(root, "classes"), "");
				}

				attr.setAttribute(OPERATIONS_KEY, operations);
				attr.setAttribute(FORMATTERS_KEY, formatters);
				attr.setAttribute(ITEM_FORMATTERS_KEY, itemFormatters);
				attr.setAttribute(FEED_FORMATTERS_KEY, feedFormatters);
				attr.setAttribute(CONNECTORS_KEY, connectors);
			}
		}else{
			if (loadComponents){
				// Without context attributes, scanning starts at the folder holding the jar or
				// class tree this class was loaded from, then the configured bin directory; the
				// tables are not published anywhere.
				String root = new File(this.getClass().getProtectionDomain().getCodeSource().getLocation().getFile()).getParent();
				loadPath(root, "");
				loadPath(context.getSettings().binDir, "");
			}
		}
	}

	/**
	 * Resolves a jar name against rootDir/WEB-INF/lib and returns an absolute path whether or not
	 * the file exists.
	 */
	public static String getLibPath(ServerContext context, String jarFile){
		String root = FileUtil.combinePath(FileUtil.combinePath(context.getSettings().rootDir, "WEB-INF"), "lib");
		return new File(root, jarFile).getAbsolutePath();
	}

	/**
	 * Keys are stored lowercased, so a lookup matches only when the caller passes a lowercased
	 * name or class name.
	 */
	public synchronized ComponentEntry getOperation(String name){
		return (ComponentEntry) operations.get(name);
	}

	public synchronized ComponentEntry getFormatter(String name){
		return (ComponentEntry) formatters.get(name);
	}

	public synchronized ComponentEntry getItemFormatter(String name) {
		return (ComponentEntry)itemFormatters.get(name);
	}

	public synchronized ComponentEntry getFeedFormatter(String name) {
		return (ComponentEntry)feedFormatters.get(name);
	}

	public synchronized ConnectorEntry getConnector(String scheme){
		return (ConnectorEntry) connectors.get(scheme);
	}

	/**
	 * Each entry is stored under both its name and its class name, so it appears twice in the
	 * snapshot unless the two keys are equal after lowercasing.
	 */
	public ComponentEntry[] getOperations(){
		return toArray(operations);
	}

	public ComponentEntry[] getFormatters(){
		return toArray(formatters);
	}

	public ComponentEntry[] getItemFormatters() {
		return toArray(itemFormatters);
	}

	public ComponentEntry[] getFeedFormatters() {
		return toArray(feedFormatters);
	}

	public synchronized ConnectorEntry[] getConnectors() {
		ConnectorEntry[] result = new ConnectorEntry[connectors.size()];
		int index = 0;

		for (Enumeration connectorSet = connectors.elements(); connectorSet.hasMoreElements(); ) {
			result[index] = (ConnectorEntry) connectorSet.nextElement();
			index++;
		}
		return result;
	}

	public void loadPath(String path, String pack){
		scanDirectory(new File(path), pack);
	}

	/**
	 * The package argument is built from folder names below the starting path, so scanning classes
	 * reaches classes/com/acme/Foo.class as com.acme.Foo. A folder that cannot be listed gives
	 * null from listFiles and is skipped.
	 */
	public void scanDirectory(File path, String pack){

		File[] files = path.listFiles();

		if (files == null) return;
		for (int i = 0; i < files.length; i ++){
			if (files[i].isDirectory()){

				String newPackage = (pack.length() > 0 ? pack + "." + files[i].getName() : files[i].getName());
				scanDirectory(files[i], newPackage);
			}

			String filename = files[i].getName().toLowerCase();

			// Only jars whose lowercased name starts with rssbus are opened; other jars are
			// ignored.
			if (filename.endsWith(".jar") && filename.startsWith("rssbus")){
				loadJar(files[i]);
			}else if (filename.endsWith(".class")){
				filename = files[i].getName();
				loadClass((pack.length() > 0 ? pack + "." : "") + filename.substring(0, filename.length()-".class".length()), "");
			}
		}
	}

	/**
	 * Any failure, including one from Class.forName, silently ends the scan of the rest of this
	 * jar; try-with-resources closes the jar either way.
	 */
	public void loadJar(File file){
		try (JarFile jar = new JarFile(file.getAbsolutePath())){
			Enumeration entries = jar.entries();
			ZipEntry entry;
			String internalName;

			while (entries.hasMoreElements()){
				entry = (ZipEntry) entries.nextElement();
				// Entry paths become class names, so a/b/C.class turns into a.b.C.
				internalName = entry.getName().replace('/', '.');
				if (internalName.endsWith(".class")){
					internalName = internalName.substring(0, internalName.length() - ".class".length());

					Class result = loadClass(internalName, file.getName());
					// An operation class other than BaseConnector also yields a connector, keyed
					// by the scheme derived from its class name; the first jar seen for a scheme
					// keeps it.
					if ((result == SchemaProvider.class) && !Class.forName(internalName).equals(BaseConnector.class)) {
						internalName = ConnectorEntry.toScheme(internalName);
						if (!connectors.containsKey(internalName)) {
							registerConnector(internalName, file);
						}
					}
				}
			}
		}catch(Throwable e){
		}
	}

	public Class loadClass(String fullName, String jarName){
		try{
			Class componentClass = Class.forName(fullName);
			// Interfaces, and classes that fail to load or initialize, return null and are not
			// registered.
			if (componentClass.isInterface()) return null;
			return registerClass(componentClass, jarName);
		}catch (Throwable e){
		}
		return null;
	}

	public Class registerClass(Class componentClass, String jarName){

		Class componentType = null;

		Class TYPE_OPERATION = SchemaProvider.class;
		Class TYPE_FORMATTER = Formatter.class;
		Class TYPE_ITEM_FORMATTER = ItemFormatter.class;
		Class TYPE_FEED_FORMATTER = FeedFormatter.class;

		// The checks run in this order, so a class implementing several of these interfaces is
		// filed only under the first match. The matching interface class is returned, and null
		// means none matched.
		if (TYPE_OPERATION.isAssignableFrom(componentClass)){
			registerOperation(componentClass, jarName);
			componentType = TYPE_OPERATION;
		}else if (TYPE_FORMATTER.isAssignableFrom(componentClass)){
			registerFormatter(componentClass, jarName);
			componentType = TYPE_FORMATTER;
		}else if (TYPE_ITEM_FORMATTER.isAssignableFrom(componentClass)){
			registerItemFormatter(componentClass, jarName);
			componentType = TYPE_ITEM_FORMATTER;
		}else if (TYPE_FEED_FORMATTER.isAssignableFrom(componentClass)){
			registerFeedFormatter(componentClass, jarName);
			componentType = TYPE_FEED_FORMATTER;
		}

		return componentType;
	}

	private synchronized void registerOperation(Class componentClass, String jarName){
		// Each kind passes its own type code to ComponentEntry: 1 here, and 2 to 4 in the methods
		// below.
		ComponentEntry entry = new ComponentEntry(componentClass, jarName, 1);

		operations.put(entry.getName().toLowerCase(), entry);
		operations.put(entry.getClassName().toLowerCase(), entry);
	}

	private synchronized void registerFormatter(Class componentClass, String jarName){
		ComponentEntry entry = new ComponentEntry(componentClass, jarName, 2);

		formatters.put(entry.getName().toLowerCase(), entry);
		formatters.put(entry.getClassName().toLowerCase(), entry);
	}

	private synchronized void registerItemFormatter(Class componentClass, String jarName){
		ComponentEntry entry = new ComponentEntry(componentClass, jarName, 3);

		itemFormatters.put(entry.getName().toLowerCase(), entry);
		itemFormatters.put(entry.getClassName().toLowerCase(), entry);
	}

	private synchronized void registerFeedFormatter(Class componentClass, String jarName){
		ComponentEntry entry = new ComponentEntry(componentClass, jarName, 4);

		feedFormatters.put(entry.getName().toLowerCase(), entry);
		feedFormatters.put(entry.getClassName().toLowerCase(), entry);
	}

	private synchronized void registerConnector(String scheme, File file){
		ConnectorEntry entry = new ConnectorEntry(scheme, file);
		connectors.put(entry.getScheme(), entry);
	}

	/**
	 * Synchronized so the size used for the array cannot change while elements are copied; the
	 * order follows the table's enumeration, which is not sorted.
	 */
	private synchronized ComponentEntry[] toArray(Hashtable table){
		ComponentEntry[] result = new ComponentEntry[table.size()];
		int index = 0;

		for (Enumeration operationSet = table.elements(); operationSet.hasMoreElements(); ) {
			result[index] = (ComponentEntry) operationSet.nextElement();
			index ++;
		}
		return result;
	}
}
