/*
 * Declares a package-private subclass of SequencePart that adds no members of its own.
 */
package LanriLor;

class StepAdapter extends SequencePart{}
