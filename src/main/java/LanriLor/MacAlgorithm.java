package LanriLor;

/** A MAC as the providers hand it out. */
public interface MacAlgorithm extends KeyedHashAlgorithm
{
}
