package LanriLor;

/** A message table: gives the text of an English message in the named bundle (language). */
public interface Translator {
    String translate(String bundle, String text);
}
