package LanriLor;

/** A crypto provider whose algorithms come from the class named (see ReflectiveAlgorithmFactory). */
class ExternalCryptoProvider extends ReflectiveAlgorithmFactory
{
    ExternalCryptoProvider(String handlerClasspath) throws Exception
    {
        super(handlerClasspath);
    }
}
