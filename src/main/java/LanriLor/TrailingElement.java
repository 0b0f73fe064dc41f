package LanriLor;

/** A part of TwoStageDecoder: any element. */
class TrailingElement extends ConstructedElement
{
}
