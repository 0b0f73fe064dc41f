/*
 * Stand-in support (not part of the product): the functions of the stand-in SAP system (SapSystem)
 * that the bare connection component needs. A unit of work per logon (client and user):
 * Z_LOG_UPDATE writes a line into table ZLOG in the update task, BAPI_TRANSACTION_COMMIT posts
 * the logon's waiting updates, BAPI_TRANSACTION_ROLLBACK drops them; both report the count in
 * RETURN. SUSR_USER_CHANGE_PASSWORD_RFC changes the logon user's password: the running system
 * takes the new one at later logons. Registered in Functions; not started on its own.
 */
package standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

final class ComponentFunctions
{
    /** The updates waiting for a commit, per system and logon (client/USER). */
    private static final Map<SapSystem, Map<String, List<Runnable>>> UPDATES = Collections.synchronizedMap(new WeakHashMap<>());

    private ComponentFunctions() { }

    static void register(Map<String, Functions.Function> functions)
    {
        functions.put("Z_LOG_UPDATE", ComponentFunctions::logUpdate);
        functions.put("BAPI_TRANSACTION_COMMIT", c -> endWork(c, true));
        functions.put("BAPI_TRANSACTION_ROLLBACK", c -> endWork(c, false));
        functions.put("SUSR_USER_CHANGE_PASSWORD_RFC", ComponentFunctions::changePassword);
    }

    private static List<Runnable> updates(Functions.Call c)
    {
        return UPDATES.computeIfAbsent(c.sys, s -> new HashMap<>()).computeIfAbsent(c.client + "/" + c.user, k -> new ArrayList<>());
    }

    private static Map<String, String> message(String type, String number, String text)
    {
        Map<String, String> m = new java.util.LinkedHashMap<String, String>();
        m.put("TYPE", type);
        m.put("ID", "ZSTANDIN");
        m.put("NUMBER", number);
        m.put("MESSAGE", text);
        return m;
    }

    private static void logUpdate(Functions.Call c)
    {
        SapSystem.Struct log = c.sys.dictionary.get("ZLOG");
        String text = c.in("TEXT"), client = c.client;
        updates(c).add(() -> log.rows.add(new String[] {client, String.format("%06d", log.rows.stream().filter(r -> r[0].equals(client)).count() + 1), text}));
    }

    private static void endWork(Functions.Call c, boolean commit)
    {
        List<Runnable> work = updates(c);
        if (commit) work.forEach(Runnable::run);
        c.out("RETURN", message("S", "001", work.size() + (commit ? " updates posted." : " updates dropped.")));
        work.clear();
    }

    private static void changePassword(Functions.Call c)
    {
        String user = c.in("BNAME").trim().toUpperCase(), password = c.in("NEW_PASSWORD");
        String[] account = c.sys.users.get(c.client + "/" + user);
        if (account == null || !account[0].equals(c.in("PASSWORD")))
            c.out("RETURN", message("E", "002", "The old password of user " + user + " is wrong."));
        else if (password.isEmpty() || password.equals(account[0]))
            c.out("RETURN", message("E", "003", "The new password must differ from the old one."));
        else {
            c.sys.users.put(c.client + "/" + user, new String[] {password, account[1]});
            c.out("RETURN", message("S", "004", "The password of user " + user + " was changed."));
        }
    }
}
