package LanriLor;

/** A part of ChainedCodec: any element. */
class SequenceTrailer extends AbstractSequenceCodec
{
}
