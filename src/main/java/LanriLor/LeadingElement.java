package LanriLor;

/** A part of TwoStageDecoder: any element. */
class LeadingElement extends ConstructedElement
{
}
