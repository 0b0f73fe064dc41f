/*
 * Cursor over an array of 6-byte slots in a MemoryBlock, or over one CursorState held in memory.
 * In embedded mode, the count, size and pointer accessors read and write the state object.
 * Otherwise they go through slot, a MemorySlot kept at the cursor's current offset. next and
 * previous move by one slot and repoint slot, while copies and offset cursors share the same state
 * object.
 */
package LanriLor;

/**
 * A cursor over 6-byte pointer slots, or over a single embedded state.
 */

class PointerCursor extends MemoryBase
{
	private CursorState state;
    private boolean embedded;
    private MemorySlot slot = null;

	public PointerCursor(CursorState state)
	{
		super(null, -1);

		this.state = state;
        this.embedded = true;
        this.block = null;
	}

    public PointerCursor(MemoryBlock block, int offset)
    {
        super(block, offset);

        this.slot = new MemorySlot(block, offset);
    }

    /**
     * The index counts in 6-byte steps from the current offset: offset 12 with index 2 gives a
     * slot at byte 24. slot itself is not changed.
     */
    public MemorySlot slotAt(int index)
    {
        return new MemorySlot(block, offset + index * 6);
    }

    /**
     * Copies count, size and pointer from newSlot into the slot at index; newSlot itself is not
     * kept.
     */
    public void setSlot(int index, MemorySlot newSlot)
    {
        MemorySlot slot = new MemorySlot(this.block, offset + index * 6);

        slot.setCount(newSlot.getCount());
        slot.setSize(newSlot.getSize());
        slot.setPointer(newSlot.getPointer());
    }

    public short getSize()
    {
        if (embedded)
        {
            return state.size;
        }

        return slot.getSize();
    }

    public void setSize(short value)
    {
        if (embedded)
        {
            state.size = value;
        }
        else
        {
            slot.setSize(value);
        }
    }

    public short getCount()
    {
        if (embedded)
        {
            return state.count;
        }

        return slot.getCount();
    }

    public short setCount(short value)
    {
        if (embedded)
        {
            state.count = value;
        }
        else
        {
            slot.setCount(value);
        }

        return value;
    }

    /**
     * Adds in short arithmetic, so it wraps: a count of 32767 plus 1 stores -32768.
     */
    public void addCount(short n)
    {
        setCount((short) (getCount() + n));
    }

    /**
     * Embedded cursors return state.copy(); others pass the current slot to a new CursorState.
     */
    public CursorState getState()
    {
        if (embedded)
        {
            return state.copy();
        }

        return new CursorState(slot);
    }

    public void setState(CursorState value)
    {
        if (embedded)
        {
            state.count = value.count;
            state.size = value.size;
            state.pointer = value.pointer;
        }
        else
        {
            slot.setCount(value.count);
            slot.setSize(value.size);
            slot.setPointer(value.pointer);
        }
    }

    /**
     * A simple accessor.
     */

    public MemoryBase getPointer()
    {
        if (embedded)
        {
            return state.pointer;
        }

        return slot.getPointer();
    }

    /**
     * A simple accessor.
     */

    public MemoryBase setPointer(MemoryBase value)
    {
        if (embedded)
        {
            state.pointer = value;
        }
        else
        {
            slot.setPointer(value);
        }

        return value;
    }

    /**
     * Moves one slot forward. An embedded cursor starts with slot null, so the first call here
     * creates one.
     */
    public PointerCursor next()
    {
        this.offset += 6;

        if (slot == null)
        {
            slot = new MemorySlot(block, offset);
        }
        else
        {
            slot.offset = offset;
        }

        return this;
    }

    public PointerCursor previous()
    {
        this.offset -= 6;

        slot = new MemorySlot(block, offset);

        if (slot == null)
        {
            slot = new MemorySlot(block, offset);
        }
        else
        {
            slot.offset = offset;
        }

        return this;
    }

    /**
     * Moves offset by elements slots but leaves slot where it was, so the slot-based accessors
     * still see the old position until next or previous runs.
     */
    @Override
    public void advance(int elements)
    {
        offset += elements * 6;
    }

    public MemorySlot getSlot()
    {
        return slot;
    }

    /**
     * The copy gets its own slot at the same offset but shares this cursor's state object.
     */
    public PointerCursor copy()
	{
		PointerCursor copy = new PointerCursor(block, offset);

		copy.state = this.state;
        copy.embedded = this.embedded;

        return copy;
	}

   /**
    * Returns a cursor offset slots away: offset 3 from byte 12 starts at byte 30. It shares state
    * the same way copy does.
    */
   public PointerCursor offset(int offset)
   {
       PointerCursor copy = new PointerCursor(block, this.offset + offset * 6);

       copy.state = this.state;
       copy.embedded = this.embedded;
       return copy;
   }

    public static MemoryBase toPointer(PointerCursor cursor)
    {
        return new MemoryBase(cursor.block, cursor.offset);
    }
}
