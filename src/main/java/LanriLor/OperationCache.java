package LanriLor;

import java.util.Vector;

/**
 * Cached results of operations (rsb:cache): a slot per operation class keeps the rows of the
 * last run with the inputs it ran with, for a given time.
 */
public class OperationCache {
    private static class Slot {
        SchemaProvider operation;
        long duration;
        String key;
        long time;
        ResultRow[] rows = new ResultRow[0];
    }

    private static final Vector slots = new Vector();

    /** Gives an operation a cache slot, kept for durationMillis (0 = for ever); returns its index. */
    public static synchronized int add(SchemaProvider operation, long durationMillis) {
        int ndx = indexOf(operation);
        Slot slot = ndx < 0 ? new Slot() : (Slot)slots.get(ndx);
        slot.operation = operation;
        slot.duration = durationMillis;
        slot.key = null;
        if (ndx < 0) {
            slots.add(slot);
            ndx = slots.size() - 1;
        }
        return ndx;
    }

    /** The slot of the operation's class, or -1. */
    public static synchronized int indexOf(SchemaProvider operation) {
        for (int i = 0; i < slots.size(); i++)
            if (((Slot)slots.get(i)).operation.getClass() == operation.getClass())
                return i;
        return -1;
    }

    /** Runs the slot's operation with these inputs unless its rows for the same inputs are still fresh. */
    public static synchronized void execute(AttributeRow input, int ndx) throws DataException {
        Slot slot = (Slot)slots.get(ndx);
        StringBuilder key = new StringBuilder();
        String[] names = input.findNames("*");
        for (int i = 0; i < names.length; i++)
            key.append(names[i].toLowerCase()).append('=').append(input.getAttributes().getValues(names[i])).append('\n');
        long now = System.currentTimeMillis();
        if (key.toString().equals(slot.key) && (slot.duration <= 0 || now - slot.time < slot.duration))
            return;
        final Vector rows = new Vector();
        RequestExecutor executor = new RequestExecutor(null, input, new AttributeRow(), new AttributeRow(), new RowReceiver() {
            public void addRow(ResultRow row) { rows.add(row); }
        });
        executor.run(slot.operation);
        slot.rows = (ResultRow[])rows.toArray(new ResultRow[rows.size()]);
        slot.key = key.toString();
        slot.time = now;
    }

    public static synchronized ResultRow[] results(int ndx) {
        return ((Slot)slots.get(ndx)).rows;
    }
}
