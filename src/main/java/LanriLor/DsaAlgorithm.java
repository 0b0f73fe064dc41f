package LanriLor;

/**
 * Adds no members to AsymmetricAlgorithm; subclasses take all behaviour from there.
 */
public abstract class DsaAlgorithm extends AsymmetricAlgorithm
{
}
