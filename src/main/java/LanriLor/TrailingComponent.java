package LanriLor;

/** A part of SequenceDecoder: any element. */
class TrailingComponent extends LeadingComponent
{
}
