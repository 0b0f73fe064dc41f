/*
 * Adapts a handler object, loaded by class name, to the AlgorithmFactory interface by calling its
 * public methods of the same names through reflection. The constructor loads the class and stores
 * the object returned by instantiate; each getter then passes its algorithm ID to createInstance,
 * which names the handler method to call, and casts the returned object to the expected algorithm
 * type. Failures during lookup or invocation surface as CryptoException.
 */
package LanriLor;

import java.lang.reflect.Method;

class ReflectiveAlgorithmFactory extends AlgorithmFactory
{

    private String name;
    private Object instance;

    private static Object invokeMethod(Object target, String methodName, Object[] parameters)
        throws CryptoException
    {
        try
        {
            // Parameter types come from each argument's runtime class, so the handler method must
            // declare exactly those classes, here String; a null argument throws inside the try
            // and ends up as the CryptoException below.
            Class[] parameterTypes = new Class[0];
            if(parameters != null)
            {
                parameterTypes = new Class[parameters.length];
                for(int i = 0; i < parameters.length; i++)
                    parameterTypes[i] = parameters[i].getClass();

            }
            Class targetClass = target.getClass();
            Method method = targetClass.getMethod(methodName, parameterTypes);
            return method.invoke(target, parameters);
        }
        catch(Exception exception)
        {
            // Every failure, whether in lookup, access or an exception thrown by the invoked
            // method, is reported with this same message.
            throw new CryptoException("Could not call method \"" + methodName + "\"" + ": method does not exist.");
        }
    }

    private static Object createInstance(Object handler, String method, String algID, String entity)
        throws CryptoException
    {
        try
        {
            Object parameters[] = {
                algID
            };
            return invokeMethod(handler, method, parameters);
        }
        catch(Exception exception)
        {
            // The CryptoException from invokeMethod is caught here too and rethrown with the
            // entity kind and the algorithm ID added to the message.
            throw new CryptoException("Could not create instance of " + entity + " \"" + algID + "\": " + ExceptionUtil.describe(exception));
        }
    }

    public ReflectiveAlgorithmFactory(String handlerClasspath)
        throws Exception
    {
        // name is set only after the class has loaded and instantiate has returned.
        name = "";
        instance = null;
        Class handlerClass = Class.forName(handlerClasspath);
        instance = instantiate(handlerClass);
        name = handlerClasspath;
    }

    @Override
    public String getName()
    {
        return name;
    }

    @Override
    public HashAlgorithm getHashAlgorithm(String algID)
        throws CryptoException
    {
        // The cast sits outside createInstance's try, so a handler returning the wrong type throws
        // ClassCastException rather than CryptoException.
        return (HashAlgorithm)createInstance(instance, "getHashAlgorithm", algID, "hash algorithm");
    }

    @Override
    public KeyedHashAlgorithm getKeyedHashAlgorithm(String algID)
        throws CryptoException
    {
        return (KeyedHashAlgorithm)createInstance(instance, "getKeyedHashAlgorithm", algID, "keyed hash algorithm");
    }

    @Override
    public RandomNumberGenerator getRandomNumberGenerator(String algID)
        throws CryptoException
    {
        return (RandomNumberGenerator)createInstance(instance, "getRandomNumberGenerator", algID, "random number generator");
    }

    @Override
    public SymmetricAlgorithm getSymmetricAlgorithm(String algID)
        throws CryptoException
    {
        return (SymmetricAlgorithm)createInstance(instance, "getSymmetricAlgorithm", algID, "symmetric algorithm");
    }
}
