package LanriLor;

/** A part of WrappedCodec: any element. */
class NestedSequence extends AbstractSequence
{
}
