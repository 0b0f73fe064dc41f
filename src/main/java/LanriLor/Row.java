package LanriLor;

/** A row of a Table (see DataRow). */
public class Row extends DataRow { }
