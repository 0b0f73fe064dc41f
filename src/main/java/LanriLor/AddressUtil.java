package LanriLor;

class AddressUtil
{
    private static final java.util.concurrent.atomic.AtomicLong calls = new java.util.concurrent.atomic.AtomicLong();

    /**
     * Generate a new key everytime this method is called to create a unique
     * ID.
     */

    public static String newToken(ManagedResource context)
    {
        // The token depends on the context hash, the current millisecond and a count of calls.
        String key = context.hashCode() + "";

        long now = System.currentTimeMillis() + key.hashCode();

        key = TextCodec.encodeAlg(6, key + now + "." + calls.incrementAndGet());

        key = TextCodec.encodeAlg(8, key);

        return key;
    }

    /**
     * Example: address "alice" with name "Bob <bob@host>" becomes "alice@host"; an address that
     * already has '@' is returned unchanged.
     */
    public static String normalizeAddress(String address, String name)
    {
        // strip the angle brackets around the name, if any

        if (name.indexOf('<') >= 0)
        {
            String temp = name;

            int left = name.indexOf('<') + 1;

            if (left > 0)
            {
                int right = name.indexOf('>', left);

                if (right > left)
                {
                    temp = name.substring(left, right);
                }
                else
                {
                    temp = name.substring(left);
                }
            }

            name = temp;
        }

        if (address.indexOf('@') < 0)
        {
            String host = "";

            // take the part of the name from the '@' on

            int pos = name.indexOf('@');

            if (pos > 0)
            {
                host = name.substring(pos);
            }
            else
            {
                // A name without '@' is taken as the host itself, so "host" gives "@host".
                host = "@" + name;
            }

            // append the host only if the address doesn't contain it yet

            if (address.indexOf(host) < 0)
            {
                address = address + host;
            }
        }

        return address;
	}
}
