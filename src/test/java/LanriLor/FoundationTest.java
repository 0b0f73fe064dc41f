package LanriLor;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class FoundationTest {

    @Test
    void formatsArgumentsIntoPatterns() {
        assertEquals("The attribute Host is required by connect.",
            ErrorMessages.format("The attribute {0} is required by {1}.", "Host", "connect"));
        // Quotes stay, numbers are not grouped, and a placeholder without an argument is kept.
        assertEquals("Expected a number or ','. Found 'x' instead.",
            Messages.format("Expected a number or ','. Found '{0}' instead.", "x"));
        assertEquals("Index out of range: The index must be between 1 and 1200.",
            Messages.format("Index out of range: The index must be between 1 and {0}.", 1200));
        assertEquals("ERROR: 5. Message: {1}", SchemaErrors.formatMessage(SchemaErrors.ERROR_FORMAT, 5));
        DataException e = Messages.createException("RADIANS", "You must set one parameter.", new Object[0]);
        assertEquals("RADIANS", e.getSource());
        assertEquals("You must set one parameter.", e.getMessage());
    }

    @Test
    void translatesIntoJapaneseOnlyWhenTheLanguageIsJa() {
        try {
            RuntimeLocale.set("ja");
            assertEquals("接続タイプFooは無効です。有効な値は、Netweaver、Classic、Classic_Unicode、Soap、またはJcoです",
                SchemaErrors.formatMessage(SchemaErrors.INVALID_CONNECTION_TYPE, "Foo"));
            assertEquals("Hostは属性Userを必要とします。", ErrorMessages.format("The attribute {0} is required by {1}.", "User", "Host"));
            DataException e = OAuthMessages.createException("OAuth", "Invalid URL.");
            assertEquals("OAuth", e.getSource());
            assertEquals("無効なURL。", e.getMessage());
            // A text the table does not hold stays English.
            assertEquals("Empty statement.", Messages.format("Empty statement."));
        } finally {
            RuntimeLocale.set("en");
        }
        assertEquals("Invalid URL.", OAuthMessages.formatMessage("Invalid URL."));
        assertEquals("The connection type Foo is invalid. Valid values are Netweaver, Classic, Classic_Unicode, Soap, or Jco",
            SchemaErrors.createException("ConnectionType", SchemaErrors.INVALID_CONNECTION_TYPE, "Foo").getMessage());
    }

    @Test
    void codedExceptionKeepsCodeAndMessageThroughWrapper() {
        ConfigException cause = new ConfigException(843, "Invalid transfer mode.");
        ConnectorRuntimeException wrapper = new ConnectorRuntimeException(cause);
        assertEquals(843, wrapper.getCode());
        assertEquals("Invalid transfer mode.", wrapper.getMessage());
        assertSame(cause, wrapper.getCause());
        assertEquals(843, SqlException2.codeOf(wrapper));
        assertEquals(700, SqlException2.codeOf(new IllegalStateException("x")));
    }

    @Test
    void splitAndParseRules() throws Exception {
        // split: literal separator, empty items kept (callers trim).
        assertArrayEquals(new String[] { "a", "b", "", "c " }, StringUtil.split("a.b..c ", "."));
        assertArrayEquals(new String[] { "MARA" }, StringUtil.split("MARA", ","));
        // splitList with trim: items trimmed, empty ones dropped, as ColumnModes needs.
        ColumnModes modes = ColumnModes.parseNullMode(" ReadAsEmpty , IgnoreInInsert,");
        assertEquals(0x020000 | 0x000100 | 0x000004, modes.flags);
        DataException e = assertThrows(DataException.class, () -> ColumnModes.parseNullMode("ReadAsNull,Foo"));
        assertEquals("ConnectionException", e.getSource());
        assertEquals("Unknown mode encountered: [Foo]", e.getMessage());
        e = assertThrows(DataException.class, () -> ColumnModes.parseEmptyMode("ReadAsNull, ReadAsEmpty"));
        assertEquals("Only one value can be specified. Possible values are ReadAsNull and ReadAsEmpty.", e.getMessage());

        assertEquals(10, StringUtil.parseInt(" 000010"));
        assertEquals(1, StringUtil.parseInt("x", 1));
        assertTrue(StringUtil.toBoolean("TRUE", false));
        assertTrue(StringUtil.toBoolean("", true));
        assertFalse(StringUtil.toBoolean("X", true));
        assertEquals("_BODS_RFC_READ_TABLE", StringUtil.toIdentifier("/BODS/RFC_READ_TABLE"));
    }
}
