/*
 * Concrete empty subclass of StepHandler that adds nothing of its own.
 */
package LanriLor;

class StepAdapter extends StepHandler{}
