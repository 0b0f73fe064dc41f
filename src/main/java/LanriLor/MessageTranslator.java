package LanriLor;

/** The same contract as Translator, under the name ErrorMessages implements. */
public interface MessageTranslator extends Translator {
}
