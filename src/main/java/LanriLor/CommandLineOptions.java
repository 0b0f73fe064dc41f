package LanriLor;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The options given on the command line, by name (without the leading dashes, in lower case).
 * An option without a value maps to "".
 */
public class CommandLineOptions {
  private final Map<String, String> values = new LinkedHashMap<String, String>();

  void put(String name, String value) {
    values.put(name.toLowerCase(), value);
  }

  public boolean has(String name) {
    return values.containsKey(name.toLowerCase());
  }

  public String get(String name, String defaultValue) {
    String value = values.get(name.toLowerCase());
    return value == null ? defaultValue : value;
  }
}
