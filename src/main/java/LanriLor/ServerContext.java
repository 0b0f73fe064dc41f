package LanriLor;

import java.io.File;

/** Where the engine finds its components: the root folder and the folder of its classes. */
public class ServerContext {
    public static class Settings {
        public String rootDir = System.getProperty("user.dir");
        public String binDir;
    }

    private final Settings settings = new Settings();

    public ServerContext() {
        try {
            File code = new File(ServerContext.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            settings.binDir = code.isDirectory() ? code.getPath() : code.getParent();
        } catch (Exception e) {
            settings.binDir = settings.rootDir;
        }
    }

    public Settings getSettings() { return settings; }
}
