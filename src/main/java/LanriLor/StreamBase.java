package LanriLor;

/** Base of PlaceholderStream; no member of it is used. */
class StreamBase {
}
