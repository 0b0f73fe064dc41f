package LanriLor;

/** What a select-list entry is: a table column, a function (formula) or a literal. */
public enum ColumnType
{
    Column, Formula, Constant
}
