package LanriLor;

/** A part of ChainedCodec: any element. */
class SequenceContent extends AbstractSequenceCodec
{
}
