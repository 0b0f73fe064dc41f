package LanriLor;

/** The built-in crypto provider. */
class DefaultCryptoProvider extends AlgorithmFactory
{
    @Override
    public String getName()
    {
        return "Default Crypto Provider";
    }
}
