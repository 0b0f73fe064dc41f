package LanriLor;

/** A part of ChainedCodec: any element. */
class SequenceHeader extends AbstractSequenceCodec
{
}
