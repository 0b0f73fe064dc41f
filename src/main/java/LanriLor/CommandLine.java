/*
 * Turns an argument array into a CommandLineOptions map and runs a daemon's lifecycle. Flag
 * options store an empty value, valued options consume the following argument, and anything else
 * is rejected with an exception.
 */
package LanriLor;

/**
 * Parses the command line of the driver's main program and runs its daemon.
 * Options start with "-" or "--"; the daemon options take a value.
 */
public class CommandLine {
  public static final String GET_NODE_ID = "nodeid";
  public static final String SHOW_VERSION = "version";
  public static final String INSTALL_LICENSE = "install";
  public static final String PORT = "port";
  public static final String HOST = "host";
  public static final String CONNECTION = "connection";
  public static final String USER = "user";
  public static final String PASSWORD = "password";

  private static final String[] FLAGS = { GET_NODE_ID, SHOW_VERSION, INSTALL_LICENSE };
  private static final String[] VALUED = { PORT, HOST, CONNECTION, USER, PASSWORD };

  public static CommandLineOptions parse(String[] args) throws Exception {
    CommandLineOptions options = new CommandLineOptions();
    for (int i = 0; i < args.length; i++) {
      String arg = args[i];
      // One dash and two dashes are both accepted; a bare "-" or "--" gives an empty name and is
      // rejected below.
      String name = arg.startsWith("--") ? arg.substring(2) : arg.startsWith("-") ? arg.substring(1) : null;
      if (name == null || name.length() == 0)
        throw new Exception("Unexpected argument: " + arg);
      if (contains(FLAGS, name)) {
        options.put(name, "");
      } else if (contains(VALUED, name)) {
        // The next argument is taken as the value even if it starts with a dash; {"--port",
        // "8080", "-Version"} yields port=8080 and version="".
        if (i + 1 >= args.length)
          throw new Exception("The option " + arg + " needs a value.");
        options.put(name, args[++i]);
      } else {
        throw new Exception("Unknown option: " + arg);
      }
    }
    return options;
  }

  /**
   * Names match case-insensitively, and CommandLineOptions also lowercases them when it stores
   * them.
   */
  private static boolean contains(String[] names, String name) {
    for (String n : names)
      if (n.equalsIgnoreCase(name))
        return true;
    return false;
  }

  /**
   * Configures the daemon from the options, starts it and serves until it stops.
   */
  public static void runDaemon(DaemonBase daemon, CommandLineOptions options, String title) throws Exception {
    // The daemon is configured before it starts, and join blocks until it stops.
    daemon.configure(options);
    System.out.println(title);
    daemon.start();
    System.out.println("Listening on " + daemon.getAddress());
    daemon.join();
  }
}
