package LanriLor;

/**
 * Adds no members to AttributeValues.
 */
class LegacyStub extends AttributeValues {
}
