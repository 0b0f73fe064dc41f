package LanriLor;

/** A part of PacketCodec: any value. */
class StepHandler extends AsnValue
{
}
